/*
 * Builds the signed call that unbinds an sn from a user, sending token, sn and uid with the shared
 * base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class UnbindDynamicPasswordRequest extends BaseRequest {
    private String token;
    private String sn;
    private String uid;

    /**
     * Takes the same arguments in the same order as BindDynamicPasswordRequest; only the endpoint
     * differs.
     */
    public UnbindDynamicPasswordRequest(Context context, String token, String sn, String uid) {
        super(context);
        this.token = token;
        this.sn = sn;
        this.uid = uid;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("sn", sn);
        params.put("uid", uid);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/UserDynamicPassword/unbind";
    }
}
