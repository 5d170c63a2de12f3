/*
 * Builds the signed call that changes an encrypted user value, sending token, phone, code, type,
 * uid and the new value along with the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class ChangeEncryptedRequest extends BaseRequest {
    private String token;
    private String phone;
    private String code;
    private String type;
    private String uid;
    private String newVal;

    /**
     * Argument order is token, uid, phone, code, type, newVal; uid comes second even though it is
     * stored after type.
     */
    public ChangeEncryptedRequest(Context context, String token, String uid, String phone, String code, String type, String newVal) {
        super(context);
        this.token = token;
        this.phone = phone;
        this.code = code;
        this.type = type;
        this.uid = uid;
        this.newVal = newVal;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("token", token);
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        params.put("uid", uid);
        // The new value goes under the snake-case key new_val; because buildSignedQuery sorts
        // keys, its place in the query follows that key, not this put order.
        params.put("new_val", newVal);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/ChangeEncrypted";
    }
}
