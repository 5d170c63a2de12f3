package com.google.android.apps.authenticator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.apps.authenticator.testability.TestableActivity;

/**
 * Stores the account handed over by the binding screens and opens the token screen. It has no
 * layout.
 *
 * <p>Extras: {@code account} (the account name) and {@code key} (its Base32 secret). With a key,
 * the account is saved as TOTP, becomes the current user, and the token screen opens in the bound
 * state. Without one, the token screen opens in the unbound state.
 */
public class EnterKeyActivity extends TestableActivity {

    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_KEY = "key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        String key = intent.getStringExtra(EXTRA_KEY);

        Intent next = new Intent(this, AuthenticatorActivity.class);
        if (key != null && key.length() > 0) {
            AuthenticatorActivity.persistAccount(this, account, key, null,
                    AccountStore.OtpType.TOTP, AccountStore.DEFAULT_COUNTER);
            SharedPreferences.Editor editor =
                    getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).edit();
            editor.putString("currentUserName", account);
            editor.putString("key", key);
            editor.commit();
        } else {
            next.putExtra("comeFormNoBound", "1");
        }
        startActivity(next);
        finish();
    }
}
