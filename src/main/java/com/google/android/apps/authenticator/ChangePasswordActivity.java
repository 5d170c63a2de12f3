/*
 * Takes a new password twice, checks that it is not empty and that both entries match, then asks
 * the server for the user's profile with the stored uid and token. showResult handles the reply
 * tagged GetUserEncryptedInfoResponseData. Only when the call succeeds and a phone is bound does
 * it open ChangePasswordChackPhoneActivity with that phone and both entries, and then close this
 * screen. The other ContentView callbacks do nothing.
 */
package com.google.android.apps.authenticator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.ChangePasswordChackPhoneActivity;
import com.google.android.apps.authenticator.safe.net.request.GetUserEncryptedInfoRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ProfileResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetUserEncryptedInfoTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

/**
 * Change password, first step: takes the new password twice, then fetches the bound phone and
 * hands both on to ChangePasswordChackPhoneActivity, which checks the SMS code and resets.
 */
public class ChangePasswordActivity extends Activity implements ContentView {
    private EditText newPasswordInput;
    private EditText repeatInput;
    /**
     * Holds the latest profile request; each valid tap on next builds and starts a new one.
     */
    private ApiCallback infoTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changepas_layout);
        newPasswordInput = (EditText) findViewById(R.id.et_new_pwd);
        repeatInput = (EditText) findViewById(R.id.et_new_pwd1);
        TextView nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = newPasswordInput.getText().toString();
                // An empty entry is rejected before the two entries are compared, so two empty
                // fields count as empty, not as a match.
                if (password.equals("")) {
                    Toast.makeText(ChangePasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(repeatInput.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // The uid and token come from two different preference files and fall back to
                    // an empty string when absent; they are sent as read.
                    String uid = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE).getString("currentUid", "");
                    String token = getSharedPreferences("safeToken", MODE_PRIVATE).getString("token", "");
                    infoTask = new GetUserEncryptedInfoTask(ChangePasswordActivity.this,
                            new GetUserEncryptedInfoRequest(ChangePasswordActivity.this, uid, token));
                    infoTask.start();
                }
            }
        });
        LinearLayout titleBack = (LinearLayout) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void showResult(BaseResponse response, String tag) {
        // Replies with any other tag are ignored.
        if (tag.equals("GetUserEncryptedInfoResponseData")) {
            ProfileResponse profile = (ProfileResponse) response;
            if (!profile.getSuccess()) {
                // On failure the server's own message is shown and the user stays on this screen.
                Toast.makeText(this, profile.getResultMessage(), Toast.LENGTH_LONG).show();
            } else if (profile.getPhone().equals("")) {
                // Success with an empty phone means nothing is bound, so the flow stops here with
                // a prompt to bind a phone first.
                Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, ChangePasswordChackPhoneActivity.class);
                intent.putExtra("haveBoundPhoneNamber", profile.getPhone());
                // Both fields are read again when the reply arrives, so text edited while the
                // request was running is what gets passed on.
                intent.putExtra("et_new_pwd", newPasswordInput.getText().toString());
                intent.putExtra("et_new_pwd1", repeatInput.getText().toString());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing means going back from the next screen skips this step.
                finish();
            }
        }
    }

    @Override
    public void attachView(View view) {
    }

    @Override
    public void showProgress(int progress) {
    }

    @Override
    public void showData(BaseResponse response) {
    }

    @Override
    public void showError(Error error) {
    }

    /**
     * Always reports not loading.
     */
    @Override
    public boolean isLoading() {
        return false;
    }
}
