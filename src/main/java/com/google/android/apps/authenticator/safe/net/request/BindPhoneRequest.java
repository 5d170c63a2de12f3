/*
 * Builds the signed call that binds a phone number to a user, sending token, uid, phone and code
 * on top of the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class BindPhoneRequest extends BaseRequest {
    private String token;
    private String phone;
    private String code;
    private String uid;

    /**
     * Arguments come as uid, token, phone, code, unlike the field order, so callers must pass uid
     * first.
     */
    public BindPhoneRequest(Context context, String uid, String token, String phone, String code) {
        super(context);
        this.token = token;
        this.phone = phone;
        this.code = code;
        this.uid = uid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("uid", uid);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/bindPhone";
    }
}
