/*
 * Runs a binding screen in three steps. The user asks for an SMS code for the phone passed in the
 * launching intent, submits that code, then confirms, and the server returns a secret that is
 * handed to EnterKeyActivity. Each button starts a task with this activity as its ContentView, and
 * all three tasks report back through showResult, which routes on a type string. The string fields
 * getCodeEnabled, checkCodeEnabled and dialogDismissable act as gates where "0" means allowed.
 * onCreate ends with all three at "0", and the notice countdown also sets them to "0" when it
 * finishes. Two Handler countdowns, one for the code label and one for the notice dialog, share
 * views with the click handlers and are cancelled in onDestroy.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.callback.FinishCallback;
import com.google.android.apps.authenticator.safe.net.request.CheckSmsRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.net.request.BindDynamicPasswordRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.SecretResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.task.AccountCheckCodeTask;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.BindTokenTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class GetCodeActivity extends Activity implements ContentView {
    LinearLayout titleBack;
    TextView getCodeText;
    EditText codeInput;
    Button checkCodeButton;
    String phone;
    String account;
    String uid;
    private ApiCallback getCodeTask;
    private ApiCallback checkCodeTask;
    private ApiCallback bindTokenTask;
    TextView messageView;
    /**
     * Starts as "1" (blocked), but onCreate overwrites it with "0" before any click can reach it.
     */
    String getCodeEnabled = "1";
    String checkCodeEnabled = "1";
    String dialogDismissable = "1";
    LinearLayout dialogLayout;
    Button readButton;
    LinearLayout confirmLayout;
    TextView confirmView;
    private Handler readHandler;
    private Runnable readRunnable;
    TextView yesView;
    TextView denyView;
    /**
     * Seconds shown by the notice countdown, counting down from 10 and decremented once per tick.
     */
    int countdownSeconds = 10;
    /**
     * Seconds left before the get-code label returns to its idle text; set to 60 on each
     * successful send.
     */
    private int codeCountdown;
    private Handler countdownHandler;
    private Runnable countdownRunnable;
    /**
     * Extra from the launching intent, sent with each of the three requests.
     */
    String token;
    /**
     * Static so the launching screen can register it before this activity exists. It is called
     * without a null check, so it must be set before a bind succeeds.
     */
    public static FinishCallback bindCallback;

    public static void setBindCallback(FinishCallback bindCallback) {
        GetCodeActivity.bindCallback = bindCallback;
    }

    /**
     * The ContentView hooks other than showResult are left empty, so loading, progress and errors
     * produce no UI in this class.
     */
    @Override
    public void attachView(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean isLoading() {
        // Always false; no loading state is tracked here.
        return false;
    }

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void showData(BaseResponse response) {

    }

    @Override
    public void showResult(BaseResponse response, String type) {
        // Each task passes a type string naming its response, and each branch's cast relies on
        // that name matching the response class. An unrecognised type is ignored.
        if (type.equals("AccountGetCodeResponseData")) {
            SendResponse data = (SendResponse) response;
            // Success is detected by an exact match on the server's message text; any other
            // message is shown as a long toast.
            if (data.getMessage().equals("发送成功")) {
                codeCountdown = 60;
                getCodeText.setBackgroundResource(R.drawable.hqyzm);
                getCodeText.setBackgroundResource(R.drawable.an_3);
                // Shows "60s" and leaves codeCountdown at 59 for the first tick.
                getCodeText.setText(codeCountdown-- + "s");
                // Cancels an earlier countdown, so a second successful send doesn't leave two
                // runnables decrementing the same counter.
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacks(countdownRunnable);
                }
                countdownHandler = new Handler();
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Reposts before updating, so that the removeCallbacks on the last tick
                        // cancels this pending post and ends the loop.
                        countdownHandler.postDelayed(this, 1000);
                        getCodeText.setText(codeCountdown-- + "s");
                        getCodeText.setBackgroundResource(R.drawable.an_3);
                        // Trace: ticks show 59s down to 2s. The tick that writes "1s" brings the
                        // counter to 0, and the same run replaces that text with the idle label,
                        // about 60 seconds after the send.
                        if (codeCountdown == 0) {
                            countdownHandler.removeCallbacks(countdownRunnable);
                            getCodeText.setTextColor(Color.WHITE);
                            getCodeText.setText("获取验证码");
                            getCodeText.setBackgroundResource(R.drawable.dl);
                        }
                    }
                };
                countdownHandler.postDelayed(countdownRunnable, 1000);
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (type.equals("AccountCheckCodeResponseData")) {
            ValidateResponse data = (ValidateResponse) response;
            // Same exact-text success check as the send branch; on success only the confirmation
            // layout is revealed.
            if (data.getMessage().equals("验证成功")) {
                confirmLayout.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (type.equals("BindTokenResponseData")) {
            SecretResponse data = (SecretResponse) response;
            // Status "1" marks a successful bind; anything else shows the server message and
            // leaves the screen open.
            if (data.getStatus().equals("1")) {
                // Stores the uid that now holds the token; commit writes synchronously, so the
                // value is saved before the next activity starts.
                SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("currentUid", uid);
                editor.commit();
                Intent intent = new Intent(GetCodeActivity.this, EnterKeyActivity.class);
                intent.putExtra("account", account);
                // The secret from the bind response travels to EnterKeyActivity under the "key"
                // extra, next to the account name.
                intent.putExtra("key", data.getSecret());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The callback runs before this activity finishes itself.
                bindCallback.onFinish();
                finish();
            } else {
                Toast.makeText(GetCodeActivity.this, data.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showError(Error error) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_code);
        messageView = (TextView) findViewById(R.id.teb_sand_message);
        Intent intent = getIntent();
        // Without an intent, phone, account, uid and token stay null, and the later requests are
        // built with those nulls.
        if (intent != null) {
            phone = intent.getStringExtra("phone");
            account = intent.getStringExtra("account");
            uid = intent.getStringExtra("uid");
            // maskPhone needs a phone of at least 4 characters, so a missing or short phone extra
            // throws here while the screen is created.
            String textForMessage = "我们将向您的密保手机：" + "<font color='#ff0000'>" + MaskUtil.maskString(maskPhone(phone)) + "</font>" + " 发送验证短信，确认手机可用请点击获取验证码";
            messageView.setText(Html.fromHtml(textForMessage));
            token = intent.getStringExtra("token");
        }
        codeInput = (EditText) findViewById(R.id.get_code_et);
        denyView = (TextView) findViewById(R.id.deny_tv);
        denyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yesView = (TextView) findViewById(R.id.yes_tv);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the token, a key derived from this device and the uid; the reply reaches
                // showResult as BindTokenResponseData.
                String deviceKey = getDeviceKey();
                BindDynamicPasswordRequest data = new BindDynamicPasswordRequest(GetCodeActivity.this, token, deviceKey, uid);
                bindTokenTask = new BindTokenTask(GetCodeActivity.this,data);
                bindTokenTask.start();
            }
        });
        dialogLayout = (LinearLayout) findViewById(R.id.relieve_token_ll_dialog);
        // An empty listener makes the layout clickable, so taps on it are consumed instead of
        // reaching views beneath.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        confirmLayout = (LinearLayout) findViewById(R.id.comfirm_ll);
        // Same as the dialog layout: the empty listener only absorbs taps.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        readButton = (Button) findViewById(R.id.read);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countdownSeconds is a field and is never reset, so after one full run a later
                // click shows the final label on the first tick. Each click stops a countdown still
                // running and starts its own runnable on a fresh Handler.
                if (readHandler != null) {
                    readHandler.removeCallbacks(readRunnable);
                }
                readHandler = new Handler();
                readRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Reposting first lets the final branch's removeCallbacks cancel the
                        // pending post and stop the loop.
                        readHandler.postDelayed(this, 1000);
                        if (countdownSeconds > 0) {
                            confirmView.setText(countdownSeconds + "");
                            countdownSeconds--;
                        } else {
                            confirmView.setText("朕知道了");
                            readHandler.removeCallbacks(readRunnable);
                            // This runs only after a click, so getCodeText and checkCodeButton,
                            // assigned later in onCreate, are already set.
                            getCodeText.setBackgroundResource(R.drawable.dl);
                            checkCodeButton.setBackgroundResource(R.drawable.an_2);
                            getCodeEnabled = "0";
                            checkCodeEnabled = "0";
                            dialogDismissable = "0";
                        }
                    }
                };
                readHandler.postDelayed(readRunnable, 0);
                dialogLayout.setVisibility(View.VISIBLE);
            }
        });
        confirmView = (TextView) findViewById(R.id.confirm_tv);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice can be closed only once dialogDismissable is "0"; the end of onCreate
                // or the countdown's final tick sets that.
                if (dialogDismissable.equals("0")) {
                    dialogLayout.setVisibility(View.GONE);
                }
            }
        });
        getCodeText = (TextView) findViewById(R.id.get_code_tv);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the gate is not "0", the click only shows a toast asking the user to read
                // the notice first.
                if (getCodeEnabled.equals("0")) {
                    // Sent with the fixed label "bind_token"; the reply arrives in showResult as
                    // AccountGetCodeResponseData. Clicks during the 60-second countdown are not
                    // blocked here.
                    SendSmsRequest data = new SendSmsRequest(GetCodeActivity.this, token, phone, "bind_token");
                    getCodeTask = new AccountGetCodeTask(GetCodeActivity.this,data);
                    getCodeTask.start();
                } else {
                    Toast.makeText(GetCodeActivity.this, "亲，请先阅读注意事项哦^-^", Toast.LENGTH_SHORT).show();
                }

            }
        });
        checkCodeButton = (Button) findViewById(R.id.check_code);
        checkCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCodeEnabled.equals("0")) {
                    // Only an exactly empty field is rejected; whitespace-only input is sent as
                    // typed.
                    if (!codeInput.getText().toString().equals("")) {
                        CheckSmsRequest data = new CheckSmsRequest(GetCodeActivity.this, token, phone, codeInput.getText().toString());
                        checkCodeTask = new AccountCheckCodeTask(GetCodeActivity.this,data);
                        checkCodeTask.start();
                    } else {
                        Toast.makeText(GetCodeActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GetCodeActivity.this, "亲，请先阅读注意事项哦^-^", Toast.LENGTH_SHORT).show();
                }
            }
        });
        titleBack = (LinearLayout) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Gives both buttons their active background and opens all three gates, so the flow works
        // without waiting for the notice countdown.
        getCodeText.setBackgroundResource(R.drawable.dl);
        checkCodeButton.setBackgroundResource(R.drawable.dl);
        getCodeEnabled = "0";
        checkCodeEnabled = "0";
        dialogDismissable = "0";
    }

    public String getDeviceKey() {
        String deviceId = DeviceInfo.getDeviceId(getApplicationContext());
        // Requires the hash to be at least 16 characters long, or substring throws; the same
        // device always yields the same key.
        return HashUtil.hash(deviceId).substring(0, 16);
    }

    public String maskPhone(String phone) {
        // Example: "12345678901" becomes "123******8901". A phone shorter than 4 characters throws
        // StringIndexOutOfBoundsException.
        return phone.substring(0, 3) + "******" + phone.substring(phone.length() - 4);
    }

    @Override
    protected void onDestroy() {
        // Removes pending ticks so neither countdown touches views after the activity is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
        if (readHandler != null) {
            readHandler.removeCallbacks(readRunnable);
        }
        super.onDestroy();
    }
}
