package com.google.android.apps.authenticator.testability;

import android.content.Context;
import android.content.Intent;

/**
 * Interceptor of intents to be delivered to the framework (for example, launching of an
 * {@link android.app.Activity}).
 */
public interface ActivityIntentInterceptor {

  /**
   * Intercepts the provided intent.
   *
   * @return {@code true} if intent was intercepted, {@code false} otherwise.
   */
  boolean interceptIntent(Context context, Intent intent);
}
