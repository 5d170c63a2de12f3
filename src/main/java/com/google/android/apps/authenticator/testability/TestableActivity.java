/*
 * Activity base that lets AppObjects.getInterceptor() see each intent passed to startActivity or
 * startActivityForResult first. The framework starts the activity only when no interceptor is set
 * or the interceptor returns false.
 */
package com.google.android.apps.authenticator.testability;

import android.app.Activity;
import android.content.Intent;

/**
 * Testable version of {@link android.app.Activity}, providing an injection point for activity
 * instrumentation.
 */
public class TestableActivity extends Activity {

  @Override
  public void startActivity(Intent intent) {
    ActivityIntentInterceptor interceptor = AppObjects.getInterceptor();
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
