package com.google.android.apps.authenticator;

/**
 * Source of the current wall-clock time. Tests may subclass it to fix the time.
 */
public class TimeSource {

    /**
     * @return the current time in milliseconds since the epoch.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
