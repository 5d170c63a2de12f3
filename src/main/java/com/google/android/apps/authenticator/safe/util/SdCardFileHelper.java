/*
 * Writes, reads and deletes UTF-8 text files at paths relative to the external storage root. Each
 * method first needs PermissionChecker.hasPermission and a "mounted" storage state, and otherwise
 * gives up quietly: writing returns false, reading returns an empty string, and clearing does
 * nothing. Streams are closed through StreamUtils.closeQuietly, and exceptions are printed and
 * turned into these failure results instead of being thrown.
 */
package com.google.android.apps.authenticator.safe.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class SdCardFileHelper {

    /**
     * Returns true only when all of content was written and flushed. Returns false for a null or
     * empty path or content, missing permission, unmounted storage or any I/O error. An existing
     * file is overwritten, not appended to.
     */
    public static boolean writeSdCardFile(Context context, String path, String content) {
        FileOutputStream fileOutputStream;
        boolean written;
        if (content == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(content)) {
            return false;
        }
        if (!PermissionChecker.hasPermission(context) || !"mounted".equals(Environment.getExternalStorageState())) {
            return false;
        }
        // The path is resolved under the storage root, so "a/b.txt" names b.txt in folder a there.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.exists()) {
            // Parent folders are created because FileOutputStream cannot open a file in a missing
            // folder. The mkdirs result is ignored, so a failure shows up as an exception from the
            // constructor, which is caught below.
            file.getParentFile().mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            try {
                // UTF-8 bytes match the decoding in readSdCardFile, so a written text reads back
                // unchanged.
                fileOutputStream.write(content.getBytes("utf-8"));
                fileOutputStream.flush();
                // written becomes true only after write and flush both succeed. Any exception
                // before that leaves through a catch that returns false.
                written = true;
            } catch (Exception e) {
                e.printStackTrace();
                StreamUtils.closeQuietly(fileOutputStream);
                return false;
            } catch (Throwable th) {
                StreamUtils.closeQuietly(fileOutputStream);
                throw th;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            fileOutputStream = null;
            StreamUtils.closeQuietly(fileOutputStream);
            return false;
        } catch (Throwable th) {
            fileOutputStream = null;
            StreamUtils.closeQuietly(fileOutputStream);
            throw th;
        }
        StreamUtils.closeQuietly(fileOutputStream);
        return written;
    }

    /**
     * Also returns an empty string for a null context, an empty path, or a path that is missing or
     * is a directory.
     */
    public static String readSdCardFile(Context context, String path) {
        FileInputStream fileInputStream;
        String content = "";
        if (context == null || TextUtils.isEmpty(path)) {
            return content;
        }
        if (!PermissionChecker.hasPermission(context)) {
            return content;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return content;
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (file.exists() && file.isFile()) {
            try {
                fileInputStream = new FileInputStream(file);
                try {
                    // Chunks of up to 512 chars are appended until read returns -1. The reader
                    // decodes across chunk borders, so a character split between two reads stays
                    // whole.
                    InputStreamReader reader = new InputStreamReader(fileInputStream, "utf-8");
                    char[] buffer = new char[512];
                    while (true) {
                        int read = reader.read(buffer);
                        if (read <= -1) {
                            break;
                        }
                        content = content + new String(buffer, 0, read);
                    }
                } catch (Exception e) {
                    // A failure mid-read returns the text gathered so far, so a caller may get a
                    // partial file rather than an empty string.
                    e.printStackTrace();
                    StreamUtils.closeQuietly(fileInputStream);
                    return content;
                } catch (Throwable th) {
                    StreamUtils.closeQuietly(fileInputStream);
                    throw th;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                fileInputStream = null;
                StreamUtils.closeQuietly(fileInputStream);
                return content;
            } catch (Throwable th) {
                fileInputStream = null;
                StreamUtils.closeQuietly(fileInputStream);
                throw th;
            }
            StreamUtils.closeQuietly(fileInputStream);
        }
        return content;
    }

    /**
     * Deletes the file at path under the storage root if it exists, logging the call and the
     * delete result. Exceptions from the delete are printed, not thrown.
     */
    public static void clearSdCardFile(Context context, String path) {
        DebugLog.log("clear content from sd card file called");
        if (PermissionChecker.hasPermission(context) && "mounted".equals(Environment.getExternalStorageState())) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            absolutePath = absolutePath + File.separator + path;


            if (!TextUtils.isEmpty(absolutePath)) {
                try {
                    File file = new File(absolutePath);
                    if (file.exists()) {
                        // File.delete also removes an empty directory. The result is only logged,
                        // so callers cannot tell whether anything was deleted.
                        boolean result = file.delete();
                        DebugLog.log("clear content file from sd card path = " + absolutePath + ", result :" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
