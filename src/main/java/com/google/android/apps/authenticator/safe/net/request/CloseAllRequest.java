/*
 * Builds the signed call to the closeAll endpoint, sending token, uid and status with the shared
 * base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class CloseAllRequest extends BaseRequest {
    private String token;
    private String uid;
    private String status;

    public CloseAllRequest(Context context, String token, String uid, String status) {
        super(context);
        this.token = token;
        this.uid = uid;
        this.status = status;
    }

    @Override
    public Map<String, String> getParams() {
        // Its parameter set matches ChangeUserAuthTypeRequest exactly; only getUrl tells the two
        // apart.
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("uid", uid);
        params.put("status", status);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/DynamicPasswordGame/closeAll";
    }
}
