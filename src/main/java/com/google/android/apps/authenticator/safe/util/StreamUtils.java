package com.google.android.apps.authenticator.safe.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    /** Closes the stream, ignoring null and IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing
        }
    }
}
