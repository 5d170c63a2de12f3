/*
 * Shows a settings screen whose entries are added from the preferences XML resource after the base
 * class's onCreate has run.
 */
package com.google.android.apps.authenticator;

import android.os.Bundle;

import com.google.android.apps.authenticator.testability.TestablePreferenceActivity;
import com.sswl.xiaomiaqlp.R;

/**
 * Settings screen built from the preferences XML.
 */
public class SettingsActivity extends TestablePreferenceActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.preferences);
  }
}
