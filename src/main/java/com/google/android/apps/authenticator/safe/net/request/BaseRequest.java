/*
 * Base for every request in this package: subclasses give an endpoint through getUrl and extend
 * getParams, and buildSignedQuery turns the merged map into a signed, URL-encoded query string.
 * The base map holds device_id, a fixed version, a timestamp and the session token when that is
 * non-empty. Subclasses call super.getParams first, so any key they put afterwards, such as token,
 * overwrites the shared value. getSignedParams returns null until buildSignedQuery has run.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import com.google.android.apps.authenticator.safe.constants.ApiConstants;
import com.google.android.apps.authenticator.safe.util.AppUtil;
import com.google.android.apps.authenticator.safe.util.ChannelReader;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.NameKeys;
import com.google.android.apps.authenticator.safe.util.TimestampUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest {
    protected Context context;
    private String signedParams;

    public BaseRequest(Context context) {
        this.context = context;
    }

    //参数按键名排序拼接后加签，返回URL编码的查询串
    public String buildSignedQuery() {
        StringBuffer sb = new StringBuffer();
        StringBuffer encodeSb = new StringBuffer();
        Map<String, String> params = getParams();
        List<String> paramKeys = new ArrayList(params.keySet());
        // Sorting the keys makes the signed text independent of HashMap order, e.g. {time,
        // device_id} always joins as device_id=..&time=.., so equal parameters give an equal sign.
        Collections.sort(paramKeys);
        String signed="";
        try {
            for (String paramKey : paramKeys) {
                String val = params.get(paramKey);
                sb.append(paramKey + "=" + val + "&");
                encodeSb
                        .append(paramKey + "=" + URLEncoder.encode(val, "utf-8") + "&");
            }
            // Each pass leaves a trailing '&', which is cut here; the base map always adds keys,
            // so subclasses that call super keep the buffer non-empty.
            String encodedParams = encodeSb.toString().substring(0,
                    encodeSb.length() - 1);

            signedParams = sb.toString().substring(0, sb.length() - 1);
            // The sign covers the key prefix followed by the raw, unencoded joined text, so
            // encoding only affects the query and never the sign.
            String keyCodes = "SIGN_KEY_PLACEHOLDER";
            String sign = NameKeys.sign(keyCodes + signedParams);
            // The returned query holds encoded values plus the encoded sign, while signedParams
            // keeps the raw form with the raw sign appended.
            signed = encodedParams + "&sign="
                    + URLEncoder.encode(sign, "utf-8");
            signedParams = signedParams + "&sign=" + sign;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signed;

    }

    public String getSignedParams() {
        return signedParams;
    }

    protected String getImei() {
        return DeviceInfo.getDeviceId(context);
    }

    protected String getSubscriberId() {
        return DeviceInfo.getSubscriberId(context);
    }

    protected String getDeviceId() {
        return DeviceInfo.getOrCreateDeviceId(context);
    }

    protected String getAppChannel() {
        return AppUtil.getAppChannel(context);
    }

    protected String getChannel() {
        return ChannelReader.getChannelId(context);
    }

    protected String getModel() {
        return DeviceInfo.getDeviceModel();
    }

    protected String getOsVersion() {
        return DeviceInfo.getOsVersion();
    }

    private String getPlatform() {
        return "android";
    }

    private String getToken() {
        return ApiConstants.currentSessionId;
    }


    public String getMethod() {
        return "POST";
    }

    /**
     * Returns a new HashMap on each call, so subclasses can add keys without affecting other
     * requests.
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", getDeviceId());
        params.put("version", getVersion());
        if (!getToken().equals("")) params.put("token", getToken());
        params.put("time", TimestampUtil.currentTimestamp());
        return params;
    }

    private String getVersion() {
        return "v1.0.0";
    }

    public abstract String getUrl();
}
