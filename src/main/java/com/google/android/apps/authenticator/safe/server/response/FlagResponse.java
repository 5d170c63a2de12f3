/*
 * Reads a reply's success flag and its message, which is taken from the server in both outcomes.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class FlagResponse extends BaseResponse {
    /**
     * False when the reply cannot be parsed.
     */
    private boolean success;
    private String message;

    public FlagResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        try {
            JSONObject json = new JSONObject(raw_response);
            // Set before message is read, so a reply with success but no message still reports the
            // flag while message stays null.
            success = json.getBoolean("success");
            if (success) {
                message = json.getString("message");
            } else {
                message = json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
