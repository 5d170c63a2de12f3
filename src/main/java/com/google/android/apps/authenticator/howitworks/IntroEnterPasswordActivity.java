package com.google.android.apps.authenticator.howitworks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.sswl.xiaomiaqlp.R;

/**
 * The "how it works" page: how the one-time password is entered. Its one button closes it.
 */
public class IntroEnterPasswordActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.howitworks_enter_password);
        findViewById(R.id.button_middle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
