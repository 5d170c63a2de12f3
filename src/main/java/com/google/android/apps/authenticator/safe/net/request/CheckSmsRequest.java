/*
 * Builds the signed call that checks an SMS code for a phone, adding token, phone and code to the
 * shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class CheckSmsRequest extends BaseRequest {
    private String token;
    private String phone;
    private String code;

    /**
     * Takes no uid; the request is keyed by phone and the code.
     */
    public CheckSmsRequest(Context context, String token, String phone, String code) {
        super(context);
        this.token = token;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/Sys/checkSms";
    }
}
