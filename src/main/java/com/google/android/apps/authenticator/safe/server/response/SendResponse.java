/*
 * Reduces a send reply to a message: a fixed success text when success is true, otherwise the
 * server's message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendResponse extends BaseResponse {
    private String status;
    private String message;

    public SendResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // A reply missing success throws first, so message stays null; a failure reply without
            // message also leaves it null.
            if (status.equals("1")) {
                message = "发送成功";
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
}
