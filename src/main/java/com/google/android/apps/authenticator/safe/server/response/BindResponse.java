/*
 * Turns a bind reply into a status of "1" or "0" and a message: a fixed success text when success
 * is true, otherwise the server's message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BindResponse extends BaseResponse {
    private String status;
    private String message;

    public BindResponse(String raw_response) {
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
            // If success is absent or the JSON is malformed, the exception leaves both status and
            // message null.
            if (status.equals("1")) {
                message = "验证成功";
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
