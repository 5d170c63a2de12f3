/*
 * Parses a user profile reply into string fields. parseResponse reads the top-level JSON, takes
 * its data member as text and parses it again as an object, copying nine values for the getters.
 * parseData stays empty. A missing key or malformed JSON raises JSONException, which is only
 * printed: fields read before it keep their values and later ones stay null.
 */
package com.google.android.apps.authenticator.safe.net.request;

import com.google.android.apps.authenticator.safe.server.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
    private String data;

    private String username;
    private String headImg;
    private String qq;
    private String weixin;
    private String email;
    private String name;
    private String idCard;
    private String phone;
    private String level;

    public UserInfoResponse(String response) {
        super(response);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected void parseResponse(String response) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            // Android's org.json getString turns a nested object into its JSON text, which is why
            // data is parsed again below.
            data = object.getString("data");

            JSONObject jsonObject = new JSONObject(data);
            // Wire keys are lowercase, e.g. headimg fills headImg and idcard fills idCard; numbers
            // come back as text, so level is a string.
            username = jsonObject.getString("username");
            headImg = jsonObject.getString("headimg");
            qq = jsonObject.getString("qq");
            weixin = jsonObject.getString("weixin");
            email = jsonObject.getString("email");
            name = jsonObject.getString("name");
            idCard = jsonObject.getString("idcard");
            phone = jsonObject.getString("phone");
            level = jsonObject.getString("level");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getQq() {
        return qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getPhone() {
        return phone;
    }

    public String getLevel() {
        return level;
    }
}
