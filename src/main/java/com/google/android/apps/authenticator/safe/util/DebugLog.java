package com.google.android.apps.authenticator.safe.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag.
 */
public class DebugLog {
    private static final String TAG = "SafeToken";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
