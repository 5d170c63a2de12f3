package com.google.android.apps.authenticator.safe.util;

/**
 * Digests for the request signature and for the stored app password.
 */
public class NameKeys {

    /** The request signature: MD5 hex of the key string followed by the sorted raw parameters. */
    public static String sign(String value) {
        return HashUtil.md5(value);
    }

    /** A one-way digest of the app password; only digests are stored and compared. */
    public static String encode(String password) {
        return HashUtil.md5(password);
    }
}
