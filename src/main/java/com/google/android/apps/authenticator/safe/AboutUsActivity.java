/*
 * Shows the about-us screen: the title back area closes it, and tapping the agreement text opens
 * SafeTokenWebviewActivity on the agreement page with its back button hidden.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sswl.xiaomiaqlp.R;

public class AboutUsActivity extends Activity {

    LinearLayout titleBackLayout;
    TextView agreementText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreementText = (TextView) findViewById(R.id.ffxy_tv);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AboutUsActivity .this, SafeTokenWebviewActivity.class);
                intent.putExtra("url", "https://safeapp.example/pages/agreement.html");
                // The flag is passed as the string "1", not as a boolean.
                intent.putExtra("hiddenBackButton", "1");
                startActivityForResult(intent, 101);
            }
        });
    }
}
