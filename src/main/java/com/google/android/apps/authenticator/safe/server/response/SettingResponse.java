/*
 * Maps a settings reply to a status of "1" or "0" and a message, using a fixed success text on
 * success and the server's message otherwise.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingResponse extends BaseResponse {
    private String status;
    private String message;

    public SettingResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        try {
            JSONObject json = new JSONObject(raw_response);
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // Only status "1" gets the fixed text; when success cannot be read, status and message
            // both stay null.
            if (status.equals("1")) {
                message = "设置成功";
            } else {
                message = json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
