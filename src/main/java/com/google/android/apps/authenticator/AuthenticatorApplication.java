package com.google.android.apps.authenticator;

import android.app.Application;

import com.google.android.apps.authenticator.testability.TestInterceptorHolder;

/**
 * The application: hands its context to {@link TestInterceptorHolder}.
 */
public class AuthenticatorApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TestInterceptorHolder.setContext(this);
    }
}
