package com.google.android.apps.authenticator.testability;

import android.content.Context;

import com.google.android.apps.authenticator.AccountStore;
import com.google.android.apps.authenticator.FeatureHooks;
import com.google.android.apps.authenticator.OtpEngine;
import com.google.android.apps.authenticator.TimeSource;
import com.google.android.apps.authenticator.dataimport.ImportController;

/**
 * Holds the app-wide objects, each created lazily once with the application context.
 */
public final class AppObjects {

    private static Context context;
    private static AccountStore accountStore;
    private static OtpEngine otpEngine;
    private static FeatureHooks featureHooks;
    private static ImportController importController;

    private AppObjects() {
        // Prevent instantiation
    }

    /**
     * Sets the context the objects are created with (its application context is kept). Called
     * by the Application's onCreate. A different context drops the objects made with the old one.
     */
    public static synchronized void setContext(Context newContext) {
        Context applicationContext = newContext.getApplicationContext();
        if (applicationContext == null) {
            applicationContext = newContext;
        }
        if (applicationContext != context) {
            context = applicationContext;
            accountStore = null;
            otpEngine = null;
        }
    }

    public static synchronized AccountStore getAccountStore() {
        if (accountStore == null) {
            if (context == null) {
                throw new IllegalStateException("AppObjects.setContext was not called");
            }
            accountStore = new AccountStore(context);
        }
        return accountStore;
    }

    public static synchronized OtpEngine getOtpEngine() {
        if (otpEngine == null) {
            otpEngine = new OtpEngine(getAccountStore(), new TimeSource());
        }
        return otpEngine;
    }

    public static synchronized FeatureHooks getFeatureHooks() {
        if (featureHooks == null) {
            featureHooks = new FeatureHooks();
        }
        return featureHooks;
    }

    public static synchronized ImportController getImportController() {
        if (importController == null) {
            importController = new ImportController();
        }
        return importController;
    }

    /**
     * @return {@code null}: this program installs no interceptor, so testable activities start
     *     their intents themselves.
     */
    public static ActivityIntentInterceptor getInterceptor() {
        return null;
    }
}
