package com.google.android.apps.authenticator.safe.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permission checks (API 23 and up; below that every permission is granted at install).
 */
public class PermissionChecker {

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Reports the outcome of a permission request. required names the permissions that must all be
     * granted; null means every permission that was asked for.
     */
    public static void handleRequestResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults, String[] required, PermissionCallback callback) {
        if (required == null) {
            required = permissions;
        }
        boolean granted = grantResults.length > 0;
        for (String permission : required) {
            int i = java.util.Arrays.asList(permissions).indexOf(permission);
            if (i < 0 || i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** Whether external storage may be written. */
    public static boolean hasPermission(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
