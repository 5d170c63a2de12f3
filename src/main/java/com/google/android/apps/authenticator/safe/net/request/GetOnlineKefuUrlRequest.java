/*
 * Signs and sends only the shared base parameters to the getOnlineKefuUrl endpoint, adding no keys
 * of its own.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetOnlineKefuUrlRequest extends BaseRequest {

    public GetOnlineKefuUrlRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> getParams() {
        return super.getParams();
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/Sys/getOnlineKefuUrl";
    }
}
