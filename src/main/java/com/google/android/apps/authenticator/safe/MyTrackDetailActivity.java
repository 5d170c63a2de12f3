/*
 * Shows the details of one login record passed in through Intent extras: app name, login time,
 * area with a partly masked IP, device name and an app icon loaded from a URL. The current user
 * name is read from shared preferences in onCreate. The next button passes that name to
 * ChangePasswordActivity, and the title back area closes the screen.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.apps.authenticator.ChangePasswordActivity;
import com.sswl.xiaomiaqlp.R;

public class MyTrackDetailActivity extends Activity {
    LinearLayout titleBackLayout;
    TextView nextView;
    TextView appNameView;
    TextView loginTimeView;
    TextView areaAndIpView;
    TextView deviceNameView;
    ImageView iconView;
    String appName;
    String iconUrl;
    String loginTime;
    String loginArea;
    String loginIp;
    String deviceName;
    String currentUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_track_detail);
        SharedPreferences sp = getSharedPreferences("CurrentTokenUserName", Activity.MODE_PRIVATE); //私有数据

        // Falls back to an empty string when no user name has been stored, so the next button then
        // passes "" as "currentUser".
        currentUserName = sp.getString("currentUserName", "");
        nextView = (TextView) findViewById(R.id.next_tv);
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyTrackDetailActivity.this, ChangePasswordActivity.class);
                intent.putExtra("currentUser", currentUserName);
                startActivity(intent);

            }

        });

        appNameView = (TextView) findViewById(R.id.app_name);
        loginTimeView = (TextView) findViewById(R.id.login_time);
        areaAndIpView = (TextView) findViewById(R.id.area_and_ip);
        deviceNameView = (TextView) findViewById(R.id.device_name);
        iconView = (ImageView) findViewById(R.id.u_icon_iv);

        titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any extra that is absent leaves its field null, and setText shows null text as empty.
        Intent intent = getIntent();
        if (intent != null) {
            iconUrl = intent.getStringExtra("Icon_image");
            appName =  intent.getStringExtra("appName");
            loginTime = intent.getStringExtra("Login_time");
            loginArea = intent.getStringExtra("loginArea");
            loginIp = intent.getStringExtra("Login_ip");
            deviceName = intent.getStringExtra("Device_name");
        }

        appNameView.setText(appName);
        loginTimeView.setText(loginTime);
        areaAndIpView.setText(loginArea + "  (IP:" + loginIp.replaceAll("\\d+.\\d+$", "*.*") + ")");
        deviceNameView.setText(deviceName);
        // Glide shows the loading placeholder until the icon arrives, and shows the failure
        // drawable if the URL cannot be loaded.
        Glide.with(this).load(iconUrl).placeholder(R.drawable.ph_loading)//占位图
                .crossFade()  //淡入淡出
                .error(R.drawable.ph_fail_load) //异常时default值的图片
                .into(iconView);
    }


}
