package com.google.android.apps.authenticator.dataimport;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Import of an older app's data. This app has no such data source, so a run only reports that it
 * finished.
 */
public class ImportController {

    /**
     * Receives the outcome of an import run, on the main thread.
     */
    public interface Listener {

        /**
         * Suggests uninstalling the old app with the given intent.
         */
        void onOldAppUninstallSuggested(Intent uninstallIntent);

        /**
         * Called after data was imported.
         */
        void onDataImported();

        /**
         * Called when the run is over.
         */
        void onFinished();
    }

    /**
     * Starts a run. The only event, {@code onFinished}, is posted to the main thread, so it
     * arrives after the caller's current work (e.g. after onResume).
     */
    public void start(Context context, final Listener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }
}
