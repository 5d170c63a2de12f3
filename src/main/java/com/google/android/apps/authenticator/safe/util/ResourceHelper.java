package com.google.android.apps.authenticator.safe.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class ResourceHelper {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    /** A string resource by name. */
    public static int getResourceId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
