/*
 * Builds the signed login call, sending username, password and an sn derived from the device id on
 * top of the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;

import java.util.Map;

public class LoginRequest extends BaseRequest {
    private String username;
    private String password;

    public LoginRequest(Context context, String username, String password) {
        super(context);
        this.username = username;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("username", username);
        // The password goes into the map as given, so it is part of both the signed text and the
        // encoded query.
        params.put("password", password);
        params.put("sn", getSn());
        return params;
    }

    //设备标识哈希值的前16位
    public String getSn() {
        // Uses DeviceInfo.getDeviceId, the same source as getImei, not the getOrCreateDeviceId
        // value that is sent as device_id.
        String hash = HashUtil.hash(DeviceInfo.getDeviceId(context.getApplicationContext()));
        // The hash must be at least 16 characters long, or substring throws.
        return hash.substring(0, 16);
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/login";
    }
}
