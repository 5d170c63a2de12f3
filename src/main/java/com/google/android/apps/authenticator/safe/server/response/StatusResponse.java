/*
 * Keeps a reply's success flag and the message the server sends with it, whichever way the flag
 * points.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends BaseResponse {
    private boolean success;
    private String message;

    public StatusResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        try {
            JSONObject json = new JSONObject(raw_response);
            // A missing success key throws, leaving success false and message null; when success
            // is present but message is absent, only the flag is set.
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
