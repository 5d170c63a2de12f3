/*
 * Gives the app's distribution channel by delegating to ChannelReader.getChannelId.
 */
package com.google.android.apps.authenticator.safe.util;

import android.content.Context;

public class AppUtil {

    public static String getAppChannel(Context context) {
        return ChannelReader.getChannelId(context);
    }
}
