package com.google.android.apps.authenticator.safe.net.request;

import com.google.android.apps.authenticator.safe.server.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {
    private String data2;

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

    /**
     * Reads "data" as a string and parses it again, so it may arrive as a nested object or as JSON
     * text.
     */
    @Override
    protected void parseResponse(String response) {
        JSONObject object = null;
        try {
            object = new JSONObject(response);
            data2 = object.getString("data");

            JSONObject object2 = new JSONObject(data2);
            // Every key is required. The first missing one throws, leaving it and all later fields
            // null while earlier ones keep their values.
            username = object2.getString("username");
            headImg = object2.getString("headimg");
            qq = object2.getString("qq");
            weixin = object2.getString("weixin");
            email = object2.getString("email");
            name = object2.getString("name");
            idCard = object2.getString("idcard");
            phone = object2.getString("phone");
            level = object2.getString("level");
        } catch (JSONException e) {
            // A parse failure is only printed, so the getters then return null rather than
            // throwing.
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
