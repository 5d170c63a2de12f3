/*
 * Runs the app's main screen, built from three panels switched by bottom tab buttons: a home panel
 * that shows the six-digit code of the bound account, a token panel, and a user-centre panel whose
 * buttons open other activities or start network tasks. One-time-password accounts are read from
 * AccountStore, their codes come from OtpEngine, and they are kept in the accountItems array
 * behind a list adapter. A CountdownTimer started in onStart and stopped in onStop moves the
 * progress bar every tick and regenerates codes at each cycle end. otpauth URIs from a scan or an
 * incoming intent are checked in handleScanResult and handleOtpUri and then saved through
 * persistAccount. Network tasks report back through showResult, which picks the handler from the
 * response name.
 */
package com.google.android.apps.authenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.apps.authenticator.dataimport.ImportController;
import com.google.android.apps.authenticator.howitworks.IntroEnterPasswordActivity;
import com.google.android.apps.authenticator.safe.AboutUsActivity;
import com.google.android.apps.authenticator.safe.AddBoundActivity;
import com.google.android.apps.authenticator.safe.GameSafeActivity;
import com.google.android.apps.authenticator.safe.LoginActivity;
import com.google.android.apps.authenticator.safe.MySecretActivity;
import com.google.android.apps.authenticator.safe.MyTrackActivity;
import com.google.android.apps.authenticator.safe.SafeTokenWebviewActivity;
import com.google.android.apps.authenticator.safe.SerialNumberActivity;
import com.google.android.apps.authenticator.safe.UnBoundChackPhoneActivity;
import com.google.android.apps.authenticator.safe.callback.ExitCallback;
import com.google.android.apps.authenticator.safe.gesture.activity.GestureSettingListActivity;
import com.google.android.apps.authenticator.safe.net.request.GetOnlineKefuUrlRequest;
import com.google.android.apps.authenticator.safe.net.request.GetUnreadMessageNumRequest;
import com.google.android.apps.authenticator.safe.net.request.GetUserEncryptedInfoRequest;
import com.google.android.apps.authenticator.safe.net.request.GetVersionRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.CountResponse;
import com.google.android.apps.authenticator.safe.server.response.ProfileResponse;
import com.google.android.apps.authenticator.safe.server.response.UpdateResponse;
import com.google.android.apps.authenticator.safe.server.response.UrlResponse;
import com.google.android.apps.authenticator.safe.storage.UpdateChecker;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.CheckVersionTask;
import com.google.android.apps.authenticator.safe.task.GetServicerUrlTask;
import com.google.android.apps.authenticator.safe.task.GetUnreadMessageNumTask;
import com.google.android.apps.authenticator.safe.task.GetUserEncryptedInfoTask;
import com.google.android.apps.authenticator.safe.util.DensityUtil;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.testability.AppObjects;
import com.google.android.apps.authenticator.testability.TestableActivity;
import com.sswl.xiaomiaqlp.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Main activity for the Authenticator. Shows a list of accounts and their
 * codes, along with a widget that refreshes the current code for each account
 * on a regular basis.
 */
public class AuthenticatorActivity extends TestableActivity implements ExitCallback , ContentView {

    /**
     * Name of the bound account; persistAccount sets it and onCreate clears it in not-bound mode.
     * AccountAdapter.getView compares each row against it to choose which code goes on the big
     * digit display. Because it is static, it is shared by every instance and by the other
     * activities that receive it as the "currentUser" extra.
     */
    public static String currentUserName;
    private static final String LOG_TAG = "AuthenticatorActivity";
    /* package */
    static final String ACTION_SCAN_BARCODE = AuthenticatorActivity.class
            .getName() + ".ScanBarcode";
    /**
     * Request code for starting the zxing Activity.
     */
    /* package */
    static final int REQUEST_SCAN = 31337;
    /**
     * Query parameter of an otpauth URI that carries the encoded secret; handleOtpUri rejects the
     * URI when it is missing or empty.
     */
    private static final String PARAM_SECRET = "secret";
    /**
     * Query parameter of a HOTP otpauth URI that holds the starting counter; when it is absent,
     * AccountStore.DEFAULT_COUNTER is used.
     */
    private static final String PARAM_COUNTER = "counter";
    /**
     * How long the device vibrates after an account was saved.
     */
    private static final long VIBRATE_DURATION_MS = 200;
    /**
     * Delay between frames of the refresh animation.
     */
    private static final long PROGRESS_INTERVAL_MS = 100;
    /**
     * Amount of time to leave each frozen OTP on the screen before updating it.
     */
    private static final long HIGHLIGHT_DELAY_MS = 5 * 1000;
    /**
     * Amount of time after which the current OTP is replaced with an empty PIN.
     */
    private static final long RESET_DELAY_MS = 2 * 60 * 1000;
    /**
     * Dialog ID for the dialog offering to uninstall the old app.
     */
    static final int UNINSTALL_DIALOG_ID = 12;
    /**
     * Bundle key under which onSaveInstanceState stores oldAppUninstallIntent, so the uninstall
     * dialog can still start it after the activity is recreated.
     */
    private static final String OLD_APP_UNINSTALL_INTENT_KEY = "oldAppUninstallIntent";
    /**
     * Phase meaning the whole time step remains; onCycleComplete uses it to fill the progress bar
     * again when a new interval begins.
     */
    private static final float FULL_PHASE = 1.0f;
    /**
     * The minimum text scale to use when displaying PINs.
     */
    private static final float EMPTY_PIN_TEXT_SCALE = 0.87f;
    /**
     * Context Menu: Check code <long-click>.
     */
    public static final int MENU_CHECK_CODE = 0;
    /**
     * Context Menu: Rename <long-click>.
     */
    public static final int MENU_RENAME = 1;
    /**
     * Context Menu: Remove Account <long-click>.
     */
    public static final int MENU_REMOVE = 2;
    /**
     * Dialog ID shown when a scanned or passed URI is invalid.
     */
    static final int ERROR_QR_DIALOG_ID = 3;
    /**
     * Key for unfinished SaveKeyDialogParams object.
     */
    private static final String SAVE_KEY_PARAMS_KEY = "saveKeyDialogParams";
    /**
     * Scheme of an otpauth:// URI.
     */
    private static final String SCHEME_OTPAUTH = "otpauth";
    /**
     * Authority of an otpauth:// URI for TOTP.
     */
    private static final String AUTHORITY_TOTP = "totp";
    /**
     * Authority of an otpauth:// URI for HOTP.
     */
    private static final String AUTHORITY_HOTP = "hotp";
    /**
     * Dialog ID for the save key dialog.
     */
    static final int SAVE_KEY_DIALOG_ID = 13;
    /**
     * These layouts are static so that the static persistAccount can switch between the bound and
     * not-bound views; onCreate assigns them each time the activity is created.
     */
    static RelativeLayout backToGameLayout;
    static LinearLayout boundLayout, noBoundLayout, wdlpBoundLayout, wdlpNoBoundLayout,ljbdzhLayout;
    static TextView ljbdzh2Text;
    /**
     * "1" means the activity was opened in not-bound mode, which shows the not-bound layouts and
     * sends feedback clicks to the login prompt. Any other value means bound. persistAccount sets
     * it back to "0" once an account is saved.
     */
    static String noBoundFlag = "0";
    LinearLayout tabOneBtnDt,tabOneBtnLp,tabTwoBtnDt, tabTwoBtnLp, tabThreeBtnDt, tabThreeBtnLp,tabOneBtnGd, tabTwoBtnGd, tabThreeBtnGd, userCenterPanel,wdlpPanel, panelYzzx, noUpdateDialog, updateAvailableDialog,gameSafeButton,urgentFrozenButton,mySecretButton,myTrackButton,changePasswordButton,customerServiceButton,unbindButton, timeLayout,serialNumberButton,securityFaqButton,gestureSettingButton,feedbackButton,versionUpdateButton,aboutUsButton,shareButton, moreButton;
    LinearLayout bindDialogLayout, relieveTokenDialog, feedbackDialogLayout;
    LinearLayout copyButton;
    /**
     * Network tasks started from the buttons and the unread poll; each one reports back to this
     * activity through showResult, with a response name that picks the branch.
     */
    ApiCallback userInfoTask, servicerUrlTask, versionCheckTask, unreadCountTask;
    TextView accountText, accountText2, denyText, confirmText,confirmVersionText, topSpotText, denyBindText,confirmBindText,feedbackLoginText, unbindInfoText;
    ImageView backToGameImage;
    int progressBarWidth;
    String downloadUrl, latestVersion, currentVersion;
    /**
     * Code most recently shown on the digit display; showCurrentOtp updates it and the copy button
     * puts it on the clipboard. It holds the placeholder until a row for the current user has been
     * drawn.
     */
    String currentOtp = "000000";

