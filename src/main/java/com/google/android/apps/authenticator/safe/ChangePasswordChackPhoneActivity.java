/*
 * Lets the user confirm a password change with an SMS code sent to the phone already bound to the
 * account. onCreate reads the uid and token from two SharedPreferences files, and reads the bound
 * phone and both new-password strings from the launching intent. It then wires three buttons: back
 * closes the screen, get-code sends an SMS request through AccountGetCodeTask, and next sends a
 * reset request through ChangePasswordTask. The tasks report back through the ContentView method
 * showResult, which either starts a 60-second resend countdown on the code button or closes the
 * screen once the server answers with its success text. onDestroy cancels any pending countdown
 * tick.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.net.request.ResetPwdRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.PlainResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.ChangePasswordTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class ChangePasswordChackPhoneActivity extends Activity implements ContentView {

    LinearLayout titleBack;
    TextView getCodeView;
    String token, uid;
    TextView phoneNumberView;
    EditText codeEdit;
    EditText phoneEdit;
    TextView nextView;
    String phoneNumber = "";//绑定的手机号码
    String newPwd1 = "";
    String newPwd = "";
    /**
     * Seconds left before the code button returns to its normal label. It is set to 60 on each
     * successful send and lowered by one on each tick.
     */
    private int countdown;

    private ApiCallback firstTask;
    private ApiCallback secondTask;
    private ApiCallback getCodeTask;

    private Handler handler;
    private Runnable countdownTask;
    private ChangePasswordTask changePasswordTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_chack_phone);

        phoneNumberView = (TextView) findViewById(R.id.phone_number_et);
        codeEdit = (EditText) findViewById(R.id.get_code_et);
        phoneEdit = (EditText) findViewById(R.id.get_phone_et);
        //获取缓存数据
        SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName",
                getApplicationContext().MODE_PRIVATE);
        // The fallback is the uid field itself, which is still null at this point, so a missing
        // key leaves uid null.
        uid = preferences.getString("currentUid", uid);
        //获取传参
        Intent intent = getIntent();
        if (intent != null) {
            // These extras replace the empty-string defaults, and getStringExtra yields null for
            // any extra the caller did not put.
            phoneNumber = intent.getStringExtra("haveBoundPhoneNamber");
            newPwd1 = intent.getStringExtra("et_new_pwd1");
            newPwd = intent.getStringExtra("et_new_pwd");
        }
        phoneNumberView.setText(MaskUtil.maskString(phoneNumber));
        nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected, so a code made of spaces is still
                // sent.
                if (!codeEdit.getText().toString().equals("")) {
                    // uid, token and phoneNumber are read from the fields when the click happens,
                    // not when the listener is registered.
                    ResetPwdRequest request = new ResetPwdRequest(ChangePasswordChackPhoneActivity.this,
                            uid,
                            token,
                            newPwd,
                            newPwd1,
                            phoneNumber,
                            codeEdit.getText().toString());
                    // A new task is built for each click, and the field keeps only the latest one.
                    changePasswordTask = new ChangePasswordTask(ChangePasswordChackPhoneActivity.this, request);
                    changePasswordTask.start();
                } else Toast.makeText(ChangePasswordChackPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        });
        titleBack = (LinearLayout) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //获取缓存数据
        SharedPreferences tokenPreferences = getSharedPreferences("safeToken",
                getApplicationContext().MODE_PRIVATE);
        // This is read after the listeners are registered. That still works because the listeners
        // only read token when clicked, which cannot happen before onCreate returns.
        token = tokenPreferences.getString("token", "");

        getCodeView = (TextView) findViewById(R.id.get_code_tv);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码
                SendSmsRequest sendSmsRequest = new SendSmsRequest(ChangePasswordChackPhoneActivity.this,
                        token,
                        phoneNumber,
                        "bind_token");
                // The SMS always goes to the bound number from the intent, never to anything typed
                // in phoneEdit.
                getCodeTask = new AccountGetCodeTask(ChangePasswordChackPhoneActivity.this, sendSmsRequest);
                getCodeTask.start();
            }
        });
    }

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void showData(BaseResponse data) {

    }

    @Override
    public void attachView(View v) {

    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public void showResult(BaseResponse response, String action) {
        // The action string selects both the branch and the cast. Each action must therefore
        // arrive with the matching response class, or the cast throws ClassCastException.
        if (action.equals("AccountGetCodeResponseData")) {
            SendResponse sendResponse = (SendResponse) response;
            // Success is judged by an exact match on the server message text, and any other
            // message is shown to the user as a long toast.
            if (sendResponse.getMessage().equals("发送成功")) {
                countdown = 60;
                getCodeView.setBackgroundResource(R.drawable.hqyzm);
                getCodeView.setBackgroundResource(R.drawable.an_3);
                // Post-decrement shows the current value and then lowers it, so "60s" appears now
                // and countdown becomes 59.
                getCodeView.setText(countdown-- + "s");
                // Cancels a countdown still running from an earlier send, so two runnables never
                // tick the same label.
                if (handler != null) {
                    handler.removeCallbacks(countdownTask);
                }
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        // The next tick is posted first so the countdown keeps going, and at zero
                        // the removeCallbacks below cancels that just-posted tick. Ticks show 59s
                        // down to 1s; the 1s tick leaves countdown at 0, so the label resets about
                        // 60 seconds after the send.
                        handler.postDelayed(this, 1000);
                        getCodeView.setText(countdown-- + "s");
                        getCodeView.setBackgroundResource(R.drawable.an_3);
                        if (countdown == 0) {
                            handler.removeCallbacks(countdownTask);
                            getCodeView.setTextColor(Color.WHITE);
                            getCodeView.setText("获取验证码");
                            getCodeView.setBackgroundResource(R.drawable.dl);
                        }
                    }
                };
                // The first tick runs one second after "60s" is shown.
                handler.postDelayed(countdownTask, 1000);

            } else {
                Toast.makeText(ChangePasswordChackPhoneActivity.this, sendResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("AccountCheckCodeResponseData")) {
            ValidateResponse validateResponse = (ValidateResponse) response;
            // Handles code-check results, closing the screen only on an exact match with the
            // success text.
            if (validateResponse.getMessage().equals("验证成功")) {
                Toast.makeText(ChangePasswordChackPhoneActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(ChangePasswordChackPhoneActivity.this, validateResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("ChangePasswordResponseData")) {
            PlainResponse plainResponse = (PlainResponse) response;
            // The password change counts as done only when the message equals the success text,
            // and the screen then closes.
            if (plainResponse.getMessage().equals("验证成功")) {
                    Toast.makeText(ChangePasswordChackPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
            } else {
                Toast.makeText(ChangePasswordChackPhoneActivity.this, plainResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the runnable does not update views of a destroyed activity.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
