/*
 * Builds the signed call for a user's encrypted info, sending uid and token with the shared base
 * parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetUserEncryptedInfoRequest extends BaseRequest {
    private String uid;
    private String token;

    public GetUserEncryptedInfoRequest(Context context, String uid, String token) {
        super(context);
        this.uid = uid;
        this.token = token;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // The explicit token replaces the session token from the base map, so an empty string here
        // is sent as an empty token rather than dropped.
        params.put("uid", uid);
        params.put("token", token);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/getUserEncryptedInfo";
    }
}
