/*
 * Builds the signed call for the unread message count, sending uid and token with the shared base
 * parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetUnreadMessageNumRequest extends BaseRequest {
    /**
     * Fields are package-private, so other classes in this package can read or change them before
     * getParams runs.
     */
    String uid;
    String token;

    public GetUnreadMessageNumRequest(Context context, String uid, String token) {
        super(context);
        this.uid = uid;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("uid", uid);
        params.put("token", token);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/getUnreadMessageNum";
    }
}
