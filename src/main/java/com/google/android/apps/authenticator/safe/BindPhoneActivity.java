/*
 * Binds an account to a phone number and then fetches a token secret, which it hands to
 * EnterKeyActivity. onCreate takes uid, account and token from the starting intent and wires the
 * buttons for the steps: request an SMS code, verify it (which reveals a confirm panel), then
 * confirm, which sends a device-derived key. Each step starts an ApiCallback task built with this
 * activity, and showResult handles each step's response, choosing the branch by a type string.
 * Three string flags, where "0" means enabled, gate the get-code, check-code and confirm actions.
 * Two Handler/Runnable pairs drive the notice-reading countdown and the code-resend countdown;
 * onDestroy cancels both.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.callback.FinishCallback;
import com.google.android.apps.authenticator.safe.net.request.BindDynamicPasswordRequest;
import com.google.android.apps.authenticator.safe.net.request.BindPhoneRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.SecretResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.VerifyResponse;
import com.google.android.apps.authenticator.safe.task.AccountBoundPhoneTask;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.BindTokenTask;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

/**
 * 绑定手机界面
 *
 */
public class BindPhoneActivity extends Activity implements ContentView{
    /**
     * Static, so it is shared across instances; it must be set through setBindCallback before a
     * successful bind reaches showResult, which calls onFinish on it.
     */
    public static FinishCallback bindCallback;
    EditText phoneNumberEdit;
    Button checkCodeButton;
    EditText codeEdit;
    TextView getCodeTextView;
    LinearLayout titleBackLayout;
    LinearLayout dialogLayout;
    LinearLayout confirmLayout;
    TextView denyTextView;//拒绝
    TextView confirmTextView;//读了之后10秒倒计时
    TextView yesTextView;//同意
    Button readButton;
    private Handler getCodeHandler;//获取验证码倒计时handler
    private int countdownSeconds;//获取验证码倒计时
    private Runnable getCodeCountdown;//获取验证码倒计时更新
    /**
     * Pair driving the reading-notice countdown shown in confirmTextView.
     */
    private Handler countdownHandler;
    private Runnable countdownTask;
    /**
     * Counts down once from 10 and is never reset, so pressing read again after it reached 0 shows
     * the final label on the first tick.
     */
    int readCountdown = 10;//阅读秒数限制
    private ApiCallback getCodeTask;//获取验证码网络请求
    private ApiCallback checkCodeTask;//验证码需要网络请求的回调
    private ApiCallback bindPhoneTask;//绑定密保网络请求回调
    /**
     * Taken from the starting intent: token goes into all three requests, uid into the bind-phone
     * and bind-token requests, and account only to EnterKeyActivity.
     */
    String uid;
    String account;
    String token;
    /**
     * "0" means enabled; any other value makes get-code and check-code show a reminder toast and
     * makes confirm do nothing.
     */
    String getCodeEnabled="1";//按钮是否点亮
    String checkCodeEnabled="1";
    String confirmEnabled="1";
    public static void setBindCallback(FinishCallback callback) {
        bindCallback = callback;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_phone);
        Intent intent= getIntent();
        if(intent!=null){
            uid=intent.getStringExtra("uid");
            account=intent.getStringExtra("account");
            token=intent.getStringExtra("token");
        }
        phoneNumberEdit=(EditText) this.findViewById(R.id.phone_number_et);
        codeEdit=(EditText) this.findViewById(R.id.get_code_et);
        denyTextView=(TextView) this.findViewById(R.id.deny_tv);
        denyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yesTextView=(TextView) this.findViewById(R.id.yes_tv);
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final step from the confirm panel: sends token, the device-derived key and uid,
                // handled in showResult under "BindTokenResponseData".
                String key=getEncryptKey();
                BindDynamicPasswordRequest bindDynamicPasswordRequest=new BindDynamicPasswordRequest(BindPhoneActivity.this,token,key,uid);
                bindPhoneTask=new BindTokenTask(BindPhoneActivity.this,bindDynamicPasswordRequest);
                bindPhoneTask.start();
            }
        });

        dialogLayout=(LinearLayout) this.findViewById(R.id.relieve_token_ll_dialog);
        // The empty listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        confirmTextView=(TextView) this.findViewById(R.id.confirm_tv);
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the notice is allowed only once confirmEnabled is "0".
                if(confirmEnabled.equals("0")){
                    dialogLayout.setVisibility(View.GONE);
                }
            }
        });
        confirmLayout=(LinearLayout) this.findViewById(R.id.comfirm_ll);
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        readButton=(Button)this.findViewById(R.id.read);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a countdown still pending from an earlier press, so repeated presses
                // never run two tickers at once.
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacks(countdownTask);
                }
                countdownHandler = new Handler();
                countdownTask = new Runnable() {
                    @Override
                    public void run() {
                        // Reposting first keeps the tick repeating, and the removeCallbacks in the
                        // else branch then cancels this very post; the label shows 10 down to 1 on
                        // successive seconds, then the final text about 10 s after the press.
                        countdownHandler.postDelayed(this, 1000);
                        if (readCountdown>0) {
                            confirmTextView.setText(readCountdown +"");
                            readCountdown--;
                        } else {
                            confirmTextView.setText("朕知道了");
                            countdownHandler.removeCallbacks(countdownTask);//移除Handler 如果不调用这个方法那么Handler会一直存在实时监听
                            //点亮按钮
                            getCodeTextView.setBackgroundResource(R.drawable.dl);
                            // Unlocking at the end of the countdown gives checkCodeButton the an_2
                            // background, unlike the dl background set in onCreate.
                            checkCodeButton.setBackgroundResource(R.drawable.an_2);
                            getCodeEnabled="0";
                            checkCodeEnabled="0";
                            confirmEnabled="0";
                        }
                    }
                };
                countdownHandler.postDelayed(countdownTask, 0); //立即开始倒计时
                // The notice overlay appears at the same moment the countdown starts.
                dialogLayout.setVisibility(View.VISIBLE);
            }
        });
        getCodeTextView=(TextView) this.findViewById(R.id.get_code_tv);
        getCodeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only "0" lets the SMS request through.
               if(getCodeEnabled.equals("0")){
                   /**
                    * 获取验证码网络请求
                    */
                   SendSmsRequest accountGetCodeRequest=new SendSmsRequest(BindPhoneActivity.this,token,phoneNumberEdit.getText().toString(),"bind_token");
                   // Sends the typed phone number and the literal "bind_token"; the reply is
                   // handled under "AccountGetCodeResponseData".
                   getCodeTask=new AccountGetCodeTask(BindPhoneActivity.this,accountGetCodeRequest);
                   getCodeTask.start();
               }else{
                   Toast.makeText(BindPhoneActivity.this,"亲，请先阅读注意事项哦^-^",Toast.LENGTH_SHORT).show();
               }

            }
        });
        checkCodeButton=(Button) this.findViewById(R.id.check_code);
        checkCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkCodeEnabled.equals("0")) {
                    // Sends the typed phone and code; a success reply opens confirmLayout in
                    // showResult.
                    BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(BindPhoneActivity.this, uid, token,phoneNumberEdit.getText().toString(),codeEdit.getText().toString());
                    checkCodeTask = new AccountBoundPhoneTask(BindPhoneActivity.this, bindPhoneRequest);
                    checkCodeTask.start();
                }else{
                    Toast.makeText(BindPhoneActivity.this,"亲，请先阅读注意事项哦^-^",Toast.LENGTH_SHORT).show();
                }
            }
        });
        titleBackLayout=(LinearLayout) this.findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial state: both buttons get the dl background and all flags are "0", so every action
        // responds even before the reading countdown has run.
        getCodeTextView.setBackgroundResource(R.drawable.dl);
        checkCodeButton.setBackgroundResource(R.drawable.dl);
        getCodeEnabled="0";
        checkCodeEnabled="0";
        confirmEnabled="0";
    }

    /**
     * Left empty; among the ContentView methods, only showResult reacts to task results here.
     */
    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void showData(BaseResponse response) {

    }

    @Override
    public void showError(Error error) {

    }

    @Override
    public void showResult(BaseResponse response, String type) {
        // The type string picks the response class to cast to; a string matching no branch is
        // ignored.
        if(type.equals("AccountGetCodeResponseData")){
            SendResponse sendResponse=(SendResponse)response;
            // Success is detected by exact message text, and any other message is shown to the
            // user as it is.
            if(sendResponse.getMessage().equals("发送成功")){
                // Trace: the label shows "60s" at once and the counter drops to 59; each later
                // tick shows the value and then decrements, so after "1s" the counter hits 0 and
                // the label resets, about 60 s after the send.
                countdownSeconds=60;
                getCodeTextView.setBackgroundResource(R.drawable.hqyzm);
                // This replaces the hqyzm background set on the previous line, so only an_3
                // remains.
                getCodeTextView.setBackgroundResource(R.drawable.an_3);
                getCodeTextView.setText((countdownSeconds--)+"s");
                // A second successful send cancels the running countdown and restarts it from 60.
                if (getCodeHandler != null) {
                    getCodeHandler.removeCallbacks(getCodeCountdown);
                }
                getCodeHandler=new Handler();
                getCodeCountdown = new Runnable() {
                    @Override
                    public void run() {
                        // Reposting before the check lets the removeCallbacks below cancel the
                        // pending tick once the count ends.
                        getCodeHandler.postDelayed(this, 1000);
                        getCodeTextView.setText(countdownSeconds-- + "s");
                        getCodeTextView.setBackgroundResource(R.drawable.an_3);
                        // True only when the counter is exactly 0, right after "1s" is shown.
                        if (countdownSeconds <= 0 && countdownSeconds > -1) {
                            getCodeHandler.removeCallbacks(getCodeCountdown);//移除Handler 如果不调用这个方法那么Handler会一直存在实时监听
                            getCodeTextView.setTextColor(Color.WHITE);
                            getCodeTextView.setText("获取验证码");
                            getCodeTextView.setBackgroundResource(R.drawable.dl);
                        }
                    }
                };
                getCodeHandler.postDelayed(getCodeCountdown, 1000);
            }else{
                Toast.makeText(this,sendResponse.getMessage(),Toast.LENGTH_LONG).show();
            }
        }else if(type.equals("AccountBoundPhoneResponseData")){
            VerifyResponse verifyResponse=(VerifyResponse)response;
            // Verification success is matched on exact message text and only reveals the confirm
            // panel; binding happens later.
            if(verifyResponse.getMessage().equals("验证成功")){
                confirmLayout.setVisibility(View.VISIBLE);
            }else{
                Toast.makeText(this,verifyResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if(type.equals("BindTokenResponseData")){
            SecretResponse secretResponse=(SecretResponse)response;
            // Here success is the status "1", not the message text.
            if(secretResponse.getStatus().equals("1")){
                // The uid is written with commit, which is synchronous, so it is stored before
                // EnterKeyActivity starts.
                SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("currentUid", uid);
                editor.commit();
                Intent bindToken = new Intent(this, EnterKeyActivity.class);
                bindToken.putExtra("account", account);
                // The secret from the response reaches EnterKeyActivity under the extra "key",
                // together with the account name.
                bindToken.putExtra("key", secretResponse.getSecret());
                startActivity(bindToken);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                // Called before finish; a callback that was never set would fail here after the
                // next screen has already been started.
                bindCallback.onFinish();
                finish();
            }else{
                Toast.makeText(this,secretResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void attachView(View rootView) {

    }

    @Override
    public boolean isLoading() {
        // Always false.
        return false;
    }

    @Override
    public void hideLoading() {

    }
    /**
     * The key sent with the bind-token request is the first 16 characters of HashUtil.md5 of the
     * DeviceInfo device id; substring requires that result to have at least 16 characters.
     */
    public String getEncryptKey() {
        return HashUtil.md5(DeviceInfo.getDeviceId(getApplicationContext())).substring(0, 16);
    }

    @Override
    protected void onDestroy() {
        // Removing pending ticks stops both countdowns from touching this screen's views after it
        // is destroyed.
        if (getCodeHandler != null) {
            getCodeHandler.removeCallbacks(getCodeCountdown);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }
}
