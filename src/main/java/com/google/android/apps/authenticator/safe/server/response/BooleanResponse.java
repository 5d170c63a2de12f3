/*
 * Reads the success flag and a message, using a fixed success text on success and the server's
 * message otherwise. The message is exposed through getResultMessage, so getMessage still returns
 * the base msg value.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BooleanResponse extends BaseResponse {
    private Boolean success;
    private String message;

    public BooleanResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            success = json.getBoolean("success");
            if (success) {
                message = "验证成功";
            } else {
                message = json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getResultMessage() {
        return message;
    }

    /**
     * Null if the reply failed to parse or lacked success.
     */
    public Boolean getSuccess() {
        return success;
    }
}
