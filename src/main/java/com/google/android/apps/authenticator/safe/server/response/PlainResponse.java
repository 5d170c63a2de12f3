/*
 * Reduces a reply to a message: a fixed success text when success is true, otherwise the server's
 * message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainResponse extends BaseResponse {
    private String status;
    private String message;

    public PlainResponse(String response) {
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
            // Malformed JSON or a missing success flag leaves message null, so callers see null
            // rather than an empty text.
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
}
