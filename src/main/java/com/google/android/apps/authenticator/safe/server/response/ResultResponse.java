/*
 * Maps a reply to a status of "1" or "0" and a message, using a fixed success text on success and
 * the server's message on failure.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultResponse extends BaseResponse {
    private String status;
    private String message;

    public ResultResponse(String raw_response) {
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
            // If success is missing or the text is not JSON, the exception skips this step and
            // both fields stay null.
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
