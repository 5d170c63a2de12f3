package com.google.android.apps.authenticator;

import android.webkit.WebView;

/**
 * Time and display helpers.
 */
public final class TimeUtil {

    private TimeUtil() {
        // Prevent instantiation
    }

    /**
     * Converts seconds to milliseconds.
     */
    public static long toMillis(long seconds) {
        return seconds * 1000;
    }

    /**
     * Shows the given HTML in the web view. The text is passed as UTF-8, so non-ASCII text (e.g.
     * Chinese) displays correctly.
     */
    public static void setWebViewHtml(WebView view, String html) {
        view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
