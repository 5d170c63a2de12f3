/*
 * Gates entry to the token screen behind a six-digit password or a gesture, and also sets or
 * changes that password, with the mode taken from the "openType" intent extra. Mode 1 on valid
 * input, mode 3 on a matching password, modes 4 and 5 at once, and a matching gesture all start a
 * GetBoundUserListTask built from the stored token and a device-derived key. The task answers
 * through showResult, which picks the current account and opens EnterKeyActivity, or opens
 * AuthenticatorActivity when no usable account comes back. Mode 2 only rewrites the stored
 * password and finishes. The preferences "safeToken", "appPassword", "CurrentTokenUserName" and
 * "Authenticator" hold the state shared with other screens, and showError falls back to the stored
 * username and key.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.AuthenticatorActivity;
import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.callback.FinishCallback;
import com.google.android.apps.authenticator.safe.net.request.GetDynamicPasswordListRequest;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetBoundUserListTask;
import com.google.android.apps.authenticator.safe.gesture.GestureLockView;
import com.google.android.apps.authenticator.safe.gesture.painter.GesturePainter;
import com.google.android.apps.authenticator.safe.gesture.listener.GestureLockListener;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.NameKeys;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

/**
 * 该Activity主要用于设置应用开启时登录的密码
 *
 */
public class APPPasswordActivity extends Activity implements FinishCallback, ContentView, GestureLockListener {

    private EditText inputPassword;
    /**
     * Read only by the mode 3 login button; modes 1 and 2 read inputPassword instead.
     */
    private EditText confirmPassword;
    private LinearLayout titleBackLayout;
    Button confirmButton;
    /**
     * Mode from the launching intent: 1 sets the password, 2 changes it, 3 logs in by password, 4
     * shows flashScreenLayout and fetches at once, 5 shows guidePageLayout and fetches at once;
     * showResult reads it again to choose the success toast.
     */
    private String openType;
    /**
     * Read from the "safeToken" preferences in onCreate and passed to every list request; it is an
     * empty string when nothing is stored.
     */
    String token;
    private ImageView titleBackIcon;
    private TextView tipText;

    /**
     * Starts empty so that showResult can tell whether the saved username matched any returned
     * account.
     */
    private String currentAccount = "";//当前TOTP账号
    private String currentUid;
    private String currentKey;//当前TOTP账号的key

    private String[] secretArray;
    private String[] userNameArray;
    private String[] uidArray;
    private String currentUserName;
    /**
     * Holds the most recently started list request; each start replaces it, so repeated taps start
     * further requests.
     */
    private ApiCallback requestTask;

    private LinearLayout loginLayout;
    private LinearLayout changeLayout;
    private LinearLayout flashScreenLayout;
    private RelativeLayout guidePageLayout;
    private Button loginButton;

