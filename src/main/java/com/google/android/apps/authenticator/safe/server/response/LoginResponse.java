/*
 * Wraps a login reply: on success it keeps a fixed success text plus the user id, username, token,
 * phone and bind values from the nested data object; on failure it keeps the server's message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录响应包装对象
 */

public class LoginResponse extends BaseResponse {

    private String reserved;
    private String extra;
    private String token;
    private String userId;
    private String username;
    private String status;
    private String message;
    private String phone;
    private String bind;


    public LoginResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A reply without success throws before status is set, so getStatus returns null.
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // Status is already "1" here, so if any of the five keys is missing, the later ones
            // stay null while status still reports success.
            if (status.equals("1")) {
                message = "验证成功";
                String data = json.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                userId = jsonObject.getString("user_id");
                username = jsonObject.getString("username");
                token = jsonObject.getString("token");
                phone = jsonObject.getString("phone");
                // bind is kept as text, exactly as the server sent it.
                bind = jsonObject.getString("bind");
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

    public String getUserId() {
        return userId;
    }


    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getBind() {
        return bind;
    }

}
