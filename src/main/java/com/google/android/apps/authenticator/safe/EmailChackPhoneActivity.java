/*
 * Verifies an SMS code sent to the account's bound phone, passing along a request type and an
 * input value supplied by the caller. onCreate loads the uid and token from SharedPreferences,
 * loads the bound phone, type and input value from the launching intent, and shows the phone
 * through MaskUtil.maskString. Get-code sends an SMS request to that phone through
 * AccountGetCodeTask, and next sends a ChangeEncryptedRequest through CheckCodeTask. showResult
 * starts the 60-second resend countdown after a send, or closes the screen once the check
 * succeeds. onDestroy cancels pending ticks.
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

import com.google.android.apps.authenticator.safe.net.request.ChangeEncryptedRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.CheckCodeTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class EmailChackPhoneActivity extends Activity implements ContentView {

    LinearLayout titleBack;
    TextView getCodeView;
    String token, uid;
    TextView phoneNumberView;
    EditText codeEdit;
    EditText phoneEdit;
    TextView nextView;
    /**
     * These three strings are filled from intent extras and sent on with the code check.
     */
    String requestType = "";
    String phoneNumber = "";
    String inputValue = "";
    /**
     * Seconds left before the code button can be used with its normal label again, reset to 60 per
     * successful send.
     */
    private int countdown;

    private ApiCallback firstTask;
    private ApiCallback checkCodeTask;
    private ApiCallback getCodeTask;

    private Handler handler;
    private Runnable countdownTask;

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
        // Falls back to the uid field itself, which is still null here.
        uid = preferences.getString("currentUid", uid);
        //获取传参
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra overwrites its empty-string default, and getStringExtra gives null for an
            // extra that was not put.
            phoneNumber = intent.getStringExtra("haveBoundPhoneNamber");
            requestType = intent.getStringExtra("type");
            inputValue = intent.getStringExtra("InputValue");
        }
        // The masked text is only for display; requests use the unmasked phoneNumber.
        phoneNumberView.setText(MaskUtil.maskString(phoneNumber));
        nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entirely empty code is refused here.
                if (!codeEdit.getText().toString().equals("")) {
                    // token is read from the field at click time, so the value loaded later in
                    // onCreate is already in place.
                    ChangeEncryptedRequest checkCodeRequest = new ChangeEncryptedRequest(EmailChackPhoneActivity.this,
                            token,
                            uid,
                            phoneNumber,
                            codeEdit.getText().toString(),
                            requestType,
                            inputValue);
                    checkCodeTask = new CheckCodeTask(EmailChackPhoneActivity.this, checkCodeRequest);
                    // A new task is created per click, and the field holds only the latest.
                    checkCodeTask.start();
                } else Toast.makeText(EmailChackPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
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
        // The token is loaded after the listeners are registered, which works because they read it
        // only when clicked.
        token = tokenPreferences.getString("token", "");

        getCodeView = (TextView) findViewById(R.id.get_code_tv);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码
                SendSmsRequest sendSmsRequest = new SendSmsRequest(EmailChackPhoneActivity.this,
                        token,
                        phoneNumber,
                        "bind_token");
                // The SMS always targets the bound number from the intent.
                getCodeTask = new AccountGetCodeTask(EmailChackPhoneActivity.this, sendSmsRequest);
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
        // The action string decides the branch and the response cast, so the two must match or a
        // ClassCastException follows.
        if (action.equals("AccountGetCodeResponseData")) {
            SendResponse sendResponse = (SendResponse) response;
            // Success requires an exact match on the message text. Any other message is shown as a
            // long toast.
            if (sendResponse.getMessage().equals("发送成功")) {
                countdown = 60;
                getCodeView.setBackgroundResource(R.drawable.hqyzm);
                getCodeView.setBackgroundResource(R.drawable.an_3);
                // Shows "60s" and leaves countdown at 59 through post-decrement.
                getCodeView.setText(countdown-- + "s");
                // Stops a countdown from an earlier send before starting a new one.
                if (handler != null) {
                    handler.removeCallbacks(countdownTask);
                }
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        // The next tick is queued before the zero check, so removeCallbacks at
                        // zero cancels it. The display runs 59s to 1s, then the label resets.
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
                // The first tick fires one second after the initial "60s".
                handler.postDelayed(countdownTask, 1000);

            } else {
                Toast.makeText(EmailChackPhoneActivity.this, sendResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("AccountCheckCodeResponseData")) {
            ValidateResponse validateResponse = (ValidateResponse) response;
            // The screen closes only when the check message exactly matches the success text.
            if (validateResponse.getMessage().equals("验证成功")) {
                Toast.makeText(EmailChackPhoneActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(EmailChackPhoneActivity.this, validateResponse.getMessage(), Toast.LENGTH_SHORT).show();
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
        // Cancels queued ticks so the runnable does not update views after destruction.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
