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

/**
 * Unbind screen: confirms the bound phone by SMS code, unbinds the token, then reloads the
 * bound-user list and opens the next screen. Steps chain through showResult by response tag.
 */
public class UnBoundChackPhoneActivity extends Activity implements ContentView {
	String token ;
	EditText phoneInput,codeInput;
	LinearLayout titleBackView;
	String currentUid;
	TextView getCodeView,nextView,phoneNumberView;
	private int countdownSeconds;  
	private Handler countdownHandler;  
	private Runnable countdownRunnable;  
	String haveBoundPhoneNamber = "";
	String et_new_pwd1 = "";
	String et_new_pwd = "";
	private ApiCallback listTask;
	private ApiCallback verifyTask;
	private ApiCallback sendCodeTask;
	private ApiCallback bindTask;
	private ApiCallback unbindTask;
	private ApiCallback checkTask;
	
	/**
	 * Static, so shared by every instance. It must be set before the bound-user list result
	 * arrives, because showResult calls onExit on it directly.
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
		// Mode 0 is MODE_PRIVATE. The default here is the currentUid field, which is still null at
		// this point.
		SharedPreferences s = getSharedPreferences("CurrentTokenUserName", 0);
		currentUid = s.getString("currentUid", currentUid);
		Intent i = getIntent();
		if(i!=null){
			// Each extra becomes null when absent, replacing the "" defaults, so formatPhone may
			// receive null.
			haveBoundPhoneNamber = i.getStringExtra("haveBoundPhoneNamber");
			et_new_pwd1 = i.getStringExtra("et_new_pwd1");
			et_new_pwd = i.getStringExtra("et_new_pwd");
		}
		phoneNumberView.setText(MaskUtil.maskString(haveBoundPhoneNamber));
		nextView = (TextView) findViewById(R.id.next_tv);
		nextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only a fully empty code is rejected. Whitespace passes and goes to the server.
				if (codeInput.getText().toString().equals("")) {
					Toast.makeText(UnBoundChackPhoneActivity.this, "验证码不能为空", 0).show();
				}else {
					// The token field is read at click time. It is loaded later in onCreate, but
					// clicks can only arrive after onCreate returns.
					CheckSmsRequest csr = new CheckSmsRequest(UnBoundChackPhoneActivity.this, token, haveBoundPhoneNamber, codeInput.getText().toString());
					checkTask = new AccountCheckCodeTask(UnBoundChackPhoneActivity.this, csr);
					checkTask.start();
					
				}
				
			}
		});
		titleBackView = (LinearLayout) findViewById(R.id.title_back);
		titleBackView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		SharedPreferences sp = getSharedPreferences("safeToken", 0);
		// Falls back to "" when no token has been stored.
		token =sp.getString("token", "");
		getCodeView = (TextView) findViewById(R.id.get_code_tv);
		getCodeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The "bind_token" purpose string is sent with the request, and the code goes to
				// the already bound number, not the typed phoneInput.
				SendSmsRequest sendSmsRequest = new SendSmsRequest(UnBoundChackPhoneActivity.this,
						token, haveBoundPhoneNamber,"bind_token"
);
				sendCodeTask = new AccountGetCodeTask(UnBoundChackPhoneActivity.this, sendSmsRequest);
				sendCodeTask.start();
			}
		});
	}
	@Override
	public void hideLoading() {
		
	}
	@Override
	public boolean isLoading() {
		return false;
	}
	@Override
	public void showProgress(int bookProgress) {
		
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
	/**
	 * The tag picks the response type. Each cast assumes the task that emitted the tag produced
	 * that subclass, or a ClassCastException follows.
	 */
	@Override
	public void showResult(BaseResponse baseResponse, String tag) {
		if (tag.equals("AccountGetCodeResponseData")) {
			SendResponse sendResponse = (SendResponse) baseResponse;
			// Success is detected by exact message text, so any server wording change lands in the
			// error toast branch.
			if (sendResponse.getMessage().equals("发送成功")) {
				// The label shows 60s now, then one less each second. When it shows 1s the counter
				// hits 0 and the label resets at once.
				countdownSeconds = 60;  
				getCodeView.setBackgroundResource(R.drawable.hqyzm);
				getCodeView.setBackgroundResource(R.drawable.an_3);
				getCodeView.setText((countdownSeconds--) + "s");
				if (countdownHandler != null) {
					countdownHandler.removeCallbacks(countdownRunnable);
				}
				countdownHandler = new Handler();  
				countdownRunnable = new Runnable() {  
                 
					@Override  
					public void run() {  
						// This reposts before updating, so the removeCallbacks call below is what
						// stops the loop.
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
				// Toast duration 1 is LENGTH_LONG, and 0 elsewhere is LENGTH_SHORT.
				Toast.makeText(UnBoundChackPhoneActivity.this, sendResponse.getMessage(), 1).show();

			}
		}else if (tag.equals("AccountCheckCodeResponseData")) {
			ValidateResponse verifiyResponse = (ValidateResponse) baseResponse;
			if (verifiyResponse.getMessage().equals("验证成功")) {
				SharedPreferences s = getSharedPreferences("CurrentTokenUserName", 0);
				// This local shadows the field and defaults to "" rather than null.
				String currentUid = s.getString("currentUid", "");
				
				UnbindDynamicPasswordRequest unbindRequest = new UnbindDynamicPasswordRequest(UnBoundChackPhoneActivity.this, token, getEncryptKey(),currentUid);
				bindTask = new UnBindTokenTask(UnBoundChackPhoneActivity.this, unbindRequest);
				bindTask.start();
			}else {
				Toast.makeText(UnBoundChackPhoneActivity.this, verifiyResponse.getMessage(), 0).show();

			}
		}else if (tag.equals("UnBindTokenResponseData")) {
			ResultResponse bindPhoneResponse = (ResultResponse) baseResponse;
			// The unbind result is matched against the same text as the SMS check.
			if (bindPhoneResponse.getMessage().equals("验证成功")) {
				GetDynamicPasswordListRequest listRequest = new GetDynamicPasswordListRequest(this, token, this.getEncryptKey());
				unbindTask = new GetBoundUserListTask(this, listRequest);
				unbindTask.start();
				Toast.makeText(UnBoundChackPhoneActivity.this, "解绑成功", 0).show();
				
			}else {
				Toast.makeText(UnBoundChackPhoneActivity.this, bindPhoneResponse.getMessage(), 0).show();

			}
		}else if (tag.equals("GetBoundUserListResponseData")) {
			AccountListResponse tokenAccountListResponat = (AccountListResponse) baseResponse;
			// Requires "uid" somewhere in the raw JSON and code "0". An empty nickname list would
			// still throw on index 0.
			if (tokenAccountListResponat.getRawJson().indexOf("uid") != -1 && tokenAccountListResponat.getCode().equals("0")) {
				String[] secretList = tokenAccountListResponat.getSecrets();
				String[] nicknameList = tokenAccountListResponat.getUsernames();
				String[] uidList = tokenAccountListResponat.getUids();
				SharedPreferences sp = getSharedPreferences("CurrentTokenUserName", 0);
				String uid = nicknameList[0];
				
				String currentNickname = "";
				String currentSecret = "";
				// Every entry whose nickname equals the first one matches, so the last such index
				// wins and also overwrites the currentUid field.
				for (int i = 0; i < nicknameList.length; i++) {
					if (uid.equals(nicknameList[i])) {
						currentNickname = nicknameList[i];
						currentSecret = secretList[i];
						currentUid = uidList[i];
					}
				}
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("currentUid", currentUid);
				// commit writes synchronously, so the uid is stored before the next activity
				// starts.
				editor.commit();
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
				// The "comeFormNoBound" extra tells AuthenticatorActivity this screen found no
				// bound users.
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
	 * The key is the first 16 characters of the hashed device id. The hash output must be at least
	 * 16 characters long, or substring throws.
	 */
	public String getEncryptKey() {
		return HashUtil.hash(DeviceInfo.getDeviceId2(this.getApplicationContext()))
				.substring(0, 16);
	}

	@Override
	protected void onDestroy() {
		if (countdownHandler != null) {
			countdownHandler.removeCallbacks(countdownRunnable);
		}
		super.onDestroy();
	}
}
