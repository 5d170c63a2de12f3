/*
 * PreferenceActivity base with the same interception as TestableActivity: launches reach the
 * framework only when no interceptor is set or it declines the intent.
 */
package com.google.android.apps.authenticator.testability;

import android.content.Intent;
import android.preference.PreferenceActivity;

/**
 * Testable version of {@link android.preference.PreferenceActivity}, providing an injection point
 * for activity instrumentation.
 */
public class TestablePreferenceActivity extends PreferenceActivity {

  @Override
  public void startActivity(Intent intent) {
    ActivityIntentInterceptor interceptor = AppObjects.getInterceptor();
    // The interceptor is fetched on every launch, so one set or cleared later takes effect at
    // once.
    if (interceptor == null || !interceptor.interceptIntent(this, intent)) {
      super.startActivity(intent);
    }
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    ActivityIntentInterceptor interceptor = AppObjects.getInterceptor();
    if (interceptor == null || !interceptor.interceptIntent(this, intent)) {
      super.startActivityForResult(intent, requestCode);
    }
  }
}
