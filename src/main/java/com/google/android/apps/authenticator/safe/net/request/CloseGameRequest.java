/*
 * Builds the signed call that closes one game for a user, sending token, uid, status and app_id
 * with the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class CloseGameRequest extends BaseRequest {
    private String token;
    private String uid;
    private String status;
    private String appId;

    public CloseGameRequest(Context context, String token, String uid, String status, String appId) {
        super(context);
        this.token = token;
        this.uid = uid;
        this.status = status;
        this.appId = appId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("uid", uid);
        params.put("status", status);
        // The extra app_id key is the only parameter that separates this request from
        // CloseAllRequest.
        params.put("app_id", appId);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/DynamicPasswordGame/close";
    }
}
