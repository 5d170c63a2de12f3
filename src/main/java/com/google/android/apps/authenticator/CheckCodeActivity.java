package com.google.android.apps.authenticator;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.apps.authenticator.testability.AppObjects;
import com.sswl.xiaomiaqlp.R;

/**
 * Shows the code of an HOTP account for its stored counter, without advancing the counter, so the
 * user can compare it with the code a server expects. The account name comes in the extra
 * {@code user}.
 */
public class CheckCodeActivity extends Activity {

    static final String EXTRA_USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String user = getIntent().getStringExtra(EXTRA_USER);
        AccountStore accountStore = AppObjects.getAccountStore();
        String code;
        try {
            code = AppObjects.getOtpEngine().getCodeForStoredCounter(user);
        } catch (InvalidAccountException e) {
            // The account is gone (e.g. removed meanwhile): nothing to show.
            finish();
            return;
        }

        setContentView(R.layout.check_code);
        ((TextView) findViewById(R.id.code_value)).setText(code);
        ((TextView) findViewById(R.id.counter_value))
                .setText(String.valueOf(accountStore.getCounter(user)));
    }
}
