/*
 * Returns the current Unix time in whole seconds as a decimal string, dropping milliseconds.
 */
package com.google.android.apps.authenticator.safe.util;

public class TimestampUtil {
  public static String currentTimestamp() {
    return String.valueOf(System.currentTimeMillis() / 1000L);
  }
}
