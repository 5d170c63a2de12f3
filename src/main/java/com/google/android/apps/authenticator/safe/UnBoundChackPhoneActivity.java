/*
 * Runs the phone-verification screen that unbinds the current account's token: it shows the masked
 * bound number, sends an SMS code, checks it, then unbinds and reloads the bound-account list.
 * Each step starts a task with a request built from the stored token, and showResult picks the
 * next step from the reply's tag string, so the chain runs send, check, unbind, list in that
 * order. The token comes from the "safeToken" preferences and the uid from "CurrentTokenUserName",
 * which the list step overwrites. The static finishListener must be non-null by the time the list
 * reply arrives, since both of its outcomes call it.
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

import com.google.android.apps.authenticator.AuthenticatorActivity;
import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.callback.ExitCallback;
import com.google.android.apps.authenticator.safe.net.request.CheckSmsRequest;
import com.google.android.apps.authenticator.safe.net.request.GetDynamicPasswordListRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.net.request.UnbindDynamicPasswordRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.ResultResponse;
import com.google.android.apps.authenticator.safe.server.response.SendResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.task.AccountCheckCodeTask;
import com.google.android.apps.authenticator.safe.task.AccountGetCodeTask;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetBoundUserListTask;
import com.google.android.apps.authenticator.safe.task.UnBindTokenTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class UnBoundChackPhoneActivity extends Activity implements ContentView {
	String token ;
	EditText phoneInput,codeInput;
	LinearLayout titleBackView;
	String currentUid;
	TextView getCodeView,nextView,phoneNumberView;
	private int countdownSeconds;  
	private Handler countdownHandler;  
	private Runnable countdownRunnable;  
	String boundPhoneNumber = "";
	String et_new_pwd1 = "";
	String et_new_pwd = "";
	private ApiCallback listTask;
	private ApiCallback verifyTask;
	private ApiCallback sendCodeTask;
	private ApiCallback unbindTask;
	private ApiCallback boundListTask;
	private ApiCallback checkTask;
	
	/**
	 * Static, so the last listener set through setFinishListener applies to every instance of this
	 * screen.
	 */
	static ExitCallback finishListener;
	
	public static void setFinishListener(ExitCallback finishListener) {
		UnBoundChackPhoneActivity.finishListener = finishListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_chack_phone);
		phoneNumberView = (TextView) findViewById(R.id.phone_number_et);
		codeInput = (EditText) findViewById(R.id.get_code_et);
		phoneInput = (EditText) findViewById(R.id.get_phone_et);
		// The default here is the currentUid field, which is still null at this point.
		SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
		currentUid = preferences.getString("currentUid", currentUid);
		Intent intent = getIntent();
		if(intent!=null){
			// Each extra becomes null when absent, replacing the "" defaults, so maskString may
			// receive null.
			boundPhoneNumber = intent.getStringExtra("haveBoundPhoneNamber");
			et_new_pwd1 = intent.getStringExtra("et_new_pwd1");
			et_new_pwd = intent.getStringExtra("et_new_pwd");
		}
		phoneNumberView.setText(MaskUtil.maskString(boundPhoneNumber));
		nextView = (TextView) findViewById(R.id.next_tv);
		nextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty code stops here with a toast and sends no request.
				if (codeInput.getText().toString().equals("")) {
					Toast.makeText(UnBoundChackPhoneActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				}else {
					// The token field is read from preferences further down in onCreate, but
					// before any click can run.
					CheckSmsRequest checkRequest = new CheckSmsRequest(UnBoundChackPhoneActivity.this, token, boundPhoneNumber, codeInput.getText().toString());
					checkTask = new AccountCheckCodeTask(UnBoundChackPhoneActivity.this, checkRequest);
					checkTask.start();
					
				}
				
			}
		});
		titleBackView = (LinearLayout) findViewById(R.id.title_back);
		titleBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SharedPreferences sp = getSharedPreferences("safeToken", MODE_PRIVATE);
		token =sp.getString("token", "");
		getCodeView = (TextView) findViewById(R.id.get_code_tv);
		getCodeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SendSmsRequest sendSmsRequest = new SendSmsRequest(UnBoundChackPhoneActivity.this,
						token, boundPhoneNumber,"bind_token"
);
				sendCodeTask = new AccountGetCodeTask(UnBoundChackPhoneActivity.this, sendSmsRequest);
				sendCodeTask.start();
			}
		});
	}
	/**
	 * Of the ContentView methods, only showResult does any work here; the others are no-ops.
	 */
	@Override
	public void hideLoading() {
		
	}
	@Override
	public boolean isLoading() {
		return false;
	}
	@Override
	public void showProgress(int progress) {
		
	}
	@Override
	public void showData(BaseResponse baseResponse) {
		
	}
	@Override
	public void showError(Error error) {
		
	}
	@Override
	public void attachView(View v) {
		
	}
	@Override
	public void showResult(BaseResponse baseResponse, String tag) {
		// Dispatch is by exact tag string, and each branch casts the reply to the response type of
		// its step; an unknown tag is ignored.
		if (tag.equals("AccountGetCodeResponseData")) {
			SendResponse sendResponse = (SendResponse) baseResponse;
			// Success is recognised only by the exact server message text; any other message is
			// shown as a toast.
			if (sendResponse.getMessage().equals("发送成功")) {
				countdownSeconds = 60;  
				getCodeView.setBackgroundResource(R.drawable.hqyzm);
				getCodeView.setBackgroundResource(R.drawable.an_3);
				// Shows "60s" at once and leaves 59 for the first tick, one second later.
				getCodeView.setText((countdownSeconds--) + "s");
				// Cancelling the old runnable before the handler is replaced keeps a second
				// successful send from running two countdowns at once.
				if (countdownHandler != null) {
					countdownHandler.removeCallbacks(countdownRunnable);
				}
				countdownHandler = new Handler();  
				countdownRunnable = new Runnable() {  
                 
					@Override  
					public void run() {  
						// Reposting comes first on purpose: the removal at zero cancels this
						// just-queued post, which ends the loop. Trace: the ticks show 59s down to
						// 1s, the count then reaches 0, and the label resets.
						countdownHandler.postDelayed(this, 1000);  
						getCodeView.setText((countdownSeconds--) + "s");
						getCodeView.setBackgroundResource(R.drawable.an_3);
						if (countdownSeconds == 0) {  
							countdownHandler.removeCallbacks(countdownRunnable);  
							getCodeView.setTextColor(Color.WHITE);
							getCodeView.setText("获取验证码");
							getCodeView.setBackgroundResource(R.drawable.dl);
						}  
					}  
				};  
              
				countdownHandler.postDelayed(countdownRunnable, 1000); 
			}else {
				Toast.makeText(UnBoundChackPhoneActivity.this, sendResponse.getMessage(), Toast.LENGTH_LONG).show();

			}
		}else if (tag.equals("AccountCheckCodeResponseData")) {
			ValidateResponse validateResponse = (ValidateResponse) baseResponse;
			if (validateResponse.getMessage().equals("验证成功")) {
				SharedPreferences preferences = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
				// This local shadows the field and reads the stored uid with an empty default;
				// that value goes into the unbind request.
				String currentUid = preferences.getString("currentUid", "");
				
				UnbindDynamicPasswordRequest unbindRequest = new UnbindDynamicPasswordRequest(UnBoundChackPhoneActivity.this, token, getEncryptKey(),currentUid);
				unbindTask = new UnBindTokenTask(UnBoundChackPhoneActivity.this, unbindRequest);
				unbindTask.start();
			}else {
				Toast.makeText(UnBoundChackPhoneActivity.this, validateResponse.getMessage(), Toast.LENGTH_SHORT).show();

			}
		}else if (tag.equals("UnBindTokenResponseData")) {
			ResultResponse unbindResponse = (ResultResponse) baseResponse;
			// The unbind reply is judged by the same message text as the code-check reply.
			if (unbindResponse.getMessage().equals("验证成功")) {
				// After a successful unbind, the bound list is fetched again with the same
				// device-derived key, and its reply decides which screen comes next.
				GetDynamicPasswordListRequest listRequest = new GetDynamicPasswordListRequest(this, token, this.getEncryptKey());
				boundListTask = new GetBoundUserListTask(this, listRequest);
				boundListTask.start();
				Toast.makeText(UnBoundChackPhoneActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
				
			}else {
				Toast.makeText(UnBoundChackPhoneActivity.this, unbindResponse.getMessage(), Toast.LENGTH_SHORT).show();

			}
		}else if (tag.equals("GetBoundUserListResponseData")) {
			AccountListResponse accountListResponse = (AccountListResponse) baseResponse;
			// The account branch needs both a "uid" substring in the raw JSON and code "0";
			// otherwise AuthenticatorActivity starts with the comeFormNoBound extra set to "1".
			if (accountListResponse.getRawJson().indexOf("uid") != -1 && accountListResponse.getCode().equals("0")) {
				String[] secretList = accountListResponse.getSecrets();
				String[] nicknameList = accountListResponse.getUsernames();
				String[] uidList = accountListResponse.getUids();
				SharedPreferences sp = getSharedPreferences("CurrentTokenUserName", MODE_PRIVATE);
				// Needs at least one nickname, and secret and uid arrays at least as long. The
				// loop keeps the last index whose nickname equals the first one; for example,
				// names [a, b, a] select index 2 and its secret and uid.
				String firstNickname = nicknameList[0];
				
				String currentNickname = "";
				String currentSecret = "";
				for (int i = 0; i < nicknameList.length; i++) {
					if (firstNickname.equals(nicknameList[i])) {
						currentNickname = nicknameList[i];
						currentSecret = secretList[i];
						currentUid = uidList[i];
					}
				}
				SharedPreferences.Editor editor = sp.edit();
				// The chosen uid replaces the stored one, synchronously through commit, before the
				// next screen starts.
				editor.putString("currentUid", currentUid);
				editor.commit();
				// Reached only when the first nickname is itself empty; it then takes the secret
				// from index 0 instead of the last match.
				if (currentNickname.equals("")) {
					currentNickname = nicknameList[0];
					currentSecret = secretList[0];
				}
	        	Intent intent = new Intent(UnBoundChackPhoneActivity.this, EnterKeyActivity.class);
				intent.putExtra("account", currentNickname);
				intent.putExtra("key", currentSecret);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finishListener.onExit();
				this.finish();
			}else {
				Intent intent = new Intent(UnBoundChackPhoneActivity.this, AuthenticatorActivity.class);
				intent.putExtra("comeFormNoBound", "1");
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				finishListener.onExit();
				this.finish();
				
			}
		}
	}
	
	
	/**
	 * Hashes the device id and keeps the first 16 characters, so the hash string must be at least
	 * 16 long or substring throws; the same device always yields the same key.
	 */
	public String getEncryptKey() {
		return HashUtil.hash(DeviceInfo.getDeviceId(this.getApplicationContext()))
				.substring(0, 16);
	}

	@Override
	protected void onDestroy() {
		// Removes any pending tick so the runnable does not touch the views after the activity is
		// destroyed.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
		}
		super.onDestroy();
	}
}
