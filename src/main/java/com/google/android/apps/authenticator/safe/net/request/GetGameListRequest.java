/*
 * Builds the signed call for the DynamicPasswordGame list, sending token and uid with the shared
 * base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetGameListRequest extends BaseRequest {
    private String token;
    private String uid;

    public GetGameListRequest(Context context, String token, String uid) {
        super(context);
        this.token = token;
        this.uid = uid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // Same two keys as GameLoginLogRequest; only the endpoint differs.
        params.put("token", token);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/DynamicPasswordGame/getList";
    }
}
