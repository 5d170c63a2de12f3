/*
 * Shows which recovery contacts (phone, email, weixin and qq) are set for the current user, and
 * opens a bind screen or an already-bound screen for each. onCreate reads the token and current
 * uid saved at login and requests the profile. showResult copies the four values into fields and
 * labels. Each row's tap chooses its screen by whether its field is empty. All four screens start
 * with request code 1, and any return reloads the profile, so changes made there show here.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.net.request.GetUserEncryptedInfoRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ProfileResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetUserEncryptedInfoTask;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

public class MySecretActivity extends Activity implements ContentView {
	TextView phoneText;
	TextView emailText;
	TextView weixinText;
	TextView qqText;
	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	LinearLayout weixinLayout;
	LinearLayout qqLayout;
	String token;
	String currentUid;
	LinearLayout titleBack;
	/**
	 * All start empty, so a tap before the profile arrives treats every row as not set.
	 */
	String phoneNumber = "";
	String emailAccount = "";
	String weixinAccount = "";
	String qqAccount = "";
	ApiCallback infoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_sucret);
		phoneText = (TextView) findViewById(R.id.sjmb_tv);
		emailText = (TextView) findViewById(R.id.yxmb_tv);
		weixinText = (TextView) findViewById(R.id.wxmb_tv);
		qqText = (TextView) findViewById(R.id.qqmb_tv);

		phoneLayout = (LinearLayout) findViewById(R.id.sjmb_ll);
		// An empty phone opens the new-phone check screen with bindNewPhone "1"; a known phone
		// opens the bound-phone screen with the number.
		phoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//开启检验短信密码的页面
				if (phoneNumber.equals("")) {
					Intent intent = new Intent(MySecretActivity.this,CheckCodeNewPhoneActivity.class);
					intent.putExtra("bindNewPhone","1");
					intent.putExtra("type","phone");
					startActivityForResult(intent,1);
				}else{
					Intent intent = new Intent(MySecretActivity.this,HaveBoundPhoneActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					startActivityForResult(intent,1);
				}
			}
		});

		emailLayout = (LinearLayout) findViewById(R.id.yxmb_ll);
		// Email, weixin and qq rows share one pattern: not set opens BindEmailActivity, set opens
		// HaveBoundOtherTypeActivity with the current value. The type extra tells the screen which
		// contact it handles, and the phone number is passed in both cases.
		emailLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (emailAccount.equals("")) {
					Intent intent = new Intent(MySecretActivity.this,BindEmailActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","email");
					startActivityForResult(intent,1);
				}else{
					Intent intent = new Intent(MySecretActivity.this,HaveBoundOtherTypeActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","email");
					intent.putExtra("InputValue",emailAccount);
					startActivityForResult(intent,1);
				}
			}
		});

		weixinLayout = (LinearLayout) findViewById(R.id.wxmb_ll);
		// Same pattern as the email row, with type "weixin".
		weixinLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (weixinAccount.equals("")) {
					Intent intent = new Intent(MySecretActivity.this,BindEmailActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","weixin");
					startActivityForResult(intent,1);
				}else{
					Intent intent = new Intent(MySecretActivity.this,HaveBoundOtherTypeActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","weixin");
					intent.putExtra("InputValue",weixinAccount);
					startActivityForResult(intent,1);
				}
			}
		});

		qqLayout = (LinearLayout) findViewById(R.id.qqmb_ll);
		// Same pattern as the email row, with type "qq".
		qqLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (qqAccount.equals("")) {
					Intent intent = new Intent(MySecretActivity.this,BindEmailActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","qq");
					startActivityForResult(intent,1);
				}else{
					Intent intent = new Intent(MySecretActivity.this,HaveBoundOtherTypeActivity.class);
					intent.putExtra("phoneNamber",phoneNumber);
					intent.putExtra("type","qq");
					intent.putExtra("InputValue",qqAccount);
					startActivityForResult(intent,1);
				}
			}
		});




		// Both default to "" when no login has saved them, and the request below is then sent with
		// those empty values.
		SharedPreferences preferences = getSharedPreferences("safeToken",MODE_PRIVATE);
		token = preferences.getString("token","");

		SharedPreferences currentUidPreferences = getSharedPreferences("CurrentTokenUserName",MODE_PRIVATE);
		currentUid = currentUidPreferences.getString("currentUid","");


		// Takes the uid before the token, the reverse of the argument order of GameLoginLogRequest
		// in MyTrackActivity.
		GetUserEncryptedInfoRequest getUserEncryptedInfoRequest = new GetUserEncryptedInfoRequest(this,currentUid,token);
		infoTask = new GetUserEncryptedInfoTask(this,getUserEncryptedInfoRequest);
		infoTask.start();







		titleBack = (LinearLayout) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});




	}

	/**
	 * Reloads on every return, whatever the request code, result code or data, so an edit made on
	 * a child screen appears here.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		GetUserEncryptedInfoRequest getUserEncryptedInfoRequest = new GetUserEncryptedInfoRequest(this,currentUid,token);
		infoTask = new GetUserEncryptedInfoTask(this,getUserEncryptedInfoRequest);
		infoTask.start();

	}

	@Override
	public void showData(BaseResponse res) {

	}

	@Override
	public void showResult(BaseResponse res, String tag) {
		// Only this tag is handled; other replies are ignored.
		if(tag.equals("GetUserEncryptedInfoResponseData")){
			ProfileResponse profileResponse = (ProfileResponse) res;
			// The raw phone is kept for the row's tap and passed to the other screens, while only
			// a masked form is shown.
			if(profileResponse.getSuccess()){
				phoneNumber = profileResponse.getPhone();
				phoneText.setText(MaskUtil.maskString(profileResponse.getPhone()));
				// A non-empty value marks its row set. An empty one, also on a reload, marks it not
				// set again, so the row opens its bind screen.
				if(!profileResponse.getEmail().equals("")){
					emailText.setText("已设置");
					emailAccount = profileResponse.getEmail();
				}else{
					emailText.setText("未设置");
					emailAccount = "";
				}
				if(!profileResponse.getWeixin().equals("")){
					weixinText.setText("已设置");
					weixinAccount = profileResponse.getWeixin();
				}else{
					weixinText.setText("未设置");
					weixinAccount = "";
				}
				if(!profileResponse.getQq().equals("")){
					qqText.setText("已设置");
					qqAccount = profileResponse.getQq();
				}else{
					qqText.setText("未设置");
					qqAccount = "";
				}
			}else{
				// On failure the fields keep their last values, so the rows still open the screens
				// they opened before.
				Toast.makeText(MySecretActivity.this, profileResponse.getResultMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * These ContentView methods do nothing; isLoading always reports false.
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
}
