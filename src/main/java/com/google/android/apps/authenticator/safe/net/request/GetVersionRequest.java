/*
 * Signs and sends only the shared base parameters to the getVersion endpoint.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class GetVersionRequest extends BaseRequest {

    public GetVersionRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> getParams() {
        // Returns the base map as is, including the fixed version string v1.0.0.
        return super.getParams();
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/Sys/getVersion";
    }
}
