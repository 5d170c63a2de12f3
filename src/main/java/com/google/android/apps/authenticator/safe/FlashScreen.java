/*
 * Splash screen that makes sure storage and phone-state permissions are granted, then reads stored
 * flags and, after a one-second delay, opens the guide pages or the password/gesture lock screen.
 * If a permission is missing it asks for it, and the result callback either continues to
 * loadSettings or sends the user to the home screen and ends the process. showResult handles a
 * bound-user-list reply. It picks the account matching the stored current user name, or the first
 * one, and opens EnterKeyActivity with that account and its key. Other replies route to
 * LoginActivity.
 */
package com.google.android.apps.authenticator.safe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.guidePage.AppStartViewPager;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.util.DebugLog;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.PermissionChecker;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

public class FlashScreen extends Activity implements ContentView{
	String token;
	SharedPreferences preferences;
	/**
	 * selectedAccount starts as "" so that, after the matching loop in showResult, an empty value
	 * means no stored name matched.
	 */
	private String gestureSwitch,key,selectedAccount = "",firstLogin,password,resultType,currentUserName;
	private String[] keys,accounts;
	private ApiCallback presenter;

	/**
	 * 启动时需要申请的权限
	 */
	private static final String[] PERMISSIONS = new String[]{
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_screen);
		checkPermissions();
	}

	public void loadSettings(){
		// Every read has a default, so a fresh install with nothing stored gets firstLogin "0" and
		// goes to the guide pages.
		password = getSharedPreferences("appPassword",MODE_PRIVATE).getString("password","");
		token = getSharedPreferences("safeToken",MODE_PRIVATE).getString("token","");
		preferences = getSharedPreferences("Authenticator",MODE_PRIVATE);
		gestureSwitch = preferences.getString("gestureSwitch","0");
		firstLogin = preferences.getString("isFirstLogin","0");
		// The no-argument Handler posts to the calling thread's looper; both callers run on the
		// main thread, so the navigation below runs there after 1000 ms.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {  //延迟一秒后根据首次登录和手势开关跳转
				// Only the exact value "0" counts as first launch; any other stored value goes on
				// to the lock screen.
				if(firstLogin.equals("0")){
					Intent intent = new Intent(FlashScreen.this,AppStartViewPager.class);
					startActivity(intent);
					finish();
				}else {
					// Any value other than "0" takes the gesture branch, not only "1".
					if(gestureSwitch.equals("0")){//手势开关为“0”，则输入密码登录
						Intent intent = new Intent(FlashScreen.this,APPPasswordActivity.class);
						// openType tells APPPasswordActivity which mode to open in: "4" for
						// password entry, "3" for gesture.
						intent.putExtra("openType","4");
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
						finish();
					}else{//手势开关为“1”，则进行手势识别
						Intent intent = new Intent(FlashScreen.this,APPPasswordActivity.class);
						intent.putExtra("openType","3");
						startActivity(intent);
						overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
						finish();
					}
				}

			}

		}, 1000);
	}

	/**
	 * 检查、申请所需的权限是否允许
	 */
	public void checkPermissions() {
		// The request code 10000 comes back as requestCode in onRequestPermissionsResult and is
		// passed on to handleRequestResult there.
		if (!PermissionChecker.hasPermissions(FlashScreen.this, PERMISSIONS)) { //检查是否已有全部权限，返回值true和false
			PermissionChecker.requestPermissions(FlashScreen.this, PERMISSIONS, 10000);//申请权限
		} else {
			loadSettings();
		}
	}

	/**
	 * 处理权限申请结果，未授权则回到桌面并结束进程
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionChecker.handleRequestResult(this, requestCode, permissions, grantResults, null, new PermissionChecker.PermissionCallback() {
			@Override
			public void onGranted() {
				DebugLog.info("已授权");
				loadSettings();
			}

			@Override
			public void onDenied() {
				DebugLog.error("未授权");
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				// The home screen is started before the process is killed so the user lands on the
				// launcher rather than on a blank task.
				home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(home);
				Process.killProcess(Process.myPid());

			}
		});
	}


	/**
	 * The ContentView callbacks below have no effect in this screen, and isLoading always reports
	 * false.
	 */
	@Override
	public void attachView(View rootView) {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public boolean isLoading() {
		return false;
	}

	@Override
	public void showProgress(int progress) {
	}

	@Override
	public void showData(BaseResponse response) {
	}


	@Override
	public void showResult(BaseResponse response,String taskid) {
		/**
		 * 得到token获取默认绑定的用户列表
		 */
		if(taskid.equals("GetBoundUserListResponseData")){
			AccountListResponse accountListResponse = (AccountListResponse) response;
			// Code "0" with "uid" somewhere in the raw JSON means at least one bound account came
			// back.
			if(accountListResponse.getRawJson().indexOf("uid") != -1 && accountListResponse.getCode().equals("0")){
			keys = accountListResponse.getSecrets();
			accounts = accountListResponse.getUsernames();
			// With no stored name the default is accounts[0], so this branch needs a non-empty
			// account list.
			currentUserName = getSharedPreferences("CurrentTokenUserName",MODE_PRIVATE).getString("currentUserName",accounts[0]);
            // keys and accounts are read as parallel arrays. The loop keeps the last match: with
            // accounts ["a","b"] and stored name "b", selectedAccount becomes "b" and key becomes
            // keys[1].
            for(int i = 0; i < accounts.length; i++){
                if(currentUserName.equals(accounts[i])){
                    selectedAccount = accounts[i];
                    key = keys[i];
                }
            }
            // If no account matched the stored name, the first account and its key are used.
            if(selectedAccount.equals("")){
                selectedAccount = accounts[0];
                key = keys[0];
            }

			Intent intent = new Intent(FlashScreen.this,EnterKeyActivity.class);
			intent.putExtra("account", selectedAccount);
			intent.putExtra("key", key);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			finish();
			if (resultType.equals("1")) {
				Toast.makeText(FlashScreen.this, "密码设置成功", Toast.LENGTH_SHORT).show();
			} else if (resultType.equals("2")) {
				Toast.makeText(FlashScreen.this, "密码修改成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(FlashScreen.this, "登录成功", Toast.LENGTH_SHORT).show();
			}
			}else if(accountListResponse.getRawJson().indexOf("uid") == -1 && accountListResponse.getCode().equals("0")){  //indexOf() 方法可返回某个指定的字符串值在字符串中首次出现的位置。indexOf("hello") 就是判断"hello"在字符串中首次出现的位置。如果为-1，则没有找到。
                Intent intent = new Intent(FlashScreen.this,LoginActivity.class);
                intent.putExtra("openLoginLayoutBackButton","1");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                finish();
            }else if(accountListResponse.getCode().equals("-1")) {
                // Any message mentioning TOKEN sends the user to login with the back button off.
                // The message is then shown as a toast unless it is exactly the empty-token text.
                if (accountListResponse.getMessage().indexOf("TOKEN") != -1) {
                    Intent intent = new Intent(FlashScreen.this, LoginActivity.class);
                    intent.putExtra("openLoginLayoutBackButton", "0");
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
                if (!accountListResponse.getMessage().equals("TOKEN不能为空")) {
                    Toast.makeText(FlashScreen.this, accountListResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
            else{
                // Every other reply also falls back to login without a back button.
                Intent intent = new Intent(FlashScreen.this, LoginActivity.class);
                intent.putExtra("openLoginLayoutBackButton", "0");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
		}
	}

	@Override
	public void showError(Error error) {
	}

	/**
	 * Derives a 16-character key from the first 16 characters of the MD5 of the device id, so the
	 * same device always yields the same key.
	 */
	public String  getSafeKey() {
		return HashUtil.md5(DeviceInfo.getDeviceId(getApplicationContext())).substring(0, 16);
	}

}
