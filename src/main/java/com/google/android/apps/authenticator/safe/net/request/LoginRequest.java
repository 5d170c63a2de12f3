package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;

import java.util.Map;

public class LoginRequest extends BaseRequest {
    private String username;
    private String password;
    /**
     * Holds the same object as the inherited context field and is used by getSn to reach the
     * application context.
     */
    private Context context2;

    public LoginRequest(Context context, String username, String password) {
        super(context);
        this.context2 = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        // No token key is added here, so the base map still carries a session token if one is set.
        params.put("username", username);
        params.put("password", password);
        params.put("sn", getSn());
        return params;
    }

    //设备标识哈希值的前16位
    public String getSn() {
        String sn = HashUtil.hash(DeviceInfo.getDeviceId2(context2.getApplicationContext()));
        // Throws StringIndexOutOfBoundsException if the hash is shorter than 16 characters.
        String md5 = sn.substring(0, 16);
        return md5;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/login";
    }
}
