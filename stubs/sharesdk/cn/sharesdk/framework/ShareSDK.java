/*
 * Stand-in for the ShareSDK framework, which is not served by any registry. The app only calls
 * initSDK; sharing itself goes through Android's share chooser (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to set up: the stand-in keeps no state. */
    public static void initSDK(Context context) {
    }
}
