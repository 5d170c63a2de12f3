/*
 * Builds the signed call for the user profile, sending only a token with the shared base
 * parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetUserInfoRequest extends BaseRequest {
    private String token;

    public GetUserInfoRequest(Context context, String token) {
        super(context);
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // No uid is sent, only this token over the base parameters.
        params.put("token", token);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/user/getUserInfo";
    }
}
