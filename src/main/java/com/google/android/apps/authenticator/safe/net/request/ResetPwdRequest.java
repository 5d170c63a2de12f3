/*
 * Builds the signed password reset call, sending uid, token, new_pwd, re_pwd, phone and code with
 * the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class ResetPwdRequest extends BaseRequest {
    private String uid;
    private String token;
    private String newPwd;
    private String rePwd;
    private String phone;
    private String code;

    /**
     * Order is uid, token, newPwd, rePwd, phone, code; both passwords are sent under their own
     * keys exactly as passed.
     */
    public ResetPwdRequest(Context context, String uid, String token, String newPwd, String rePwd, String phone, String code) {
        super(context);
        this.uid = uid;
        this.token = token;
        this.newPwd = newPwd;
        this.rePwd = rePwd;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("uid", uid);
        params.put("token", token);
        // Once sorted, the signed text runs
        // code=..&device_id=..&new_pwd=..&phone=..&re_pwd=..&time=.. and so on.
        params.put("new_pwd", newPwd);
        params.put("re_pwd", rePwd);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/resetPwd";
    }
}
