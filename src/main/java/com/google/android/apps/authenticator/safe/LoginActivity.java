/*
 * Signs a user in and then routes by the bind state the server returns. The login button sends the
 * two typed fields through LoginTask, and each reply comes back into showResult with a tag naming
 * its response type. A successful login saves the token and user id. It then opens a phone-binding
 * or code screen, asks for the bound account list, or shows the bind dialog. The list reply picks
 * one account and its key, records the current uid, hands both to EnterKeyActivity and closes this
 * screen. Bind screens get this activity through setBindCallback so they can close it via
 * onFinish.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.callback.FinishCallback;
import com.google.android.apps.authenticator.safe.net.request.GetDynamicPasswordListRequest;
import com.google.android.apps.authenticator.safe.net.request.GetOnlineKefuUrlRequest;
import com.google.android.apps.authenticator.safe.net.request.LoginRequest;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.LoginResponse;
import com.google.android.apps.authenticator.safe.server.response.UrlResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetBoundUserListTask;
import com.google.android.apps.authenticator.safe.task.GetServicerUrlTask;
import com.google.android.apps.authenticator.safe.task.LoginTask;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.constants.ApiConstants;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

public class LoginActivity extends Activity implements FinishCallback, ContentView{
	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;

	private ApiCallback requestTask;
	private ApiCallback loginTask;
	/**
	 * Last login reply. The bind dialog's yes handler reads it, and the dialog is only made
	 * visible from a login reply, after this has been set.
	 */
	LoginResponse loginData;

	private ApiCallback boundListTask;
	private String[] boundKeys;
	private String[] boundAccounts;
	private String typedAccount;
	/**
	 * Starts empty so the check after the account match loop can tell that no bound account
	 * matched.
	 */
	private String selectedAccount = "";
	private String selectedKey;

	LinearLayout titleBack;
	LinearLayout bindDialog;
	TextView denyText;
	TextView yesText;

	TextView titleText;

	LinearLayout lockLayout;
	ImageView lockIcon;
	/**
	 * False at start, so the first tap on the lock area shows the password as plain text.
	 */
	private boolean passwordVisible = false;

	TextView serviceText;
	private ApiCallback serviceTask;

	String backButtonFlag;

	/**
	 * Both are replaced by each successful login reply; token starts as the value saved under
	 * "safeToken".
	 */
	String uid;
	String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		bindDialog = (LinearLayout) findViewById(R.id.if_bind_dialog);
		yesText = (TextView) findViewById(R.id.yes_tv);
		// Yes on the bind dialog routes exactly as a bind value of "0" does: with no phone on file
		// the user enters one, otherwise a code goes to the known phone. setBindCallback lets the
		// opened screen close this one through onFinish.
		yesText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (loginData.getPhone().equals("")) {
					BindPhoneActivity.setBindCallback(LoginActivity.this);
					Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
					intent.putExtra("uid", loginData.getUserId());
					intent.putExtra("account", accountInput.getText().toString());
					intent.putExtra("token",token);
					LoginActivity.this.startActivity(intent);
				} else {
					GetCodeActivity.setBindCallback(LoginActivity.this);
					Intent intent = new Intent(LoginActivity.this, GetCodeActivity.class);
					intent.putExtra("phone", loginData.getPhone());
					intent.putExtra("account", accountInput.getText().toString());
					intent.putExtra("uid", loginData.getUserId());
					intent.putExtra("token",token);
					LoginActivity.this.startActivity(intent);
				}
			}
		});
		denyText = (TextView) findViewById(R.id.deny_tv);
		denyText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				bindDialog.setVisibility(View.GONE);

			}
		});
		// Reads the token saved by an earlier login, or "" if none was saved.
		SharedPreferences preferences = getSharedPreferences("safeToken",MODE_PRIVATE);
		token = preferences.getString("token","");

		accountInput = (EditText) findViewById(R.id.edit_text1);
		passwordInput = (EditText) findViewById(R.id.edit_text2);
		titleText = (TextView) findViewById(R.id.title_text);

		serviceText = (TextView) findViewById(R.id.zxkf_tv);
		serviceText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The reply arrives in showResult under the tag "GetServicerURLResponseData".
				GetOnlineKefuUrlRequest getOnlineKefuUrlRequest = new GetOnlineKefuUrlRequest(LoginActivity.this);
				serviceTask = new GetServicerUrlTask(LoginActivity.this, getOnlineKefuUrlRequest);
				serviceTask.start();
			}
		});

		lockIcon = (ImageView) findViewById(R.id.lock_iv);
		lockLayout = (LinearLayout) findViewById(R.id.lock_ll);
		lockLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!passwordVisible) {
					passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					// Moves the cursor back to the end of the text after the display mode changes.
					passwordInput.setSelection(passwordInput.getText().length());
					lockIcon.setImageResource(R.drawable.eys_open);
				} else {
					passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordInput.setSelection(passwordInput.getText().length());
					lockIcon.setImageResource(R.drawable.eys_close);
				}
				passwordVisible = !passwordVisible;
				// 刷新
				passwordInput.postInvalidate();
			}
		});

		titleBack = (LinearLayout) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});

		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Sends the field text exactly as typed; the reply arrives under the tag
				// "LoginResponseData".
				LoginRequest loginRequest = new LoginRequest(LoginActivity.this,accountInput.getText().toString(), passwordInput.getText().toString());
				loginTask = new LoginTask(LoginActivity.this, loginRequest);
				loginTask.start();
			}
		});

		// The flag stays null when the extra is absent, which the check below treats as a first
		// login.
		Intent intent = getIntent();
		if(intent != null){
			backButtonFlag = intent.getStringExtra("openLoginLayoutBackButton");
		}

		// "1" shows the back button and the binding title. Any other value, or none, is the first
		// login, with no back navigation.
		if("1".equals(backButtonFlag)){
			titleBack.setVisibility(View.VISIBLE);
			titleText.setText("添加绑定");
			loginButton.setText("确定");
		}else{
			titleBack.setVisibility(View.GONE);
			titleText.setText("登录");
			loginButton.setText("登录");
		}
	}

	/**
	 * Empty: every reply this screen handles is routed through showResult.
	 */
	@Override public void showData(BaseResponse res) {

	}

	@Override public void showResult(BaseResponse res, String tag) {
		// tag names which response arrived, and res is cast to the matching type, so each tag and
		// type must stay paired.
		if(tag.equals("LoginResponseData")){
			loginData = (LoginResponse) res;
			// Only status "1" counts as success; any other status shows the server message and
			// changes nothing.
			if (loginData.getStatus().equals("1")) {
				// Stores the new token as the current session id in ApiConstants.
				ApiConstants.setCurrentSessionId(loginData.getToken());

				uid = loginData.getUserId();
				token = loginData.getToken();

				SharedPreferences usernamePreferences = getSharedPreferences("LoginInfo", MODE_PRIVATE);
				SharedPreferences.Editor usernameEditor = usernamePreferences.edit();
				// Keyed by username plus "_uid": a username abc stores its user id under abc_uid.
				// commit writes synchronously before the routing below runs.
				usernameEditor.putString(loginData.getUsername() + "_uid", loginData.getUserId());
				usernameEditor.commit();



				// Saved under the same name onCreate reads; MySecretActivity and MyTrackActivity
				// also read it for their requests.
				SharedPreferences preferences = getSharedPreferences("safeToken",MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("token",token);
				editor.commit();

				// Bind "0" starts binding, "1" fetches the accounts already bound, "-1" asks first
				// through the dialog; any other value does nothing further.
				if (loginData.getBind().equals("0")) {

					if (loginData.getPhone().equals("")) {
						BindPhoneActivity.setBindCallback(this);
						Intent intent = new Intent(this, BindPhoneActivity.class);
						intent.putExtra("uid", loginData.getUserId());
						intent.putExtra("account", accountInput.getText().toString());
						intent.putExtra("token",token);
						this.startActivity(intent);
					} else {
						GetCodeActivity.setBindCallback(this);
						Intent intent = new Intent(this, GetCodeActivity.class);
						intent.putExtra("phone", loginData.getPhone());
						intent.putExtra("account", accountInput.getText().toString());
						intent.putExtra("uid", loginData.getUserId());
						intent.putExtra("token",token);
						this.startActivity(intent);
					}
				} else if (loginData.getBind().equals("1")) {

					// The list request is tied to this device through deviceKey and to this login
					// through the new token.
					GetDynamicPasswordListRequest getDynamicPasswordListRequest = new GetDynamicPasswordListRequest(LoginActivity.this, token, deviceKey());
					boundListTask = new GetBoundUserListTask(this, getDynamicPasswordListRequest);
					boundListTask.start();
				} else if (loginData.getBind().equals("-1")) {

					bindDialog.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(LoginActivity.this, loginData.getMessage(), Toast.LENGTH_LONG).show();
			}
		}else if(tag.equals("GetBoundUserListResponseData")){
			AccountListResponse boundList = (AccountListResponse) res;

			// Accepted only when the raw reply contains uid and the code is "0"; code "-1" shows
			// the message, and any other reply leaves the screen as it is.
			if (boundList.getRawJson().indexOf("uid") != -1 && boundList.getCode().equals("0")) {

				boundKeys = boundList.getSecrets();
				boundAccounts = boundList.getUsernames();

				typedAccount = accountInput.getText().toString();

				// There is no break, so if the typed account appears more than once the last match
				// wins.
				for (int i = 0; i < boundAccounts.length; i++) {
					if (typedAccount.equals(boundAccounts[i])) {
						selectedAccount = boundAccounts[i];
						selectedKey = boundKeys[i];
					}
				}

				// With no match, the first bound account and its key are used.
				if (selectedAccount.equals("")) {
					selectedAccount = boundAccounts[0];
					selectedKey = boundKeys[0];
				}

				// The uid from the login reply becomes the current user for MySecretActivity and
				// MyTrackActivity, which read it back from these preferences.
				SharedPreferences usernamePreferences = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
				SharedPreferences.Editor usernameEditor = usernamePreferences.edit();
				usernameEditor.putString("currentUid", uid);
				usernameEditor.commit();

				Intent intent = new Intent(LoginActivity.this,EnterKeyActivity.class);
				intent.putExtra("account",selectedAccount);
				intent.putExtra("key",selectedKey);
				startActivity(intent);

				// Fades to the next screen, then finishes so back does not return to the login
				// form.
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

				finish();
			} else if (boundList.getCode().equals("-1")) {
				Toast.makeText(LoginActivity.this, boundList.getMessage(), Toast.LENGTH_LONG).show();
			}
		}else if(tag.equals("GetServicerURLResponseData")){
			UrlResponse urlResponse = (UrlResponse) res;
			// Status "1" opens the returned URL with whatever app handles ACTION_VIEW; other
			// statuses show the message.
			if(urlResponse.getStatus().equals("1")){
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlResponse.getUrl()));
				startActivity(intent);
			}else{
				Toast.makeText(LoginActivity.this, urlResponse.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * This and the ContentView methods below do nothing; isLoading always reports false.
	 */
	@Override public void showProgress(int progress) {

	}

	@Override public boolean isLoading() {
		return false;
	}

	@Override public void showError(Error error) {

	}

	@Override public void hideLoading() {

	}

	@Override public void attachView(View view) {

	}

	/**
	 * Called by the bind screens registered through setBindCallback to close this screen.
	 */
	@Override public void onFinish() {
		finish();
	}

	/**
	 * Hashes the device id and keeps its first 16 characters, so the key depends only on the
	 * device id; substring throws if the hash is shorter than 16 characters.
	 */
	public String deviceKey() {
		String deviceId = DeviceInfo.getDeviceId(getApplicationContext());
		return HashUtil.hash(deviceId).substring(0,16);
	}

}
