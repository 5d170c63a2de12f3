package com.google.android.apps.authenticator;

import android.app.Application;

import com.google.android.apps.authenticator.testability.AppObjects;

/**
 * The application: hands its context to {@link AppObjects}.
 */
public class AuthenticatorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppObjects.setContext(this);
    }
}
