package com.google.android.apps.authenticator.safe.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Reads, writes and deletes a text file at a path relative to the external storage root. Each call
 * first needs the permission check to pass and the storage state to be "mounted".
 */
public class SdCardFileHelper {

    /**
     * Returns true only when all of str2 was written and flushed. Returns false for a null or
     * empty path or content, missing permission, unmounted storage or any I/O error. An existing
     * file is overwritten, not appended to.
     */
    public static boolean writeSdCardFile(Context context, String str, String str2) {
        boolean z = false;
        FileOutputStream fileOutputStream;
        boolean z2;
        if (str2 == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return false;
        }
        if (!PermissionChecker.hasPermission(context) || !"mounted".equals(Environment.getExternalStorageState())) {
            return false;
        }
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory, str);
        // Parent directories are created only when the file is missing. The mkdirs result is
        // ignored, so a failure shows up as the open below failing and returning false.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            parentFile.mkdirs();
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            try {
                // Encoded as UTF-8, matching the decoding in readSdCardFile.
                fileOutputStream.write(str2.getBytes("utf-8"));
                fileOutputStream.flush();
                z2 = true;
            } catch (Exception e) {
                e.printStackTrace();
                StreamUtils.closeQuietly(fileOutputStream);
                z2 = false;
                z = z2;
                return z;
            } catch (Throwable th) {
                StreamUtils.closeQuietly(fileOutputStream);
                throw th;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            fileOutputStream = null;
            StreamUtils.closeQuietly(fileOutputStream);
            z2 = false;
            z = z2;
            return z;
        } catch (Throwable th) {
            fileOutputStream = null;
            StreamUtils.closeQuietly(fileOutputStream);
            throw th;
        }
        // Reached only after a successful write; closes the stream before reporting success.
        StreamUtils.closeQuietly(fileOutputStream);
        return z2;
    }

    /**
     * Returns the file's text decoded as UTF-8, or "" when context or path is empty, permission is
     * missing, storage is not mounted, or the path is not an existing regular file. On a read
     * error, the text read so far is returned.
     */
    public static String readSdCardFile(Context context, String str) {
        FileInputStream fileInputStream;
        String str2 = "";
        if (context == null || TextUtils.isEmpty(str)) {
            return str2;
        }
        if (!PermissionChecker.hasPermission(context)) {
            return str2;
        }
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            return str2;
        }
        File file = new File(Environment.getExternalStorageDirectory(), str);
        if (file.exists() && file.isFile()) {
            try {
                fileInputStream = new FileInputStream(file);
                try {
                    // Chunks of up to 512 chars are appended until read returns -1. The reader
                    // decodes across chunk borders, so a character split between two reads stays
                    // whole.
                    InputStreamReader reader = new InputStreamReader(fileInputStream, "utf-8");
                    char[] cArr = new char[512];
                    while (true) {
                        int read = reader.read(cArr);
                        if (read <= -1) {
                            break;
                        }
                        str2 = str2 + new String(cArr, 0, read);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StreamUtils.closeQuietly(fileInputStream);
                    return str2;
                } catch (Throwable th) {
                    StreamUtils.closeQuietly(fileInputStream);
                    throw th;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                fileInputStream = null;
                StreamUtils.closeQuietly(fileInputStream);
                return str2;
            } catch (Throwable th) {
                fileInputStream = null;
                StreamUtils.closeQuietly(fileInputStream);
                throw th;
            }
            StreamUtils.closeQuietly(fileInputStream);
        }
        return str2;
    }

    /**
     * Deletes the file under the external storage root if it exists. It does nothing without
     * permission or mounted storage, and errors are only logged, never thrown.
     */
    public static void clearSdCardFile(Context context, String str) {
        DebugLog.log("clear content from sd card file called");
        if (PermissionChecker.hasPermission(context) && "mounted".equals(Environment.getExternalStorageState())) {
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            absolutePath = absolutePath + File.separator + str;


            if (!TextUtils.isEmpty(absolutePath)) {
                try {
                    File file = new File(absolutePath);
                    if (file.exists()) {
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
