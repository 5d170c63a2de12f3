/*
 * Confirms the user still holds the current phone number by SMS code before moving on to binding a
 * new one. The number comes from the "phoneNamber" extra and is shown masked. Get-code sends a
 * SendSmsRequest for "bind_token", and next sends a CheckSmsRequest; both use the token from the
 * "safeToken" preferences and run as ApiCallback tasks created with this activity. Replies arrive
 * in showResult, which tells them apart by the from tag. A successful send starts a 60-second
 * countdown on the get-code button. A successful check opens CheckCodeNewPhoneActivity and closes
 * this screen. onDestroy removes any pending countdown tick.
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

import com.google.android.apps.authenticator.safe.net.request.CheckSmsRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.task.AccountCheckCodeTask;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class SecureCheckActivity extends Activity implements ContentView {
    LinearLayout titleBackLayout;
    TextView nextView;
    EditText codeInput;
    TextView phoneNumberView;
    TextView getCodeView;
    String phoneNumber = "";
    /**
     * handler and countdownTask are shared by showResult, which starts the countdown, and
     * onDestroy, which cancels it.
     */
    private Handler handler;
    private Runnable countdownTask;
    /**
     * Seconds left before the get-code button reverts to its normal text; each countdown tick
     * displays it and then decrements it.
     */
    private int countdown;
    private ApiCallback checkPresenter;
    private ApiCallback getCodePresenter;
    String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_code_old_phone_namber);
        codeInput = (EditText)findViewById(R.id.get_code_et);
        phoneNumberView = (TextView)findViewById(R.id.phone_number_et);


        Intent intent = getIntent();
        if (intent != null) {
            phoneNumber =  intent.getStringExtra("phoneNamber");
            phoneNumberView.setText(MaskUtil.maskString(phoneNumber));
        }

        nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Only a completely empty field is rejected; whitespace is sent to the server as
                 // is.
                 if (!codeInput.getText().toString().equals("")) {
                     CheckSmsRequest checkRequest = new CheckSmsRequest(SecureCheckActivity.this, token, phoneNumber, codeInput.getText().toString());
                     checkPresenter = new AccountCheckCodeTask(SecureCheckActivity.this, checkRequest);
                     checkPresenter.start();
                 } else {
                     Toast.makeText(SecureCheckActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                 }

            }
        });
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences sp = getSharedPreferences("safeToken", Activity.MODE_PRIVATE); //私有数据

        // Read once in onCreate. The click listeners above run only after onCreate returns, so
        // they always see this value, or "" when no token is stored.
        token = sp.getString("token", "");
        getCodeView = (TextView) findViewById(R.id.get_code_tv);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求验证码
                SendSmsRequest sendRequest = new SendSmsRequest(SecureCheckActivity.this, token, phoneNumber, "bind_token");
                getCodePresenter = new AccountGetCodeTask(SecureCheckActivity.this, sendRequest);
                getCodePresenter.start();

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void showData(BaseResponse data) {

    }

    @Override
    public void showResult(BaseResponse result, String from) {
        // The from tag tells which request produced the reply, and the result is cast to the
        // matching response type.
        if (from.equals("AccountGetCodeResponseData")) {
            SendResponse accountGetCodeResponse = (SendResponse) result;
            // Success is detected only by the server message matching "发送成功" exactly; any other
            // message is shown as a long toast.
            if (accountGetCodeResponse.getMessage().equals("发送成功")) {
                countdown = 60;

                getCodeView.setBackgroundResource(R.drawable.hqyzm);
                getCodeView.setBackgroundResource(R.drawable.an_3);
                // The post-decrement shows "60s" and leaves countdown at 59. Of the two
                // backgrounds set just above, an_3 is the one that stays.
                getCodeView.setText(countdown-- + "s");

                //倒计时效果
                if (handler != null) {
                    // Cancels a countdown left over from an earlier successful send, so that two
                    // runnables never decrement the same counter.
                    handler.removeCallbacks(countdownTask);
                }
                handler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        //每隔1s循环执行run方法
                        handler.postDelayed(this, 1000);
                        // Each tick re-posts itself first, then shows and decrements the count.
                        // The ticks show 59s down to 1s; the tick that shows "1s" brings countdown
                        // to 0, cancels the re-post just queued and restores the button text and
                        // background. This happens after about 59 seconds.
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
                handler.postDelayed(countdownTask, 1000);
            } else {
                Toast.makeText(this, accountGetCodeResponse.getMessage(), Toast.LENGTH_LONG).show();
            }

        } else if (from.equals("AccountCheckCodeResponseData")) {
            ValidateResponse accountCheckCodeResponse = (ValidateResponse) result;
            // On "验证成功", the next screen is started with bindNewPhone "0" and type "phone".
            // finish() keeps back navigation from returning to this code entry.
            if (accountCheckCodeResponse.getMessage().equals("验证成功")) {
                Intent intent = new Intent(SecureCheckActivity.this, CheckCodeNewPhoneActivity.class);
                intent.putExtra("bindNewPhone","0");
                intent.putExtra("type","phone");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, accountCheckCodeResponse.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The other ContentView callbacks are empty here, and isLoading always reports false.
     */
    @Override
    public void showError(Error error) {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    protected void onDestroy() {
        // Removes any queued tick so the runnable does not keep updating the view after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
