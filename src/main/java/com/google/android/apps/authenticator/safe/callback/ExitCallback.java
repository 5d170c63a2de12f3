/*
 * Single-method callback; UnBoundChackPhoneActivity calls onExit just before it finishes.
 */
package com.google.android.apps.authenticator.safe.callback;

public interface ExitCallback
{
    void onExit();
}
