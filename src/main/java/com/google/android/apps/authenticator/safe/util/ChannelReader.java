package com.google.android.apps.authenticator.safe.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel from the application meta-data "channel".
 */
public class ChannelReader {

    /** The channel, or "" when the manifest names none. */
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("channel") != null) {
                return String.valueOf(info.metaData.get("channel"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to ""
        }
        return "";
    }
}
