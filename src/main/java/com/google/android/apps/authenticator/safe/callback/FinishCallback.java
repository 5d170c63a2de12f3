/*
 * Single-method callback interface whose onFinish takes no arguments and returns nothing.
 */
package com.google.android.apps.authenticator.safe.callback;

public interface FinishCallback
{
    void onFinish();
}