    /**
     * Shared by the confirm and login handlers; in mode 3 it is overwritten with the
     * NameKeys.encode form so it can be compared with savedPassword.
     */
    private String enteredPassword = "";//输入的密码
    /**
     * Loaded only in mode 3, in the encoded form written by modes 1 and 2; it stays null in the
     * other modes.
     */
    private String savedPassword;//保存的密码
    GestureLockView gestureLockView;
    TextView hintTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_password_layout);
        //绑定视图
        gestureLockView =  findViewById(R.id.glv);
        gestureLockView.setPainter(new GesturePainter());//设置手势绘制样式
        // Gesture completion reaches onGestureFinished on this activity whatever the openType.
        gestureLockView.setGestureLockListener(this);
        changeLayout = (LinearLayout) findViewById(R.id.app_password_change_ll);
        changeLayout.setVisibility(View.GONE);
        changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽TOTP页面的点击事件
            }
        });
        loginLayout = (LinearLayout) findViewById(R.id.app_password_login_ll);
        loginLayout.setVisibility(View.GONE);
        loginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽TOTP页面的点击事件
            }
        });
        flashScreenLayout = (LinearLayout) findViewById(R.id.flash_screen_ll);
        flashScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽TOTP页面的点击事件
            }
        });
        guidePageLayout = (RelativeLayout) findViewById(R.id.guide_page_rl);
        guidePageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽TOTP页面的点击事件
            }
        });
        loginButton = (Button) findViewById(R.id.app_password_login_bt);
        titleBackIcon = (ImageView) findViewById(R.id.title_back_iv);
        tipText = (TextView) findViewById(R.id.tip_tv);
        inputPassword = (EditText) findViewById(R.id.edit_text1);
        confirmPassword = (EditText) findViewById(R.id.edit_text2);

        //读取token
        SharedPreferences settings = getSharedPreferences("safeToken", MODE_PRIVATE);
        // An empty default is still passed into the request when no token has been saved.
        token = settings.getString("token", "");
        //获取传递来的数据
        Intent intent = getIntent();
        if(intent!=null) {
            openType = intent.getStringExtra("openType");
        }
        //设置密码
        if(openType.equals("1")) {
            changeLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            titleBackIcon.setVisibility(View.GONE);
            tipText.setText("请设置“安全令牌”应用的登录密码，应用将使用此密码进行登录，请注意保管好登录密码");
            inputPassword.setHint("请设置6位数字密码");
            confirmButton = (Button) findViewById(R.id.confirm_bt);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enteredPassword = inputPassword.getText().toString();
                    // Needs exactly six characters that are all digits: "123456" passes, while
                    // "12345a" and "1234567" fail. isAllDigits alone accepts an empty string, so
                    // the length check is what rejects it.
                    if ((enteredPassword.length() == 6&&isAllDigits(enteredPassword))) {
                        Toast.makeText(APPPasswordActivity.this, "设置中...", Toast.LENGTH_SHORT).show();
                        //保存密码
                        SharedPreferences.Editor editor = getSharedPreferences("appPassword", MODE_PRIVATE).edit();
                        // Stores the NameKeys.encode form rather than the raw text; mode 3 encodes
                        // its input the same way, so both sides must keep using the same function.
                        editor.putString("password", NameKeys.encode(inputPassword.getText().toString()));
                        // commit writes synchronously, so the password is persisted before the
                        // list request starts.
                        editor.commit();

                        //从服务器获取绑定用户列表
                        GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(APPPasswordActivity.this, token, getEncryptKey());
                        // The task reports back through showResult or showError on this activity,
                        // which stays open until then.
                        requestTask = new GetBoundUserListTask(APPPasswordActivity.this, getDyPasswordListRequest);
                        requestTask.start();

                    } else {
                        Toast.makeText(APPPasswordActivity.this, "请输入6位纯数字", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        //修改密码
        else if(openType.equals("2")){
            // Mode 2 changes the password locally only: unlike mode 1 it starts no list request
            // and finishes right after saving.
            changeLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            titleBackIcon.setVisibility(View.VISIBLE);
            tipText.setText("请输入您需要修改的登录密码");
            inputPassword.setHint("请设置6位数字密码");
            //返回
            titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
            titleBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            confirmButton = (Button) findViewById(R.id.confirm_bt);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取输入密码
                    enteredPassword = inputPassword.getText().toString();
                    if ((enteredPassword.length() == 6&&isAllDigits(enteredPassword))) {
                        //保存密码
                        SharedPreferences.Editor editor = getSharedPreferences("appPassword", MODE_PRIVATE).edit();
                        editor.putString("password", NameKeys.encode(inputPassword.getText().toString()));
                        editor.commit();
                        finish();
                        Toast.makeText(APPPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(APPPasswordActivity.this, "请输入6位纯数字", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
        //登录
        else if(openType.equals("3")){
            changeLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            // Mode 3 loads the stored password once here, so a change saved elsewhere while this
            // screen is open is not seen.
            SharedPreferences passwordSettings = getSharedPreferences("appPassword", MODE_PRIVATE);
            savedPassword = passwordSettings.getString("password", "");
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enteredPassword = confirmPassword.getText().toString();
                    // The format is checked first, so malformed input gets the same "wrong
                    // password" toast as a mismatch.
                    if ((enteredPassword.length() == 6&&isAllDigits(enteredPassword))) {
                        // Encodes the entry the way modes 1 and 2 stored it, then compares the
                        // encoded strings.
                        enteredPassword = NameKeys.encode(confirmPassword.getText().toString());
                        if(savedPassword.equals(enteredPassword)){
                            Toast.makeText(APPPasswordActivity.this, "登录中...", Toast.LENGTH_SHORT).show();
                            //从服务器获取绑定用户列表
                            GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(APPPasswordActivity.this, token, getEncryptKey());
                            requestTask = new GetBoundUserListTask(APPPasswordActivity.this, getDyPasswordListRequest);
                            requestTask.start();
                        }else{
                            Toast.makeText(APPPasswordActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(APPPasswordActivity.this, "密码错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        else if(openType.equals("4")){
            //屏蔽TOTP管理页面
            changeLayout.setVisibility(View.GONE);
            // Modes 4 and 5 need no input: they cover the screen and start the list request at
            // once, and the response decides the next screen.
            loginLayout.setVisibility(View.GONE);
            flashScreenLayout.setVisibility(View.VISIBLE);
            //从服务器获取绑定用户列表
            GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(this, token, getEncryptKey());
            requestTask = new GetBoundUserListTask(APPPasswordActivity.this, getDyPasswordListRequest);
            requestTask.start();

        }
        else if(openType.equals("5")){
            //屏蔽TOTP管理页面
            changeLayout.setVisibility(View.GONE);
            // Same as mode 4 but shows the guide page layout instead of the flash layout.
            loginLayout.setVisibility(View.GONE);
            guidePageLayout.setVisibility(View.VISIBLE);
            //从服务器获取绑定用户列表
            GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(this, token, getEncryptKey());
            requestTask = new GetBoundUserListTask(APPPasswordActivity.this, getDyPasswordListRequest);
            requestTask.start();
        }

    }

    /**
     * 获取密钥
     * @return
     */
    public String getEncryptKey(){
        // Hashes the device id with HashUtil.hash and keeps the first 16 characters, so every call
        // on one device gives the same key; substring throws if the hash is shorter than 16
        // characters.
        return HashUtil.hash(DeviceInfo.getDeviceId(getApplicationContext())).substring(0,16);
    }

    @Override
    public void showResult(BaseResponse response, String what) {
        // Only responses tagged "GetBoundUserListResponseData" are handled; other tags are
        // ignored.
        if (what.equals("GetBoundUserListResponseData")) {
            AccountListResponse accountListResponse = (AccountListResponse) response;
            // A response counts as usable only when its raw JSON contains "uid" and its code is
            // "0"; anything else goes to the no-bound-account branch.
            if(accountListResponse.getRawJson().indexOf("uid")!=-1&&accountListResponse.getCode().equals("0")
            ){
                secretArray = accountListResponse.getSecrets();
                userNameArray = accountListResponse.getUsernames();
                uidArray = accountListResponse.getUids();
                //设置当前账号以及当前账号的key
                SharedPreferences settings = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
                // Falls back to the first returned username when no current username has been
                // saved.
                currentUserName = settings.getString("currentUserName", userNameArray[0]);

                // Secrets, usernames and uids are read at the same index, so the arrays are
                // treated as parallel. If a username appears twice, the last match wins because
                // later passes overwrite.
                for (int i = 0; i < userNameArray.length; i++) {
                    //设置当前的用户名以及对应的key,uid
                    if (currentUserName.equals(userNameArray[i])){
                        currentAccount = userNameArray[i];
                        currentKey = secretArray[i];
                        currentUid = uidArray[i];
                    }
                }

                // Still empty only if no returned name matched the saved one; the first entry is
                // then used.
                if (currentAccount.equals("") ){
                    currentAccount = userNameArray[0];
                    currentKey = secretArray[0];
                    currentUid = uidArray[0];
                }

                //设置当前用户名对应的uid
                SharedPreferences.Editor editor = settings.edit();
                // Only the uid is written back; the saved currentUserName is left unchanged even
                // when the fallback chose a different account.
                editor.putString("currentUid", currentUid);
                editor.commit();
                //跳转到TOTP管理页
                Intent intent = new Intent(APPPasswordActivity.this, EnterKeyActivity.class);
                // EnterKeyActivity receives the chosen account name and its secret as extras.
                intent.putExtra("account",currentAccount);
                intent.putExtra("key",currentKey);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The toast text depends on openType, and every mode other than 1 and 2 is
                // reported as a login.
                finish();
                if(openType.equals("1")){
                    Toast.makeText(APPPasswordActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                }else if(openType.equals("2")){
                    Toast.makeText(APPPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(APPPasswordActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                }
            }else{
                Intent intent = new Intent(APPPasswordActivity.this, AuthenticatorActivity.class);
                // Tells AuthenticatorActivity it was opened because no usable bound account came
                // back.
                intent.putExtra("comeFormNoBound", "1");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }

        }
    }

    @Override
    public void showProgress(int percentage) {

    }

    @Override
    public void showData(BaseResponse response) {

    }

    @Override
    public void showError(Error error) {
        // A network failure does not block the user: EnterKeyActivity opens with the username and
        // key last stored under "CurrentTokenUserName", both empty strings if they were never
        // stored.
        Toast.makeText(APPPasswordActivity.this, "网络请求失败，请检查网络", Toast.LENGTH_LONG).show();
        SharedPreferences settings = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
        String account = settings.getString("currentUserName","");
        String key = settings.getString("key","");
        Intent intent = new Intent(APPPasswordActivity.this, EnterKeyActivity.class);
        intent.putExtra("account",account);
        intent.putExtra("key",key);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onFinish() {
        // FinishCallback hook that closes this activity.
        finish();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public boolean isLoading() {
        // Always reports not loading; no loading state is tracked.
        return false;
    }

    /**
     * 判断字符串是否为纯数字
     * @param str
     * @return
     */
    public static boolean isAllDigits(String str) {
        // Character.isDigit accepts any Unicode digit, such as full-width ones, and not only ASCII
        // 0-9; an empty string returns true.
        for (int i = 0 ; i < str.length();i++ ) {
            if(!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }



    @Override
    public void onGestureFinished(String inputtedCode) {
        //获取保存的手势密码
        SharedPreferences settings = getSharedPreferences("Authenticator", MODE_PRIVATE);
        // Read fresh on each attempt; when no gesture is stored this is an empty string, which
        // never matches because empty input returns early.
        String  gestureCode = settings.getString("gestureCode", "");
        if (TextUtils.isEmpty(inputtedCode)) {
            // Empty input is ignored without resetting the view.
            return;
        } else {
            // On a match the same list request runs as for the password login, and the view is
            // cleared at once.
            if (gestureCode.equals(inputtedCode)) {
                //从服务器获取绑定用户列表
                GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(APPPasswordActivity.this, token, getEncryptKey());
                requestTask = new GetBoundUserListTask(APPPasswordActivity.this, getDyPasswordListRequest);
                requestTask.start();
                gestureLockView.reset();
            } else {
                Toast.makeText(APPPasswordActivity.this, "密码错误",Toast.LENGTH_SHORT).show();
                // A wrong pattern stays drawn for 400 ms before the view resets.
                gestureLockView.resetAfterDelay(400L);
            }
        }
    }

    @Override
    public void onReset() {

    }
}
