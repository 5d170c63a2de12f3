/*
 * Reduces a validation reply to a message: a fixed success text when success is true, otherwise
 * the server's message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateResponse extends BaseResponse {
    private String status;
    private String message;

    public ValidateResponse(String raw_response) {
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
            // Status picks the text. When the success key is missing, the exception leaves message
            // null, so getMessage returns null instead of the base msg value.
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
