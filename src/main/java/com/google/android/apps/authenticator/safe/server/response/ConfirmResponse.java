/*
 * Maps a confirmation reply to a status of "1" or "0" and a message: a fixed success text on
 * success, the server's message otherwise.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmResponse extends BaseResponse {
    private String status;
    private String message;

    public ConfirmResponse(String response) {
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
            // A reply missing success throws before this test, so message stays null and
            // getMessage returns null rather than the base msg value.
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
