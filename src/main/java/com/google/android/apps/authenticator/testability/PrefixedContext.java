package com.google.android.apps.authenticator.testability;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * {@link android.content.Context Context} which prefixes preference storage names with a predefined
 * prefix.
 */
public class PrefixedContext extends ContextWrapper {

  private final String prefix;

  public PrefixedContext(Context base, String prefix) {
    super(base);
    this.prefix = prefix;
  }

  /**
   * Only preference file names get the prefix, e.g. prefix "test_" and name "accounts" open
   * "test_accounts". All other storage uses the base context's names unchanged.
   */
  @Override
  public SharedPreferences getSharedPreferences(String name, int mode) {
    return super.getSharedPreferences(prefix + name, mode);
  }
}