    TextView tokenDigitText1, tokenDigitText2, tokenDigitText3, tokenDigitText4, tokenDigitText5, tokenDigitText6;
    ClipboardManager clipboardManager;
    LinearLayout progressBar;
    View progressCover;
    /**
     * Layout params of the bar that covers the progress bar; updateProgress rewrites its width on
     * every tick and applies it again with setLayoutParams.
     */
    LinearLayout.LayoutParams progressCoverParams;
    /**
     * Intent to display after the old app's alarm is cancelled.
     */
    private Intent oldAppUninstallIntent;
    /**
     * Whether a check was already started for the old app.
     */
    private boolean isUninstallCheckRunning;
    /**
     * List of one-time PIN accounts.
     */
    private AccountItem[] accountItems = new AccountItem[0];
    /**
     * Adapter for the list of accounts (which is accountItems).
     */
    private AccountAdapter accountAdapter;
    /**
     * {@code true} if a save key operation is pending (waiting for the user to
     * confirm overwrite of existing key).
     */
    private boolean saveKeyPending;
    /**
     * Runs the unread-count poll of the bound state. onDestroy stops it.
     */
    private Handler unreadHandler;
    /**
     * Object that stores information about a save key dialog that is shown.
     */
    private SaveKeyParams pendingSaveKeyParams;
    private View noAccountsView;
    private View accountsPresentView;
    /**
     * Prompt shown to the user - an instruction specific to the current OTP
     * provider that tells the user how to trigger a new code for a HOTP
     * account.
     */
    private TextView enterPinPromptText;
    /**
     * Provides the current time.
     */
    private TimeProvider timeProvider;
    /**
     * Source of time.
     */
    private TimeSource timeSource;
    /**
     * Task that repeatedly updates the displayed {@link #userListView} on the UI thread.
     */
    private CountdownTimer countdownTimer;
    /**
     * Remaining fraction of the current time step, written by updateProgress. getView reads it for
     * new TOTP rows and updateCountdownIndicators reads it for rows already shown, so both always
     * draw the same phase.
     */
    private double phase;
    /**
     * Access to the account names stored on the disk.
     */
    private AccountStore accountStore;
    /**
     * Computes the one-time passwords and gives the time objects.
     */
    private OtpEngine otpEngine;
    /**
     * Time of the last back key press, used for the press-twice-to-exit check.
     */
    private long lastBackPressTime = 0;


