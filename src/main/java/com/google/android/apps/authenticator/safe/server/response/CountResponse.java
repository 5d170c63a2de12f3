/*
 * Reads a count reply: on success the data value is parsed again as an object and its num is kept
 * as text; otherwise the server's message is kept.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountResponse extends BaseResponse {
    private String status;
    private String message;
    private String num;

    public CountResponse(String raw_response) {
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
            // Tests the failure case first; only a success reply reaches the data branch, so num
            // stays null after a failure.
            if (status.equals("0")) {
                message = json.getString("message");
            } else {
                JSONObject data = new JSONObject(json.getString("data"));
                // num is kept as text; a missing num key throws and leaves it null while status is
                // already "1".
                num = data.getString("num");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getNum() {
        return num;
    }
}
