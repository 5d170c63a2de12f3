/*
 * Builds the signed call that changes a user's auth type, sending token, uid and status with the
 * shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class ChangeUserAuthTypeRequest extends BaseRequest {
    private String token;
    private String uid;
    private String status;

    public ChangeUserAuthTypeRequest(Context context, String token, String uid, String status) {
        super(context);
        this.token = token;
        this.uid = uid;
        this.status = status;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // The explicit token overrides any session token from the base map, so the caller decides
        // which token gets signed.
        params.put("token", token);
        params.put("uid", uid);
        params.put("status", status);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/DynamicPasswordGame/changeUserAuthType";
    }
}
