/*
 * Parses a profile reply. On success the data value is parsed again, and its uid, qq, weixin,
 * email and phone values are kept as text; otherwise the server's message is kept. The message is
 * read through getResultMessage, since getMessage is not overridden and still returns the base msg
 * value.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileResponse extends BaseResponse {

    /**
     * Boxed, so it is null when the reply failed to parse or had no success key.
     */
    private Boolean success;
    private String uid;
    private String message;
    private String data;
    private String qq;
    private String weixin;
    private String email;
    private String phone;


    public ProfileResponse(String response) {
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
                data = json.getString("data");
                JSONObject jsonObject = new JSONObject(data);
                // Every key is required: a missing one throws, leaving it and the keys after it
                // null while success is already true.
                uid = jsonObject.getString("uid");
                qq = jsonObject.getString("qq");
                weixin = jsonObject.getString("weixin");
                email = jsonObject.getString("email");
                phone = jsonObject.getString("phone");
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

    public Boolean getSuccess() {
        return success;
    }


    public String getQq() {
        return qq;
    }

    public String getUid() {
        return uid;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
