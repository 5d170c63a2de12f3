/*
 * Shows a feedback menu with three clickable rows: one opens the message screen, one opens the
 * phone dialer with a preset number, and the back row closes the activity. onCreate makes this
 * activity the click listener of all three rows, and onClick picks the action by the clicked
 * view's id.
 */
package com.google.android.apps.authenticator;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.sswl.xiaomiaqlp.R;

/**
 * Feedback Activity
 */
public class FeedbackActivity extends Activity implements View.OnClickListener {

    private LinearLayout messageButton;
    private LinearLayout phoneButton;
    private LinearLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);

        messageButton = (LinearLayout) findViewById(R.id.ll_message);
        messageButton.setOnClickListener(this);
        phoneButton = (LinearLayout) findViewById(R.id.ll_phone);
        phoneButton.setOnClickListener(this);
        backButton = (LinearLayout) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by the clicked view's id; any id not listed falls to the default
        // branch and does nothing.
        switch (v.getId()) {
            // 跳转到留言
            case R.id.ll_message:
                Intent intent = new Intent(FeedbackActivity.this, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // ACTION_DIAL only fills in the number in the dialer, and the user still has to
                // place the call there.
                Intent dialIntent=new Intent("android.intent.action.DIAL", Uri.parse("tel:400-000-0000"));
                startActivity(dialIntent);
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

}
