/*
 * Shows short toasts centered on screen, either with given text or with a string resource found by
 * name through ResourceHelper.
 */
package com.google.android.apps.authenticator.safe.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToastByName(Context context, String name) {
        int id = ResourceHelper.getResourceId(context, name);
        // The id must name an existing string resource, or getString throws
        // Resources.NotFoundException.
        Toast toast = Toast.makeText(context,context.getResources().getString(id), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String content) {
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