    /**
     * Creates the screen: it looks up every view and attaches its listener, picks the bound or
     * not-bound layout from the launch intent, starts the unread-message poll in bound mode,
     * brings back accounts kept across a configuration change, and on a first launch handles the
     * launch intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the ExitCallback of the unbind activity, so onExit can finish
        // this screen from there.
        UnBoundChackPhoneActivity.setFinishListener(this);
        accountStore = AppObjects.getAccountStore();
        otpEngine = AppObjects.getOtpEngine();


        setTitle(R.string.app_name);

        // The countdown timer built in startProgressTimer needs these two objects, so they must be
        // set before onStart runs.
        timeProvider = otpEngine.getTimeProvider();
        timeSource = otpEngine.getTimeSource();
        setContentView(R.layout.main);

        // Initialises the sharing library once here, before shareApp can open its share panel.
        ShareSDK.initSDK(this);

        backToGameLayout = (RelativeLayout) findViewById(R.id.back_to_game_rl);
        backToGameImage = (ImageView) findViewById(R.id.back_to_game_tv);
        backToGameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored token and user id, with "" when they are missing. The same pair
                // of reads appears in the unbind, poll and onActivityResult paths.
                String token = getSharedPreferences("safeToken", Context.MODE_PRIVATE).getString("token", "");
                String uid = getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");

                Intent intent = new Intent(AuthenticatorActivity.this, SafeTokenWebviewActivity.class);
                intent.putExtra("url", "https://safeapp.vendor.example/pages/mymsg.html?token=" + token + "&uid=" + uid);
                intent.putExtra("hiddenBackButton", "1");
                // Request code 101 has no case in onActivityResult, but the unread-message count
                // is refetched there after any activity returns.
                startActivityForResult(intent, 101);

            }
        });
        progressBar = (LinearLayout) findViewById(R.id.progress_bar);
        progressBarWidth = progressBar.getWidth();
        progressCover = findViewById(R.id.cover_on_progress_bar);
        progressCoverParams = (LinearLayout.LayoutParams) progressCover.getLayoutParams();

        //检查更新后弹框的回调
        confirmVersionText = (TextView) findViewById(R.id.confirm_version_tv);
        // Closes the "no update" overlay that showResult opened after a version check.
        confirmVersionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noUpdateDialog.setVisibility(View.GONE);
            }
        });
        denyText = (TextView) findViewById(R.id.deny_tv);
        denyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAvailableDialog.setVisibility(View.GONE);
            }
        });
        confirmText = (TextView) findViewById(R.id.yes_tv);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the currentVersion, latestVersion and downloadUrl fields that showResult
                // filled in, so this button only works after a version check has come back with
                // status "1".
                checkForUpdate(currentVersion, latestVersion, AuthenticatorActivity.this.downloadUrl);
            }
        });

        panelYzzx = (LinearLayout) findViewById(R.id.yzzx2_ll);
        // An empty click listener makes the panel clickable, so taps on it are used up here
        // instead of reaching the views stacked beneath it. The other empty listeners below on
        // panels and overlay dialogs work the same way.
        panelYzzx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        //首页加号点击
        moreButton = (LinearLayout) findViewById(R.id.more_iv);
        // Opens AddBoundActivity for the current user, using a fade transition in place of the
        // default slide.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, AddBoundActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        //底部tab栏点击
        tabOneBtnDt = (LinearLayout) findViewById(R.id.an_01dt);
        // Each of the three tab bars has three buttons, and each button shows one of panelYzzx,
        // wdlpPanel and userCenterPanel while hiding the other two. wdlpPanel and userCenterPanel
        // are assigned further down, which is fine because clicks only arrive after onCreate
        // returns.
        tabOneBtnDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.VISIBLE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });
        tabOneBtnLp = (LinearLayout) findViewById(R.id.an_02lp);
        tabOneBtnLp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.VISIBLE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });
        tabOneBtnGd = (LinearLayout) findViewById(R.id.an_02gd);
        tabOneBtnGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.VISIBLE);
            }
        });

        //我的令牌切页事件
        wdlpPanel = (LinearLayout) findViewById(R.id.wdlp2);
        wdlpPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        gameSafeButton = (LinearLayout) findViewById(R.id.yxbh);
        gameSafeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, GameSafeActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
            }
        });
        mySecretButton = (LinearLayout) findViewById(R.id.wdmb);
        mySecretButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, MySecretActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
            }
        });
        myTrackButton = (LinearLayout) findViewById(R.id.wdzj);
        myTrackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, MyTrackActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
            }
        });
        changePasswordButton = (LinearLayout) findViewById(R.id.xgmm);
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, ChangePasswordActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
            }
        });
        urgentFrozenButton = (LinearLayout) findViewById(R.id.jjdj);
        urgentFrozenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, UrgentFrozenActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);
            }
        });
        customerServiceButton = (LinearLayout) findViewById(R.id.kfzx);
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-service URL is fetched in the background; the
                // GetServicerURLResponseData branch of showResult opens it in a web view.
                GetOnlineKefuUrlRequest req = new GetOnlineKefuUrlRequest(AuthenticatorActivity.this);
                //调取客服接口
                servicerUrlTask = new GetServicerUrlTask(AuthenticatorActivity.this, req);
                servicerUrlTask.start();
            }
        });
        //解绑确认弹框
        bindDialogLayout = (LinearLayout) findViewById(R.id.if_bind_dialog);
        bindDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        denyBindText = (TextView) findViewById(R.id.deny_tv_jb);
        denyBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindDialogLayout.setVisibility(View.GONE);
            }
        });
        unbindInfoText = (TextView) findViewById(R.id.njyjb);
        confirmBindText = (TextView) findViewById(R.id.yes_tv_jb);
        confirmBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button asks the server for the user's encrypted profile. The
                // GetUserEncryptedInfoResponseData branch of showResult opens the phone check when
                // a phone number is bound, or shows a toast when there is none.
                String token = getSharedPreferences("safeToken", Context.MODE_PRIVATE).getString("token", "");
                String uid = getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");
                GetUserEncryptedInfoRequest request = new GetUserEncryptedInfoRequest(AuthenticatorActivity.this, uid, token);
                //手机绑定调取
                userInfoTask = new GetUserEncryptedInfoTask(AuthenticatorActivity.this, request);
                userInfoTask.start();

                bindDialogLayout.setVisibility(View.GONE);
            }
        });
        unbindButton = (LinearLayout) findViewById(R.id.zhjb);
        unbindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unbinding goes through this confirm overlay; only its confirm button starts the
                // profile request.
                bindDialogLayout.setVisibility(View.VISIBLE);
            }
        });
        //用户中心tap切页事件
        tabTwoBtnDt = (LinearLayout) findViewById(R.id.an_02dt);
        tabTwoBtnDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.VISIBLE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });
        tabTwoBtnLp = (LinearLayout) findViewById(R.id.an_01lp);
        tabTwoBtnLp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.VISIBLE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });

        tabTwoBtnGd = (LinearLayout) findViewById(R.id.an_022gd);
        tabTwoBtnGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.VISIBLE);
            }
        });
        timeLayout = (LinearLayout) findViewById(R.id.u_time);
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        //查看序列号
        serialNumberButton = (LinearLayout) findViewById(R.id.ckxlh);
        serialNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, SerialNumberActivity.class);
                startActivity(intent);
            }
        });
        //使用说明
        securityFaqButton = (LinearLayout) findViewById(R.id.sybz);
        securityFaqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, SafeTokenWebviewActivity.class);
                intent.putExtra("url", "https://safeapp.vendor.example/pages/security_faq.html");
                intent.putExtra("hiddenBackButton", "1");
                startActivityForResult(intent, 101);
            }
        });
        //手势密码
        gestureSettingButton = (LinearLayout) findViewById(R.id.u_opem);
        gestureSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, GestureSettingListActivity.class);
                startActivity(intent);
            }
        });
        //意见反馈
        feedbackDialogLayout = (LinearLayout) findViewById(R.id.yjfk_dialog);
        feedbackDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        feedbackButton = (LinearLayout) findViewById(R.id.yjfk);
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In not-bound mode, feedback asks the user to log in first through an overlay;
                // otherwise FeedbackActivity opens straight away.
                if (noBoundFlag.equals("1")) {
                    feedbackDialogLayout.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(AuthenticatorActivity.this, FeedbackActivity.class);
                    startActivity(intent);
                }
            }
        });
        feedbackLoginText = (TextView) findViewById(R.id.yjfk_tv);
        feedbackLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackDialogLayout.setVisibility(View.GONE);
                Intent intent = new Intent(AuthenticatorActivity.this, LoginActivity.class);
                intent.putExtra("openLoginLayoutBackButton", "1");
                startActivity(intent);
                // Half a second after the login activity starts, the first panel is shown again,
                // so the user lands on the home panel when they come back.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        panelYzzx.setVisibility(View.VISIBLE);
                        wdlpPanel.setVisibility(View.GONE);
                        userCenterPanel.setVisibility(View.GONE);
                    }
                }, 500);

            }
        });
        //版本更新
        versionUpdateButton = (LinearLayout) findViewById(R.id.bbgx);
        versionUpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetVersionRequest request = new GetVersionRequest(AuthenticatorActivity.this);
                //检查更新调用
                versionCheckTask = new CheckVersionTask(AuthenticatorActivity.this, request);
                versionCheckTask.start();
            }
        });
        //关于我们
        aboutUsButton = (LinearLayout) findViewById(R.id.gywm);
        aboutUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });

        //分享
        shareButton = (LinearLayout) findViewById(R.id.tjgxhb);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        tabThreeBtnDt = (LinearLayout) findViewById(R.id.an_022dt);
        tabThreeBtnDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.VISIBLE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });
        tabThreeBtnLp = (LinearLayout) findViewById(R.id.an_022lp);
        tabThreeBtnLp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.VISIBLE);
                userCenterPanel.setVisibility(View.GONE);
            }
        });
        tabThreeBtnGd = (LinearLayout) findViewById(R.id.an_01gd);
        tabThreeBtnGd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                panelYzzx.setVisibility(View.GONE);
                wdlpPanel.setVisibility(View.GONE);
                userCenterPanel.setVisibility(View.VISIBLE);
            }
        });

        userCenterPanel = (LinearLayout) findViewById(R.id.yhzx2);
        userCenterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        noUpdateDialog = (LinearLayout) findViewById(R.id.no_updata_dialog);
        noUpdateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        updateAvailableDialog = (LinearLayout) findViewById(R.id.if_updata_dialog);
        updateAvailableDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The copy button copies currentOtp, which is the code shown in the digits, not a code
        // taken from a list row.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        copyButton = (LinearLayout) findViewById(R.id.copy2);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = ClipData.newPlainText("Label", currentOtp);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(AuthenticatorActivity.this, "动态密码复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        //解绑令牌
        relieveTokenDialog = (LinearLayout) findViewById(R.id.relieve_token_ll_dialog);
        // A tap anywhere on this overlay closes it.
        relieveTokenDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relieveTokenDialog.setVisibility(View.GONE);
            }
        });
        //绑定页面
        boundLayout = (LinearLayout) findViewById(R.id.shouye_bound_ll);
        noBoundLayout = (LinearLayout) findViewById(R.id.shouye_nobound_ll);
        wdlpBoundLayout = (LinearLayout) findViewById(R.id.wdlp_bound_ll);
        wdlpNoBoundLayout = (LinearLayout) findViewById(R.id.wdlp_nobound_ll);
        ljbdzhLayout = (LinearLayout) findViewById(R.id.ljbdzh_ll);
        // Both of these views start LoginActivity with its back button enabled.
        ljbdzhLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, LoginActivity.class);
                intent.putExtra("openLoginLayoutBackButton", "1");
                startActivity(intent);
            }
        });

        ljbdzh2Text = (TextView) findViewById(R.id.ljbdzh2_tv);
        ljbdzh2Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AuthenticatorActivity.this, LoginActivity.class);
                intent.putExtra("openLoginLayoutBackButton", "1");
                startActivity(intent);
            }
        });



        // The six text views each show one character of the current code; showCurrentOtp fills
        // them.
        tokenDigitText1 = (TextView) findViewById(R.id.token_tv1);
        tokenDigitText2 = (TextView) findViewById(R.id.token_tv2);
        tokenDigitText3 = (TextView) findViewById(R.id.token_tv3);
        tokenDigitText4 = (TextView) findViewById(R.id.token_tv4);
        tokenDigitText5 = (TextView) findViewById(R.id.token_tv5);
        tokenDigitText6 = (TextView) findViewById(R.id.token_tv6);
        accountText = (TextView) findViewById(R.id.account_tv);
        accountText2 = (TextView) findViewById(R.id.account_tv2);
        topSpotText = (TextView) findViewById(R.id.top_spot);
        // A launch with "comeFormNoBound" set to "1" puts the screen in not-bound mode.
        Intent intent = getIntent();
        if (null != intent) {

            noBoundFlag = intent.getStringExtra("comeFormNoBound");
        }
        // If the extra is missing, noBoundFlag is null, and concatenating it with "" turns it into
        // the text "null". That is not "1", so the else branch (bound mode) runs instead of
        // throwing.
        noBoundFlag = noBoundFlag + "";
        if (noBoundFlag.equals("1")) {
            boundLayout.setVisibility(View.GONE);
            noBoundLayout.setVisibility(View.VISIBLE);
            wdlpBoundLayout.setVisibility(View.GONE);
            wdlpNoBoundLayout.setVisibility(View.VISIBLE);
            // Not-bound mode has no current user, so no list row matches, and the big digit
            // display keeps its placeholder.
            currentUserName = "";
            backToGameLayout.setVisibility(View.GONE);

        } else {
            boundLayout.setVisibility(View.VISIBLE);
            noBoundLayout.setVisibility(View.GONE);
            wdlpBoundLayout.setVisibility(View.VISIBLE);
            wdlpNoBoundLayout.setVisibility(View.GONE);
            backToGameLayout.setVisibility(View.VISIBLE);

            // The poll handler is created only in bound mode; onDestroy clears its callbacks when
            // it exists.
            unreadHandler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reposts itself before doing the work, so polling repeats every 30 seconds
                    // regardless of how long the request takes, until onDestroy.
                    unreadHandler.postDelayed(this, 30 * 1000);
                    //调用获取消息
                    String token = getSharedPreferences("safeToken", Context.MODE_PRIVATE).getString("token", "");
                    String uid = getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");
                    GetUnreadMessageNumRequest numRequest = new GetUnreadMessageNumRequest(AuthenticatorActivity.this, uid, token);
                    unreadCountTask = new GetUnreadMessageNumTask(AuthenticatorActivity.this, numRequest);
                    unreadCountTask.start();
                }
            };
            // A delay of zero queues the first poll right after onCreate finishes; the runnable
            // then queues itself again every 30 seconds.
            unreadHandler.postDelayed(runnable, 0);

        }

        // Use the accounts list saved in a prior instance of the activity if
        // available
        Object savedAccounts = getLastNonConfigurationInstance();
        // onRetainNonConfigurationInstance hands back the same accountItems array, so the codes
        // survive a rotation without being computed again.
        if (savedAccounts != null) {
            accountItems = (AccountItem[]) savedAccounts;
            // On resume, allow all HOTP accounts to have their buttons clicked
            for (AccountItem account : accountItems) {
                // The handlers that would re-enable these buttons belonged to listeners of the
                // previous instance, so every HOTP button is enabled here.
                if (account.isHotp) {
                    account.buttonEnabled = true;
                }
            }
        }
        if (savedInstanceState != null) {
            // Restores the uninstall intent and any save waiting for confirmation, so dialogs
            // rebuilt after recreation have their data.
            oldAppUninstallIntent = savedInstanceState.getParcelable(OLD_APP_UNINSTALL_INTENT_KEY);
            pendingSaveKeyParams = (SaveKeyParams) savedInstanceState.getSerializable(SAVE_KEY_PARAMS_KEY);
        }
        userListView = (ListView) findViewById(R.id.user_list);
        noAccountsView = findViewById(R.id.content_no_accounts);
        accountsPresentView = findViewById(R.id.content_accounts_present);
        // Shows either the welcome view or the accounts view, depending on whether any accounts
        // were restored; on a fresh start the array is empty, so the welcome view is shown.
        noAccountsView.setVisibility(accountItems.length > 0 ? View.GONE : View.VISIBLE);
        accountsPresentView.setVisibility(accountItems.length > 0 ? View.VISIBLE : View.GONE);
        TextView detailsText = (TextView) findViewById(R.id.details);
        detailsText.setText(Html.fromHtml(getString(R.string.welcome_page_details)));

        View startHowItWorksButton = findViewById(R.id.how_it_works_button);
        startHowItWorksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHowItWorks();
            }
        });
        View startAddAccountButton = findViewById(R.id.add_account_button);
        startAddAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddAccount();
            }
        });

        enterPinPromptText = (TextView) findViewById(R.id.enter_pin_prompt);

        accountAdapter = new AccountAdapter(this, R.layout.user_row, accountItems);
        // The list stays hidden until reloadAccounts finds at least one stored account;
        // reloadAccounts then shows it and registers the context menu.
        userListView.setVisibility(View.GONE);
        userListView.setAdapter(accountAdapter);
        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             * Clicking anywhere in a list item except the button should immediately
             * generate a new code. This is just a convenience for the user and does
             * the same thing as clicking the button.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getView stores an AccountClickListener as the tag of each HOTP row and null for
                // each TOTP row, so only HOTP rows react to this click.
                AccountClickListener listener = (AccountClickListener) view.getTag();
                View button = view.findViewById(R.id.next_otp);
                // A disabled button means the code was just generated and is being held on screen
                // for HIGHLIGHT_DELAY_MS, so the click is ignored.
                if ((listener != null) && button.isEnabled()) {
                    listener.onClick(view);
                }

                userListView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
        });

        // Only on a first creation: after recreation the launch intent has already been handled,
        // and doing it again would prompt again for the same account.
        if (savedInstanceState == null) {
            AppObjects.getFeatureHooks().onAuthenticatorCreated(this);

            checkOldAppUninstall();
            handleIntent(getIntent());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
                return true;
            } else {
                this.finish();
            }
        }
        // On a first press the key is consumed and the time is recorded; a second press within
        // 2000 ms finishes the activity. For example, presses at 10000 and 11500 ms are 1500 ms
        // apart, so the second press exits, while a press at 12500 ms would only show the toast
        // again.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sends a launch intent to the scanner or the URI handler. A null intent or a missing action
     * is ignored, and so is ACTION_MAIN when it has no data.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // ACTION_SCAN_BARCODE is the action set by createIntent.
        if (ACTION_SCAN_BARCODE.equals(action)) {
            startScan();
        } else {
            // Ignore the intent (e.g., ACTION_MAIN)
            if (intent.getData() != null) {
                // This activity was started via an intent filter (e.g.,
                // otpauth://...)
                handleScanResult(intent.getData(), true);
            }
        }
    }

    /**
     * Only the uninstall intent and the pending save parameters go into the bundle; the account
     * list travels through onRetainNonConfigurationInstance instead.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OLD_APP_UNINSTALL_INTENT_KEY, oldAppUninstallIntent);
        outState.putSerializable(SAVE_KEY_PARAMS_KEY, pendingSaveKeyParams);
    }

    /**
     * Hands the current array to the next instance; onCreate reads it back with
     * getLastNonConfigurationInstance.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        return accountItems;
    }

    /**
     * With an existing instance, new launch intents arrive here and go through the same handling
     * as the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(getString(R.string.app_name), LOG_TAG + ": onNewIntent");
        handleIntent(intent);
    }

    /**
     * onStart and onStop pair up, so codes are only regenerated while the activity is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startProgressTimer();
    }

    /**
     * Tries the old-app check again on each resume; checkOldAppUninstall returns at once if a
     * check is still running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(getString(R.string.app_name), LOG_TAG + ": onResume");
        checkOldAppUninstall();
    }

    @Override
    protected void onStop() {
        stopProgressTimer();
        super.onStop();
    }

    /**
     * Removes every pending poll runnable, so the 30-second loop that reposts itself stops with
     * the activity.
     */
    @Override
    protected void onDestroy() {
        if (unreadHandler != null) {
            unreadHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Starts the task that updates the user list with current pin values on a
     * regular interval.
     */
    private void startProgressTimer() {
        // Stops any timer that is still running first, so two timers never tick at the same time.
        stopProgressTimer();

        countdownTimer = new CountdownTimer(timeProvider, timeSource, PROGRESS_INTERVAL_MS);
        countdownTimer.setListener(new CountdownTimer.CountdownListener() {
            @Override
            public void onTick(long millisRemaining) {
                // Each callback checks isFinishing, so no views are updated and no codes computed
                // after finish has been called.
                if (isFinishing()) {
                    // Activity is finishing -- only update the pins if a
                    // finish request has not been made.
                    return;
                }

                updateCountdown(millisRemaining);
            }

            @Override
            public void onCycleEnd() {
                if (isFinishing()) {
                    // Activity is finishing -- only regenerate the pins if a
                    // finish request has not been made.
                    return;
                }

                onCycleComplete();
            }
        });
        countdownTimer.start();
    }

    /**
     * Stops the task that updates the displayed pin lists.
     */
    private void stopProgressTimer() {
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    /**
     * Refreshes all accounts' OTP values, skipping accounts that should not be
     * refreshed.
     */
    protected void refreshAccounts() {
        // Passing false keeps the current array and adapter unless the number of stored accounts
        // has changed.
        reloadAccounts(false);
    }

    /**
     * Updates the amount of time left in the current TOTP interval.
     *
     * @param phase Fraction of the current TOTP interval that remains
     *              (ranges from {@code 0.0} to {@code 1.0}).
     */
    private void updateProgress(double phase) {
        this.phase = phase;
        updateCountdownIndicators();
        // The cover bar's width is the phase times 200 dp, converted to pixels. For example, phase
        // 0.5 gives 100 dp, and FULL_PHASE gives 200 dp.
        progressCoverParams.width = DensityUtil.dpToPx(
                AuthenticatorActivity.this, (int) (phase * 200.0));
        progressCover.setLayoutParams(progressCoverParams);
    }

    private void updateCountdown(long millisRemaining) {
        // Turns the remaining time into a fraction of one time step. For example, 15000 ms left in
        // a 30000 ms step gives a phase of 0.5.
        updateProgress(millisRemaining / (double) TimeUtil.toMillis(timeProvider.getTimeStep()));
    }

    /**
     * Carries out tasks to be performed at the end of a TOTP interval.
     */
    private void onCycleComplete() {
        // Regenerate all TOTP/HOTP pins
        refreshAccounts();

        // Refresh progress
        updateProgress(FULL_PHASE);
    }

    /**
     * Updates countdown indicators for TOTP accounts
     */
    private void updateCountdownIndicators() {
        // Only the rows currently on screen are updated here; rows drawn later pick up the phase
        // in getView.
        int listElementCount = userListView.getChildCount();
        for (int i = 0; i < listElementCount; i++) {
            // Update countdown indicator if it's there
            View listElement = userListView.getChildAt(i);

            // HOTP rows have their countdown icon hidden but still hold it, so the view is found
            // and updated in those rows too.
            View countdownIndicator = listElement.findViewById(R.id.countdown_icon);
            if (countdownIndicator != null) {
                ((CountdownIndicator) countdownIndicator).setPhase(phase);
            }
        }
    }

    /**
     * Reload the list of accounts and refresh the UI.
     *
     * @param reloadAll whether to unconditionally reload all accounts
     */

    public void reloadAccounts(boolean reloadAll) {
        // Loads all stored names and fills accountItems in the order they come back, one item per
        // name.
        ArrayList<String> accountNames = new ArrayList<String>();
        accountStore.getNames(accountNames);
        int numAccounts = accountNames.size();

        // A change in the number of accounts forces a new array. For example, 3 stored names and 2
        // items give a new array of length 3 and a new adapter, while 3 and 3 keep the array and
        // only update it in place.
        boolean shouldReloadAll = reloadAll || (accountItems.length != numAccounts);
        if (numAccounts > 0) {
            if (shouldReloadAll) {
                accountItems = new AccountItem[numAccounts];
            }
            for (int i = 0; i < numAccounts; ++i) {
                String accountName = accountNames.get(i);
                try {
                    // computeHotpCode is false, so TOTP codes are regenerated while HOTP items
                    // keep their current code and counter. A name that has no entry is skipped and
                    // its slot keeps its previous value.
                    loadAccount(accountName, i, false);
                } catch (InvalidAccountException ignore) {
                    // Skip
                }
            }
            // A new array needs a new adapter, because the old adapter was built over the old
            // array.
            if (shouldReloadAll) {
                accountAdapter = new AccountAdapter(this, R.layout.user_row, accountItems);
                userListView.setAdapter(accountAdapter);
            }
            // loadAccount writes into the same array the adapter was built over, so this call is
            // enough to redraw the rows with the new codes.
            accountAdapter.notifyDataSetChanged();

            // The list becomes visible and the context menu is registered only once, the first
            // time accounts are found.
            if (userListView.getVisibility() != View.VISIBLE) {
                userListView.setVisibility(View.VISIBLE);
                registerForContextMenu(userListView);
            }

        } else {
            // With no accounts the array becomes empty and the list is hidden, so the welcome view
            // is shown below.
            accountItems = new AccountItem[0];
            userListView.setVisibility(View.GONE);
        }
        noAccountsView.setVisibility((accountItems.length > 0) ? View.GONE: View.VISIBLE);
        accountsPresentView.setVisibility((accountItems.length > 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the HOTP/TOTP account associated with a barcode.
     *
     * @param userName           the fully-qualified name of the account
     * @param position           the position in the account list
     * @param computeHotpCode if {@code true}, the OTP provider will be used to
     *                           compute the new HOTP counter value and code. If {@code false},
     *                           the OTP provider will not be used and the HOTP account will not
     *                           be modified.
     * @throws InvalidAccountException if the account name requested
     *                                 doesn't have an associated entry in the AccountDb.
     */
    public void loadAccount(String userName, int position, boolean computeHotpCode)
            throws InvalidAccountException {
        // Fills one slot of accountItems. It reuses the item already there, so its button state
        // and code are kept; a new item starts with the empty-pin placeholder and an enabled
        // button.
        AccountItem account;
        if (accountItems[position] != null) {
            account = accountItems[position];
        } else {
            account = new AccountItem();
            account.pinValue = getString(R.string.empty_pin);
            account.buttonEnabled = true;
        }

        // The type is read again on every load, so a change in the stored type takes effect at the
        // next reload.
        AccountStore.OtpType accountType = accountStore.getType(userName);
        account.isHotp = (accountType == AccountStore.OtpType.HOTP);
        account.accountName = userName;

        // TOTP codes are always computed; a HOTP code is computed only when computeHotpCode is
        // true, since a HOTP code is tied to the counter that getNextCode uses.
        if (!account.isHotp || computeHotpCode) {
            //生产动态验证码
            account.pinValue = otpEngine.getNextCode(userName);
            account.buttonEnabled = true;
        }
        accountItems[position] = account;
    }

    /**
     * Handles the otpauth:// URI passed in by the Barcode Scanner. Prompts the user as to whether
     * to save the account and saves the account to the database if "Ok" is chosen.
     *
     * @param uri   URI to be parsed, should be otpauth://<totp|hotp>/user@domain.com?secret=<key>
     * @param confirmBeforeSave true to ask the user for confirmation before saving
     */
    private void handleOtpUri(Uri uri, boolean confirmBeforeSave) {
        // Checks an otpauth URI step by step. The first failure shows an error dialog and stops. A
        // key already stored under the same name, type and counter is ignored. Otherwise the key
        // is saved at once, or after a confirm dialog when confirmBeforeSave is true.
        String scheme = uri.getScheme().toLowerCase();
        String path = uri.getPath();
        String authority = uri.getAuthority();

        // Validate the uri
        if (!SCHEME_OTPAUTH.equals(scheme)) {
            Log.e(getString(R.string.app_name), LOG_TAG + ": Invalid or missing scheme in uri");
            showDialog(ERROR_QR_DIALOG_ID);
            return;
        }

        AccountStore.OtpType type;
        Integer counter;
        // The authority picks the type. TOTP always uses the default counter; HOTP reads the
        // counter parameter, so "counter=5" gives 5, while "counter=x" shows the error dialog.
        if (AUTHORITY_TOTP.equals(authority)) {
            type = AccountStore.OtpType.TOTP;
            counter = AccountStore.DEFAULT_COUNTER;
        } else if (AUTHORITY_HOTP.equals(authority)) {
            type = AccountStore.OtpType.HOTP;

            String counterParameter = uri.getQueryParameter(PARAM_COUNTER);
            if (counterParameter != null) {
                try {
                    counter = Integer.parseInt(counterParameter);
                } catch (NumberFormatException e) {
                    showDialog(ERROR_QR_DIALOG_ID);
                    return;
                }
            } else {
                counter = AccountStore.DEFAULT_COUNTER;
            }
        } else {
            Log.e(getString(R.string.app_name), LOG_TAG + ": Invalid or missing authority in uri");
            showDialog(ERROR_QR_DIALOG_ID);
            return;
        }

        // For example, a path of "/ user1 " gives the account name "user1", while a path of "/"
        // gives null and leads to the error dialog.
        String userName = extractAccountName(path);
        if (userName == null) {
            showDialog(ERROR_QR_DIALOG_ID);
            return;
        }

        String secret;
        secret = uri.getQueryParameter(PARAM_SECRET);
        // Dialog 7 is the error dialog for a missing or undecodable secret; ERROR_QR_DIALOG_ID is
        // used for every other problem with the URI.
        if ((secret == null) || (secret.length() == 0)) {
            Log.e(getString(R.string.app_name), LOG_TAG + ": Secret key not found in URI");
            showDialog(7);
            return;
        }
        // The secret is decoded only to check it; the stored form is the encoded string.
        if (AccountStore.decodeSecret(secret) == null) {
            showDialog(7);
            return;
        }

        // Ignore the URI if the same key is already stored for this account. No dialog follows,
        // so a save that waits for confirmation is no longer pending.
        if (secret.equals(accountStore.getSecret(userName))
                && counter == accountStore.getCounter(userName)
                && type == accountStore.getType(userName)) {
            clearSaveKeyPending();
            return;
        }
        // When confirming, the parameters wait in pendingSaveKeyParams, which onSaveInstanceState
        // keeps, so the confirm dialog can be rebuilt after recreation. Otherwise the account is
        // saved at once.
        if (confirmBeforeSave) {
            // Display a confirmation dialog before saving the secret.
            pendingSaveKeyParams = new SaveKeyParams(userName, secret, type, counter);
            // showDialog builds the dialog in onCreateDialog, which reads pendingSaveKeyParams, so
            // the field must be set before this call.
            showDialog(SAVE_KEY_DIALOG_ID);
        } else {
            saveAccount(userName, secret, null, type, counter);
        }
    }

    /**
     * Extracts an account name from an otpauth path.
     *
     * @param path the path portion of the otpauth URI (starts with '/')
     * @return the trimmed path, or {@code null} if the path is invalid
     */
    private static String extractAccountName(String path) {
        // Returns null when the path is null, does not start with "/", or holds nothing but
        // whitespace after the slash.
        if ((path == null) || !path.startsWith("/")) {
            return null;
        }
        // The first character of the path is the "/", so strip it.
        String withoutSlash = path.substring(1);
        // Trim any whitespace, in case the path was pretty-printed.
        String trimmed = withoutSlash.trim();
        if (trimmed.length() == 0) {
            return null; // Reject paths with nothing but "/" and whitespace.
        }
        return trimmed;
    }

    /**
     * Completes the "save key" operation. The key is saved in the database and the UI is
     * updated.
     *
     * @param userName           the user or account the key is associated with
     * @param secret             the secret key
     * @param originalUser    the original account name associated with this key
     *                           (not null, if we are editing an existing account)
     * @param type               the type of key (TOTP or HOTP)
     * @param counter            the counter value
     */
    private void saveAccount(String userName, String secret, String originalUser,
                             AccountStore.OtpType type, Integer counter) {
        // The list is rebuilt in full only when persistAccount reports success; a null secret
        // leaves the list as it is.
        if (persistAccount(this, userName, secret, originalUser, type, counter)) {
            reloadAccounts(true);

        }
    }

    /**
     * Saves a key to AccountDB. This can be used to edit an existing key or to store a newly
     * created key. Tells the user via toast if the account is missing a secret.
     *
     * @param context            to create Toast with
     * @param userName           the new user or account name key should be associated with
     * @param secret             the secret key
     * @param originalUser    the original account name associated with this key
     *                           (null if we are creating a new account)
     * @param type               the type of key (TOTP or HOTP)
     * @param counter            the counter value
     * @return true if account successfully persisted, false if not
     */
    static boolean persistAccount(Context context, String userName, String secret,
                                  String originalUser, AccountStore.OtpType type, Integer counter) {
        // Static, so it can be called without an activity instance. It records the saved name as
        // the current user, copies that user's uid into the "CurrentTokenUserName" preferences if
        // one was stored under "<name>_uid", switches the static layouts to bound mode, and writes
        // the key.
        currentUserName = userName;

        // If "<name>_uid" has no entry the default is "", and the current uid that was stored
        // before is left unchanged.
        String sharedUid = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getString(currentUserName + "_uid", "");
        if (!sharedUid.equals("")) {
            SharedPreferences currentNameSP = context.getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE);
            SharedPreferences.Editor currentNameEditer = currentNameSP.edit();
            currentNameEditer.putString("currentUid", sharedUid);
            currentNameEditer.commit();
        }


        // Saving an account ends not-bound mode for every later check of noBoundFlag, including
        // the feedback button.
        noBoundFlag = "0";
        // Any exception from these visibility changes, such as when the static layouts have not
        // been set by an onCreate, is caught and ignored, so the key is still written.
        try {
            if (noBoundFlag.equals("1")) {
                boundLayout.setVisibility(View.GONE);
                noBoundLayout.setVisibility(View.VISIBLE);
                wdlpBoundLayout.setVisibility(View.GONE);
                wdlpNoBoundLayout.setVisibility(View.VISIBLE);
                backToGameLayout.setVisibility(View.GONE);
            } else {
                boundLayout.setVisibility(View.VISIBLE);
                noBoundLayout.setVisibility(View.GONE);
                wdlpBoundLayout.setVisibility(View.VISIBLE);
                wdlpNoBoundLayout.setVisibility(View.GONE);
                backToGameLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {


        }


        // A new account has no previous name, so it replaces an entry under its own name.
        String originalName = (originalUser == null) ? userName : originalUser;

        // A null secret writes nothing and returns false; an empty but non-null secret is still
        // passed to the store.
        if (secret != null) {
            // Save the secret key
            AccountStore accountStore = AppObjects.getAccountStore();
            //存储secret到数据库
            accountStore.update(userName, secret, originalName, type, counter);
            // Runs the save hook and then gives a short vibration of VIBRATE_DURATION_MS to
            // confirm the save.
            AppObjects.getFeatureHooks().onAccountSaved(context, userName);
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION_MS);
            return true;
        } else {
            // Nothing to save
            Log.e("AuthenticatorActivity", "Trying to save an empty secret key");
            Toast.makeText(context, R.string.error_empty_secret, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Returns the account name located in the i'th position in {@code accountItems}.
     */
    private String getAccountName(long position) {
        // ArrayAdapter uses the position as the item id, so the id from the context menu is used
        // directly as an index into accountItems.
        return accountItems[(int) position].accountName;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // The caller for the context menu is the ListView
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Use the ID to lookup the associated AccountDb values
        String userName = getAccountName(info.id);
        // The copy item (id 3) is added to every row and check-code only to HOTP rows, so the menu
        // has three or four items.
        AccountStore.OtpType type = accountStore.getType(userName);
        menu.setHeaderTitle(userName);
        menu.add(0, 3, 0, R.string.copy_to_clipboard);
        if (type == AccountStore.OtpType.HOTP) {
            // Counter-based OTPs should have "Check code" option
            menu.add(0, MENU_CHECK_CODE, 0, R.string.check_code_menu_item);
        }

        menu.add(0, MENU_RENAME, 0, R.string.rename);
        menu.add(0, MENU_REMOVE, 0, R.string.context_menu_remove_account);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Handles the chosen item: check-code opens CheckCodeActivity, rename opens an edit
        // dialog, remove asks for confirmation, and copy puts that row's code on the clipboard.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String userName = getAccountName(info.id);
        switch (item.getItemId()) {
            case MENU_CHECK_CODE:
            	//打开详情
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClass(this, CheckCodeActivity.class);
                intent.putExtra("user", userName);
                startActivity(intent);
                return true;

            case MENU_RENAME:
                // The rename field starts with the current name; buildRenameListener applies it
                // when the positive button is pressed.
                final View layout = getLayoutInflater().inflate(R.layout.rename,
                        (ViewGroup) findViewById(R.id.rename_root));

                final EditText nameEdit = (EditText) layout.findViewById(R.id.rename_edittext);
                nameEdit.setText(userName);

                new AlertDialog.Builder(this).setTitle(String.format(getString(R.string.rename_message),
                        userName)).setView(layout)
                        .setPositiveButton(R.string.submit, buildRenameListener(this, userName, nameEdit))
                        .setNegativeButton(R.string.cancel, null).show();
                return true;

            case MENU_REMOVE:
                final View confirmDeleteFragment =
                        getLayoutInflater().inflate(R.layout.remove_account_prompt, null, false);
                WebView webView = ((WebView) confirmDeleteFragment.findViewById(R.id.web_view));
                webView.setBackgroundColor(Color.TRANSPARENT);
                // The dialog's web view sizes its text in dp, so the prompt's pixel size is
                // divided by the number of pixels per dp. For example, at a density of 2, 10 dp
                // becomes 20 px and the ratio is 2, so a 28 px prompt becomes a default font size
                // of 14.
                double defaultSdpSize = 10;
                double currentSdpSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        (float) defaultSdpSize, getResources().getDisplayMetrics());
                // Calculate the ratio between the default sdp and the current sdp.
                double ratio = currentSdpSize / defaultSdpSize;
                int webViewTextSize = (int) (enterPinPromptText.getTextSize() / ratio);
                webView.getSettings().setDefaultFontSize(webViewTextSize);
                // The wording depends on whether the store marks the account as a Google account;
                // the body is transparent with white text so it sits on the dialog's own
                // background.
                TimeUtil.setWebViewHtml(webView, "<html><body style=\"background-color: transparent;\" text=\"white\">" +
                                getString(accountStore.isGoogleAccount(userName)
                                                ? R.string.remove_google_account_dialog_message
                                                : R.string.remove_account_dialog_message) +
                                "</body></html>");
                new AlertDialog.Builder(
                        this)
                        .setTitle(getString(R.string.remove_account_dialog_title, userName))
                        .setView(confirmDeleteFragment)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(
                                R.string.remove_account_dialog_button_remove,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除账号
                                        AuthenticatorActivity.this.accountStore.delete(userName);
                                        //重新加载账号
                                        reloadAccounts(true);
                                    }
                                }).setNegativeButton(R.string.cancel, null).show();
                return true;
            case 3:
                ClipboardManager clipboardManager =
                        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the code of the row that was long-pressed, which may differ from the code
                // on the big digit display.
                clipboardManager.setText(accountItems[(int) info.id].pinValue);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Builds the rename handler. A name that has not changed does nothing, a name already in use
     * shows a toast, and any other name is saved with oldName as the original, which makes the
     * store replace the old entry.
     */
    private DialogInterface.OnClickListener buildRenameListener(final Context context,
                                                                final String oldName, final EditText nameEdit) {
        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newUser = nameEdit.getText().toString();
                if (!newUser.equals(oldName)) {
                    if (accountStore.nameExists(newUser)) {
                        Toast.makeText(context, R.string.error_exists, Toast.LENGTH_LONG).show();
                    } else {
                        // The secret, type and counter are read from the old entry, so only the
                        // name changes; for HOTP accounts the counter keeps its value.
                        saveAccount(newUser, accountStore.getSecret(oldName), oldName,
                                accountStore.getType(oldName), accountStore.getCounter(oldName));
                    }
                }
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the options menu: add account, how it works and settings; any other id goes to the
     * default handling.
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_account:
                openAddAccount();
                return true;
            case R.id.how_it_works:
                openHowItWorks();
                return true;
            case R.id.settings:
                openSettings();
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(getString(R.string.app_name), LOG_TAG + ": onActivityResult");
        switch (requestCode) {
            case REQUEST_SCAN:
                if (resultCode == RESULT_OK) {
                    // A successful scan delivers its text in "SCAN_RESULT"; it is handled without
                    // a confirm dialog because the user has just scanned it. A missing result
                    // becomes a null URI, which handleScanResult reports as an error.
                    String result = (intent != null)
                            ? intent.getStringExtra("SCAN_RESULT")
                            : null;
                    handleScanResult((result != null) ? Uri.parse(result) : null, false);
                }
                break;
        }
        // Runs after every activity result, whatever the request code, so the unread badge is
        // refreshed whenever another screen returns.
        String token = getSharedPreferences("safeToken", Context.MODE_PRIVATE).getString("token", "");
        String uid = getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");
        GetUnreadMessageNumRequest numRequest = new GetUnreadMessageNumRequest(AuthenticatorActivity.this, uid, token);
        unreadCountTask = new GetUnreadMessageNumTask(AuthenticatorActivity.this, numRequest);
        unreadCountTask.start();
    }

    /**
     * Launches the help activity.
     */
    private void openHowItWorks() {
        startActivity(new Intent(this, IntroEnterPasswordActivity.class));
    }


    /**
     * Adding an account is left to the feature hooks.
     */
    private void openAddAccount(){
        AppObjects.getFeatureHooks().addAccount(this);
    }

    /**
     * Starts an activity to scan a barcode.
     */
    private void startScan() {
        // Starts the external scanner in QR-only mode with history saving turned off; its result
        // comes back in onActivityResult under REQUEST_SCAN.
        Intent intentScan = new Intent("com.google.zxing.client.android.SCAN");
        intentScan.putExtra("SCAN_MODE", "QR_CODE_MODE");
        // set flag to disable saving scanned barcodes in barcode scanner app's history
        intentScan.putExtra("SAVE_HISTORY", false);

        try {
            //启动 zxing 扫码
            startActivityForResult(intentScan, REQUEST_SCAN);
        } catch (ActivityNotFoundException error) {
            // Barcode Scanner not installed ==> Show a dialog telling the
            // user where to get the application from.
            showDialog(0);
        }
    }

    /**
     * Builds the intent that makes handleIntent start a scan.
     */
    public static Intent createIntent(Context context) {
        // Set the action in order to distinguish from an Authenticator shortcut intent
        // created by the long press application launcher
        return new Intent(ACTION_SCAN_BARCODE).setComponent(
                new ComponentName(context, AuthenticatorActivity.class));
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClass(this, SettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Given the result of a barcode scan (or manually entered string),
     * create new account with the specified scan result if it's valid.
     * @param result    URI to be parsed, should be otpauth://<totp|hotp>/user@domain.com?secret=<key>
     * @param confirmBeforeSave true to ask the user for confirmation before saving
     */
    private void handleScanResult(Uri result, boolean confirmBeforeSave) {
        // See if OTP protocol handler wants to handle the scan result
        boolean handled = AppObjects.getFeatureHooks().interpretScanResult(this, result);
        // Decides what to do with a scan result. The feature hooks may take it first; otherwise
        // only an otpauth URI with an authority goes on to handleOtpUri, and anything else shows
        // the error dialog.
        if (handled) {//如果交由protocol处理，直接中断
            return;
        }
        if (confirmBeforeSave) {//显示一个确认对话框，然后再保存secret。
            // Display a confirmation dialog before saving the secret.
            if (saveKeyPending) {
                // Only one save may wait for confirmation at a time.
                Log.w("AuthenticatorActivity", "Ignoring save key Intent: previous Intent not yet confirmed by user");
                // Ignore this Intent -- wait for the current Intent to be confirmed by the user first.
                return;
            }
            // Only one save may wait for confirmation. Further intents are dropped
            // until the flag is cleared on a dialog dismiss.
            saveKeyPending = true;
        }
        // The pending flag is set before the null check, so the error dialog shown here also
        // clears it when dismissed.
        if (result == null) {
            showDialog(ERROR_QR_DIALOG_ID);
            return;
        }
        String otpScheme = result.getScheme();
        if (SCHEME_OTPAUTH.equals(otpScheme) && (result.getAuthority() != null)) {//处理otpauth链接
            handleOtpUri(result, confirmBeforeSave);
        } else {//不支持的链接处理
            showDialog(ERROR_QR_DIALOG_ID);
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        Dialog dialog;
        // Builds each dialog on request: 0 offers to get the scanner, ERROR_QR_DIALOG_ID and 7 are
        // error dialogs, SAVE_KEY_DIALOG_ID confirms a save, UNINSTALL_DIALOG_ID offers to remove
        // the old app, and any other id goes to the hooks.
        switch (id) {
            case 0:
                AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
                downloadDialog.setTitle(R.string.install_dialog_title);
                downloadDialog.setMessage(R.string.install_dialog_message);
                downloadDialog.setIcon(android.R.drawable.ic_dialog_alert);
                downloadDialog.setPositiveButton(R.string.install_button,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://search?q=pname:com.google.zxing.client.android"));

                                // If no app handles the market link, the same package is opened in
                                // a web browser instead.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException error) {
                                    // Device does not have a Market application
                                    // .. open URL using regular web browser
                                    Intent browserIntent = new Intent(
                                            "android.intent.action.VIEW",
                                            Uri.parse("https://zxing.googlecode.com/files/BarcodeScanner3.1.apk"));
                                    startActivity(browserIntent);
                                }
                            }
                        });
                downloadDialog.setNegativeButton(R.string.cancel, null);
                dialog = downloadDialog.create();
                break;
            case ERROR_QR_DIALOG_ID:
                dialog = createErrorDialog(R.string.error_title, R.string.error_qr,
                        android.R.drawable.ic_dialog_alert);
                // Dismissing an error dialog also ends the pending save, so a new intent that
                // asks for confirmation is accepted.
                attachDismissCallback(dialog);
                break;
            case 7:
                dialog = createErrorDialog(R.string.error_title, R.string.error_uri,
                        android.R.drawable.ic_dialog_alert);
                attachDismissCallback(dialog);
                break;
            case SAVE_KEY_DIALOG_ID:
                // Reads the parameters that handleOtpUri set just before calling showDialog; the
                // dialog has no fallback if they were not set.
                final SaveKeyParams params = pendingSaveKeyParams;
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.save_key_message)
                        .setMessage(params.accountName)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                saveAccount(params.accountName, params.secret, null, params.otpType,
                                        params.counter);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                // Removing the dialog when it is dismissed makes the next showDialog build a new
                // one with the new pendingSaveKeyParams, instead of reusing the cached dialog with
                // the old name. Dismissing also clears the pending flag.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AuthenticatorActivity.this.removeDialog(id);
                        clearSaveKeyPending();
                    }
                });
                break;
            case UNINSTALL_DIALOG_ID:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.dataimport_import_succeeded_uninstall_dialog_title)
                        .setMessage(AppObjects.getFeatureHooks().buildUninstallPrompt(this,
                                getString(R.string.dataimport_import_succeeded_uninstall_dialog_prompt)))
                        .setCancelable(true)
                        .setPositiveButton(R.string.button_uninstall_old_app,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Starts the intent that onOldAppUninstallSuggested saved
                                        // before it showed this dialog.
                                        startActivity(oldAppUninstallIntent);
                                    }
                                })
                        .setNegativeButton(R.string.cancel, null).create();
                break;
            default:
                // Ids not handled above go to the feature hooks first and then
                // to the default, which may return null.
                dialog = AppObjects.getFeatureHooks().createDialog(this, id);
                if (dialog == null) {
                    dialog = super.onCreateDialog(id);
                }
                break;
        }
        return dialog;
    }

    /**
     * Any error dialog that can follow a confirmable intent clears saveKeyPending when dismissed;
     * without this, every later intent asking for confirmation would be ignored.
     */
    private void attachDismissCallback(Dialog dialog) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                clearSaveKeyPending();
            }
        });
    }

    /**
     * Clears the saveKeyPending flag.
     */
    private void clearSaveKeyPending() {
        saveKeyPending = false;
    }

    /**
     * Creates a dialog box for displaying an error message to the user.
     *
     * @param titleId     ID for the dialog's title string
     * @param messageId   ID for the dialog's message string
     * @param iconId      ID for the dialog's icon
     */
    private Dialog createErrorDialog(int titleId, int messageId, int iconId) {
        return new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(messageId)
                .setIcon(iconId)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    /**
     * One list row's state. pinValue holds the code or the empty-pin placeholder, and
     * buttonEnabled lets a HOTP button be disabled while its code is held on screen.
     */
    private static class AccountItem {
        private String pinValue;

        private String accountName;

        private boolean buttonEnabled;

        private boolean isHotp = false;
    }

    /**
     * Draws rows from the array it was built over; reloadAccounts builds a new adapter when that
     * array is replaced.
     */
    private class AccountAdapter extends ArrayAdapter<AccountItem> {

        public AccountAdapter(Context context, int viewResourceId, AccountItem[] accounts) {
            super(context, viewResourceId, accounts);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            LayoutInflater inflater = getLayoutInflater();
            // When the item is null, only the views are set up and the row is returned without any
            // text.
            AccountItem account = getItem(position);

            // Reuses the row view it is given when there is one, so each branch below must reset
            // everything the other branch sets.
            if (row == null) {
                row = inflater.inflate(R.layout.user_row, null);
            }

            TextView pinView = (TextView) row.findViewById(R.id.pin_value);
            TextView userView = (TextView) row.findViewById(R.id.current_user);
            //下一个验证码按钮
            View nextButton = row.findViewById(R.id.next_otp);
             //倒计时动画
            CountdownIndicator countdownIcon = (CountdownIndicator) row.findViewById(
                    R.id.countdown_icon);


            //HOTP账号时
            if ((account != null) && account.isHotp) {
                // HOTP layout has a next button
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(account.buttonEnabled);
                ViewGroup vGroup = (ViewGroup) row;
                // Blocking focus on the children keeps the row itself clickable, so onItemClick
                // still fires even though the row holds a button.
                vGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The same listener goes on the button and into the row tag; onItemClick reads the
                // tag so a tap on the row acts like a tap on the button.
                AccountClickListener listener = new AccountClickListener(account);
                nextButton.setOnClickListener(listener);
                row.setTag(listener);
                countdownIcon.setVisibility(View.GONE);
            } else {
                // TOTP layout has a countdown indicator instead of the next button
                nextButton.setVisibility(View.GONE);
                nextButton.setOnClickListener(null);
                // Clearing the tag stops a reused HOTP row from keeping its listener once it shows
                // a TOTP account.
                row.setTag(null);
                countdownIcon.setVisibility(View.VISIBLE);
                countdownIcon.setPhase(phase);
            }

            // The placeholder is drawn at EMPTY_PIN_TEXT_SCALE; a real code is reset to scale 1.0
            // because rows are reused.
            boolean useShortPinText = (account != null) &&
                    getString(R.string.empty_pin).equals(account.pinValue);
            if (useShortPinText) {
                pinView.setTextScaleX(EMPTY_PIN_TEXT_SCALE);
            } else {
                // Make sure to reset pinView's text size, since setTextScaleX seems to mess
                // with the font measurement
                pinView.setTextScaleX(1.0f);
            }

            if (account == null) {
                return row;
            }
            pinView.setText(account.pinValue);
            userView.setText(account.accountName);

            // Drawing the current user's row also updates the big digit display, so it follows
            // each regeneration whenever the adapter redraws that row.
            if (account.accountName.equals(currentUserName)) {
                showCurrentOtp(account.accountName, account.pinValue);
            }
            return row;
        }
    }

    /**
     * Updates the display to show the given account and PIN.
     * 展示手机动态验证码
     *
     * @param user the account name
     * @param pin  the PIN to the display
     */
    public void showCurrentOtp(String user, String pin) {
        // The code must have at least six characters, or subSequence throws; each digit view gets
        // one character, in order.
        currentOtp = pin;
        tokenDigitText1.setText(pin.subSequence(0, 1));
        tokenDigitText2.setText(pin.subSequence(1, 2));
        tokenDigitText3.setText(pin.subSequence(2, 3));
        tokenDigitText4.setText(pin.subSequence(3, 4));
        tokenDigitText5.setText(pin.subSequence(4, 5));
        tokenDigitText6.setText(pin.subSequence(5, 6));
        accountText.setText(MaskUtil.maskString(user));
        // With an empty name, the top account text falls back to the name stored under
        // "currentUserName" in the "CurrentTokenUserName" preferences; both lower texts also use
        // that value.
        if (user.equals("")) {
            SharedPreferences sharedPreference = getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE);
            user = sharedPreference.getString("currentUserName", "");
            accountText.setText(MaskUtil.maskString(user));
        }
        accountText2.setText(MaskUtil.maskString(user));
        // The unbind overlay's prompt shows the masked name of the account being shown.
        unbindInfoText.setText("您将要解绑 " + MaskUtil.maskString(user));
    }



    /**
     * Click listener for an individual account.
     */
    private class AccountClickListener implements View.OnClickListener {

        /**
         * The row item this listener acts on; it is matched by identity in findItemPosition.
         */
        private final AccountItem item;

        /**
         * Handler for the delayed re-enable and clear steps; it is created with the listener.
         */
        private final Handler handler = new Handler();

        private AccountClickListener(AccountItem item) {
            this.item = item;
        }

        // Code to execute when HOTP frozen period has finished that will result
        // in button being enabled
        Runnable enableButtonOnTimeout = new Runnable() {

            // Ends the hold: enables the button again and redraws the rows.
            @Override
            public void run() {
                item.buttonEnabled = true;
                accountAdapter.notifyDataSetChanged();
            }
        };

        /**
         * Generates the next HOTP code and holds it: the button is disabled for HIGHLIGHT_DELAY_MS
         * (5 s) and the code is cleared after RESET_DELAY_MS (2 min). For example, a click at 0 s
         * enables the button again at 5 s and shows the placeholder at 120 s.
         */
        @Override
        public void onClick(View v) {
            // Update code and freeze it on the screen
            int position = findItemPosition();
            // A position of -1 means this item is no longer in accountItems, for example after the
            // array has been replaced.
            if (position == -1) {
                // This should never happen.
                throw new RuntimeException("Account not in list: " + item);
            }
            try {
                loadAccount(item.accountName, position, true);
            } catch (InvalidAccountException e) {
                AppObjects.getFeatureHooks().onNextCodeFailed(AuthenticatorActivity.this, item.accountName, e);
                return;
            }
            // The new code is kept so the clear step can tell whether a newer code replaced it in
            // the meantime.
            final String pin = item.pinValue;
            // Mark the button as "disabled" and set a delayed handler to enable
            // it
            item.buttonEnabled = false;
            // Redraws the rows so the disabled state and the new code appear.
            accountAdapter.notifyDataSetChanged();

            // The button stays disabled for HIGHLIGHT_DELAY_MS milliseconds
            handler.postDelayed(enableButtonOnTimeout, HIGHLIGHT_DELAY_MS);

            // The current OTP should be cleared from display after
            // RESET_DELAY_MS milliseconds
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Clears only the code this click produced; a code generated later is left
                    // showing.
                    if (!pin.equals(item.pinValue)) {
                        return;
                    }

                    item.pinValue = getString(R.string.empty_pin);
                    accountAdapter.notifyDataSetChanged();
                }
            }, RESET_DELAY_MS);
        }

        /**
         * @return position of corresponding {@code AccountItem} in
         * {@code accountItems}
         */
        private int findItemPosition() {
            // Searches by reference, not by name, so the item is found only while this exact
            // object is still in the array.
            int position = -1;
            for (int i = 0, len = accountItems.length; i < len; i++) {
                if (accountItems[i] == item) {
                    position = i;
                    break;
                }
            }
            return position;
        }
    }

    /**
     * Holder for all the parameters required to save the key currently shown in the Save Key
     * dialog.
     */
    private static class SaveKeyParams implements Serializable {

        /**
         * Serializable so onSaveInstanceState can put it in the bundle and onCreate can read it
         * back after recreation.
         */
        private final String accountName;

        private final String secret;

        private final AccountStore.OtpType otpType;

        private final Integer counter;

        private SaveKeyParams(String accountName, String secret, AccountStore.OtpType otpType, Integer counter) {
            this.accountName = accountName;
            this.secret = secret;
            this.otpType = otpType;
            this.counter = counter;
        }
    }


    /**
     * Called through the ExitCallback registered in onCreate; finishes this activity.
     */
    @Override
    public void onExit() {
        finish();
    }

    /**
     * Starts the check for data of the old app, unless one is already running.
     */
    private void checkOldAppUninstall() {
        // The flag stops overlapping import checks from onCreate and onResume; onFinished clears
        // it.
        if (isUninstallCheckRunning) {
            // Check already running
            return;
        }
        isUninstallCheckRunning = true;
        // Each callback returns early if the activity is finishing, so no dialog or reload runs on
        // a closing screen.
        AppObjects.getImportController().start(
                this,
                new ImportController.Listener() {
                    @Override
                    public void onOldAppUninstallSuggested(Intent uninstallIntent) {
                        if (isFinishing()) {
                            return;
                        }
                        AuthenticatorActivity.this.oldAppUninstallIntent = uninstallIntent;
                        // Keeps the intent for the dialog's positive button, then shows the
                        // dialog.
                        showDialog(UNINSTALL_DIALOG_ID);
                    }

                    @Override
                    public void onDataImported() {
                        if (isFinishing()) {
                            return;
                        }
                        // Reload accounts
                        reloadAccounts(true);
                        // Reloads the accounts after an import, then lets the hooks react.
                        AppObjects.getFeatureHooks().onDataImported(AuthenticatorActivity.this);
                    }

                    @Override
                    public void onFinished() {
                        if (isFinishing()) {
                            return;
                        }
                        // If the activity is finishing, the flag stays set; that does not matter
                        // for a screen that is closing.
                        isUninstallCheckRunning = false;
                    }
                });
    }


    /**
     * Compares the given version with the fixed base "v1.0.0", which parseVersionCode turns into
     * 100. For example, "v1.0.1" gives 101 and returns true, while "v1.0.0" returns false.
     */
    public boolean isNewerVersion(String currentVersion) {
        int currentVersionCode ;
        String oldVersion = "v1.0.0";

        int oldVersionCode = parseVersionCode(oldVersion);
        currentVersionCode = parseVersionCode(currentVersion);
        if (currentVersionCode > oldVersionCode) {
            return true;
        } else {
            return false;
        }
    }

    public int parseVersionCode(String versionName) {
        // Expects "v<major>.<minor>.<patch>" and computes major*100 + minor*10 + patch, so
        // "v1.2.3" gives 123. The weights assume minor and patch values below ten; a name without
        // two dots makes substring throw.
        String version = versionName.replace("v", "");
        String majorString = version.substring(0, version.indexOf("."));
        String minorAndPatch = version.substring(version.indexOf(".") + 1, version.length());
        String minorString = minorAndPatch.substring(0, minorAndPatch.indexOf("."));
        String patchString = minorAndPatch.substring(minorAndPatch.indexOf(".") + 1, minorAndPatch.length());
        return Integer.parseInt(majorString) * 100 + Integer.parseInt(minorString) * 10 + Integer.parseInt(patchString) * 1;
    }

    /**
     * The account list, set in onCreate; reloadAccounts, the countdown and the context menu all
     * depend on it being set.
     */
    ListView userListView;

    /**
     * showProgress, showData and showError are part of ContentView but do nothing here; results
     * arrive only through showResult.
     */
    @Override
    public void showProgress(int status) {

    }

    @Override
    public void showData(BaseResponse baseResponse) {

    }

    @Override
    public void showError(Error error) {

    }

    /**
     * Opens the URL in whichever app handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Opens the download flow only when latestVersion is newer than currentVersion; neither
     * version may be null when this is called.
     */
    public void checkForUpdate(String currentVersion, String latestVersion, String downloadUrl) {
        Integer current = versionToInt(currentVersion);
        Integer latest = versionToInt(latestVersion);
        if (latest > current) {
            // newer version available
            openDownload(latestVersion, downloadUrl, this);
        }
    }

    /**
     * Removes every letter, splits on dots and packs the parts into one int as major<<20 +
     * minor<<10 + patch. For example, "v1.2.3" gives 1048576 + 2048 + 3 = 1050627. At least three
     * numeric parts are needed, or split[2] throws.
     */
    public static Integer versionToInt(String version) {
        String numberOnly = version.replaceAll("[a-zA-Z]", "");


        String[] split = numberOnly.split("\\.");


        return (Integer.valueOf(split[0]) << 20) + (Integer.valueOf(split[1]) << 10) + Integer.valueOf(split[2]);
    }

    /**
     * An empty download URL, or the text "null", shows a toast instead of starting the
     * UpdateChecker.
     */
    private void openDownload(String latestVersion, String downloadUrl, Activity activity) {

        if (!downloadUrl.equals("null") && !downloadUrl.equals("")) {
            new UpdateChecker(activity, downloadUrl, "", latestVersion, "1", activity).check();
        } else {
            Toast.makeText(activity, "游戏资源还未上传，尽请期待...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Opens the share panel of the library initialised in onCreate, with single sign-on
     * authorisation turned off and fixed title, text, image and links.
     */
    private void shareApp() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("示例安全令牌");
        oks.setTitleUrl("https://static.vendor.example/securityToken/download/index.html");
        oks.setText("为您的账号保驾护航");
        oks.setImageUrl("https://static.vendor.example/securityToken/pages/icon150.jpg");
        oks.setUrl("https://static.vendor.example/securityToken/download/index.html");
        oks.setComment("为您的账号保驾护航");
        oks.setSite("ShareSDKy");
        oks.setSiteUrl("https://static.vendor.example/securityToken/download/index.html");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Handles the results of all four network tasks; urlResultName picks the branch and tells
     * which response subclass to cast to.
     */
    @Override
    public void showResult(BaseResponse baseResponse, String urlResultName) {


        if (urlResultName.equals("CheckVersionResponseData")) {
            UpdateResponse response = (UpdateResponse) baseResponse;
            // Status "1" means success. Any other status shows the server message in a toast.
            if (response.getStatus().equals("1")) {
                latestVersion = response.getVersion();
                downloadUrl = response.getApkUrl();

                try {
                    // The installed version name is compared with the reported one in the
                    // versionToInt form. The three fields set here are the ones the update
                    // overlay's confirm button uses later.
                    currentVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
                    int version = versionToInt(currentVersion);
                    int latest = versionToInt(latestVersion);
                    if (latest > version) {
                        // newer version available
                        updateAvailableDialog.setVisibility(View.VISIBLE);
                    } else {
                        noUpdateDialog.setVisibility(View.VISIBLE);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            } else {
                //输出失败内容
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        if (urlResultName.equals("GetServicerURLResponseData")) {
            UrlResponse response = (UrlResponse) baseResponse;
            if (response.getStatus().equals("1")) {
                //打开webview
                Intent intent = new Intent(AuthenticatorActivity.this, SafeTokenWebviewActivity.class);
                intent.putExtra("url", response.getUrl());
                intent.putExtra("hiddenBackButton", "0");
                // A back button is shown for the customer-service page, unlike the pages opened
                // from the main tabs.
                startActivityForResult(intent, 101);

            } else {
                //输出失败内容
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        if (urlResultName.equals("GetUserEncryptedInfoResponseData")) {
            ProfileResponse response = (ProfileResponse) baseResponse;
            if (response.getSuccess()) {
                String myPhone = response.getPhone();
                // A bound phone number is passed on to the phone check that goes ahead of
                // unbinding; without one the user is asked to bind a phone first.
                if (!myPhone.equals("")) {
                    Intent intent = new Intent(AuthenticatorActivity.this, UnBoundChackPhoneActivity.class);
                    intent.putExtra("haveBoundPhoneNamber", myPhone);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_LONG).show();
                }
            }

        }

        if (urlResultName.equals("GetUnreadMessageNumResponseData")) {
            CountResponse response = (CountResponse) baseResponse;
            if (response.getStatus().equals("1")) {

                String unreadMsgNum = response.getNum();
                // A count of "0" hides the badge; any other text is shown as it is on the badge.
                if (unreadMsgNum.equals("0")) {
                    topSpotText.setVisibility(View.GONE);
                } else {
                    topSpotText.setVisibility(View.VISIBLE);
                    topSpotText.setText(unreadMsgNum);

                }

            }

        }

    }


}
