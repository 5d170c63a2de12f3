/*
 * Collects a new phone number and the SMS code sent to it, then submits them either as a phone
 * binding or as a code check. The uid and token come from SharedPreferences, while the bind mode
 * and request type come from the launching intent. Both buttons read the typed number at click
 * time. Get-code sends an SMS request to that number through AccountGetCodeTask, and next chooses
 * AccountBoundPhoneTask or CheckCodeTask according to bindMode. Results come back through
 * showResult, which runs a 60-second resend countdown or closes the screen when the server message
 * matches its success text. onDestroy cancels pending countdown ticks.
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

import com.google.android.apps.authenticator.safe.net.request.BindPhoneRequest;
import com.google.android.apps.authenticator.safe.net.request.ChangeEncryptedRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.server.response.VerifyResponse;
import com.google.android.apps.authenticator.safe.task.AccountBoundPhoneTask;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.CheckCodeTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

public class CheckCodeNewPhoneActivity extends Activity implements ContentView {

    LinearLayout titleBack;
    TextView getCodeView;
    String token, uid;
    EditText codeEdit;
    EditText phoneEdit;
    TextView nextView;
    String newPhone = "";//新手机号码
    String bindMode = "0";//为"1"时绑定新手机，否则校验验证码
    /**
     * The request type, forwarded unchanged to ChangeEncryptedRequest in the code-check path.
     */
    String requestType = "";
    /**
     * Seconds left in the resend countdown, reset to 60 on each successful send.
     */
    private int countdown;
    private ApiCallback getCodeTask;
    private Handler handler;
    private Runnable countdownTask;
    private ApiCallback bindPhoneTask;
    private ApiCallback checkCodeTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_code_new_phonen_amber);

        codeEdit = (EditText) findViewById(R.id.get_code_et);
        phoneEdit = (EditText) findViewById(R.id.get_phone_et);
        //获取缓存数据
        SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName",
                MODE_PRIVATE);
        // Falls back to the uid field itself, which is still null at this point.
        uid = preferences.getString("currentUid", uid);
        //获取传参
        Intent intent = getIntent();
        if (intent != null) {
            // The extra replaces the "0" default, and only the exact string "1" selects binding.
            bindMode = intent.getStringExtra("bindNewPhone");
            requestType = intent.getStringExtra("type");
        }
        nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is re-read on every click, so editing the field after requesting a
                // code changes which number is submitted.
                newPhone = phoneEdit.getText().toString();
                // The checks run phone first, then code. Each empty field gets its own toast and
                // stops the submit.
                if (!newPhone.equals("")) {
                    if (!codeEdit.getText().toString().equals("")) {
                        // "1" binds the typed number to the account. Any other value runs a code
                        // check that carries requestType.
                        if (bindMode.equals("1")) {
                            BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(CheckCodeNewPhoneActivity.this,
                                    uid,
                                    token,
                                    newPhone,
                                    codeEdit.getText().toString());

                            bindPhoneTask = new AccountBoundPhoneTask(CheckCodeNewPhoneActivity.this, bindPhoneRequest);
                            bindPhoneTask.start();
                        } else {
                            // The typed number is passed twice: once as the phone, and once in the
                            // slot that EmailChackPhoneActivity fills from its "InputValue" extra.
                            ChangeEncryptedRequest checkCodeRequest = new ChangeEncryptedRequest(CheckCodeNewPhoneActivity.this,
                                    token,
                                    uid,
                                    newPhone,
                                    codeEdit.getText().toString(),
                                    requestType,
                                    newPhone);
                            // A fresh task is built for each click, and the field keeps only the
                            // latest one.
                            checkCodeTask = new CheckCodeTask(CheckCodeNewPhoneActivity.this, checkCodeRequest);
                            checkCodeTask.start();
                        }
                    } else Toast.makeText(CheckCodeNewPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(CheckCodeNewPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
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
                MODE_PRIVATE);
        // The token is read after the listeners are registered, but they only use it on click,
        // after onCreate has returned.
        token = tokenPreferences.getString("token", "");

        getCodeView = (TextView) findViewById(R.id.get_code_tv);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code goes to whatever number is typed, so an empty field is refused before
                // any request is built.
                newPhone = phoneEdit.getText().toString();
                if (!newPhone.equals("")) {
                    //获取验证码
                    SendSmsRequest sendSmsRequest = new SendSmsRequest(CheckCodeNewPhoneActivity.this,
                            token,
                            newPhone,
                            "bind_token");
                    // Each click starts a new send, replacing the previous task reference.
                    getCodeTask = new AccountGetCodeTask(CheckCodeNewPhoneActivity.this, sendSmsRequest);
                    getCodeTask.start();
                } else
                    Toast.makeText(CheckCodeNewPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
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
    public boolean isLoading() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showResult(BaseResponse response, String action) {
        // The action string picks the branch and the cast, so a response of the wrong class for
        // its action throws ClassCastException.
        if (action.equals("AccountGetCodeResponseData")) {
            SendResponse sendResponse = (SendResponse) response;
            // Success is an exact match on the message text. Any other message is shown in a long
            // toast, and no countdown starts.
            if (sendResponse.getMessage().equals("发送成功")) {
                countdown = 60;
                getCodeView.setBackgroundResource(R.drawable.hqyzm);
                getCodeView.setBackgroundResource(R.drawable.an_3);
                // Post-decrement shows "60s" now and leaves countdown at 59.
                getCodeView.setText(countdown-- + "s");
                // Cancels a countdown left over from an earlier send, so only one runnable drives
                // the label.
                if (handler != null) {
                    handler.removeCallbacks(countdownTask);
                }
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        // Reposting before checking lets the zero check cancel the tick that was
                        // just queued. The label counts 59s down to 1s, then resets to its normal
                        // text about 60 seconds after the send.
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
                // Schedules the first tick one second after "60s" is shown.
                handler.postDelayed(countdownTask, 1000);

            } else {
                Toast.makeText(CheckCodeNewPhoneActivity.this, sendResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("AccountCheckCodeResponseData")) {
            ValidateResponse validateResponse = (ValidateResponse) response;
            if (validateResponse.getMessage().equals("验证成功")) {
                // finish only schedules the close, so the toast shown after it still appears.
                finish();
                Toast.makeText(CheckCodeNewPhoneActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CheckCodeNewPhoneActivity.this, validateResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("AccountBoundPhoneResponseData")) {
            VerifyResponse verifyResponse = (VerifyResponse) response;
            // A binding succeeds on the same exact-text comparison used for the code check, and
            // the screen then closes.
            if (verifyResponse.getMessage().equals("验证成功")) {
                finish();
                Toast.makeText(CheckCodeNewPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CheckCodeNewPhoneActivity.this, verifyResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so the runnable never touches views after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
