/*
 * Builds the signed call that sends an SMS code, passing token, phone and type with the shared
 * base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class SendSmsRequest extends BaseRequest {
    private String token;
    private String phone;
    private String type;

    public SendSmsRequest(Context context, String token, String phone, String type) {
        super(context);
        this.token = token;
        this.phone = phone;
        this.type = type;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("phone", phone);
        // type is sent as a plain string, with no check in this class.
        params.put("type", type);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/Sys/sendSms";
    }
}
