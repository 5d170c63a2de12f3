/*
 * Keeps a floating window's x and y position in a private preferences store named "floatWindowXY".
 * savePosition writes both values, and getX and getY each read one back, returning 0 until a
 * position has been saved.
 */
package com.google.android.apps.authenticator.safe.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class FloatWindowPrefs {

    public static void savePosition(Activity activity, int x, int y) {
        activity.getApplicationContext();
        // 获得SharedPreferences对象
        SharedPreferences sp = activity.getSharedPreferences("floatWindowXY", Activity.MODE_PRIVATE);
        // 获得SharedPreferences.Editor对象
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("x", x);
        editor.putInt("y", y);
        // 提交数据
        editor.commit();
    }

    public static int getX(Activity activity) {
        activity.getApplicationContext();
        // 获得SharedPreferences对象
        SharedPreferences sp = activity.getSharedPreferences("floatWindowXY", Activity.MODE_PRIVATE);
        return sp.getInt("x", 0);
    }

    public static int getY(Activity activity) {
        activity.getApplicationContext();
        SharedPreferences sp = activity.getSharedPreferences("floatWindowXY", Activity.MODE_PRIVATE);
        return sp.getInt("y", 0);
    }


}
