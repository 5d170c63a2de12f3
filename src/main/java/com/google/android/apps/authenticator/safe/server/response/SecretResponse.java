/*
 * Fetches a secret from a reply: on success the data value is parsed again as an object and its
 * secret is kept; otherwise the server's message is kept.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretResponse extends BaseResponse {
    private String status;
    private String message;
    private String data;
    private String secret;

    public SecretResponse(String response) {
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
            if (status.equals("1")) {
                // The success text is set before data is read. A reply with success but a missing
                // data or secret therefore still reports status "1" and that text, while secret is
                // null.
                message = "验证成功";
                data = json.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                secret = jsonObject.getString("secret");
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

    public String getSecret() {
        return secret;
    }
}
