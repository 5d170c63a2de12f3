/*
 * Reads a toggle reply into its success flag and the server's message, which is taken in both
 * outcomes.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ToggleResponse extends BaseResponse {
    private boolean success;
    private String message;

    public ToggleResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        try {
            JSONObject json = new JSONObject(raw_response);
            // Read first, so a reply without message still records the flag; a reply without
            // success leaves it false and message null.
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
