package com.google.android.apps.authenticator.safe.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identifiers. getDeviceId is the stable id whose MD5 prefix is the device key (sn) the
 * API binds tokens to; getOrCreateDeviceId is the install's own id sent as device_id.
 */
public class DeviceInfo {
    private static final String PREFS = "deviceInfo";
    private static final String KEY_DEVICE_ID = "deviceId";

    /** The telephony id where the platform gives one, else ANDROID_ID, else the install id. */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // Not granted, or not given to apps on this platform.
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            id = getOrCreateDeviceId(context);
        }
        return id;
    }

    /** A UUID made on first use and kept in the app's preferences. */
    public static String getOrCreateDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, "");
        if (id.equals("")) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    /** The subscriber id, or "" where it is not given. */
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
