/*
 * Builds the signed call that fetches the dynamic password list, keyed by token and sn rather than
 * uid.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetDynamicPasswordListRequest extends BaseRequest {
    private String token;
    private String sn;

    public GetDynamicPasswordListRequest(Context context, String token, String sn) {
        super(context);
        this.token = token;
        this.sn = sn;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // No uid is sent; token and sn, plus device_id and time from the base map, make up the
        // signed set.
        params.put("token", token);
        params.put("sn", sn);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/UserDynamicPassword/getList";
    }
}
