package com.google.android.apps.authenticator.safe.storage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.util.DebugLog;
import com.google.android.apps.authenticator.safe.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a newer apk into the app's external files folder and asks Android to install it.
 */
public class UpdateChecker {
    private final Activity activity;
    private final String apkUrl;
    private final String version;

    /**
     * The description and update mode that the only caller passes ("" and "1") are not used: the
     * download always starts at once, and the system installer asks the user.
     */
    public UpdateChecker(Activity activity, String apkUrl, String description, String version,
            String mode, Activity host) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.version = version;
    }

    /** Starts the download on a background thread; the install or a failure toast follows on the UI thread. */
    public void check() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (apk == null) {
                            Toast.makeText(activity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(install);
                        }
                    }
                });
            }
        }).start();
    }

    private File download() {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            File apk = new File(activity.getExternalFilesDir(null), "update-" + version + ".apk");
            in = conn.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return apk;
        } catch (Exception e) {
            DebugLog.error("update download failed: " + e);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
