/*
 * Lets the user turn the gesture lock on and off, record a new gesture by drawing it twice, and
 * open the app password screen, all in one activity that swaps between two layouts. showSettings
 * and showDrawing each call setContentView and bind every view and click handler again, so
 * switchImage, promptText and gestureLockView only point at views of the layout shown last. The
 * switch flag and the gesture code are strings in the "Authenticator" preferences, where "0" means
 * off and any other value counts as on. A gesture confirmed by a matching second drawing stores
 * its code and sets the switch to "1" in one commit, and then the settings layout returns.
 */
package com.google.android.apps.authenticator.safe.gesture.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.APPPasswordActivity;
import com.google.android.apps.authenticator.safe.gesture.GestureLockView;
import com.google.android.apps.authenticator.safe.gesture.listener.GestureLockListener;
import com.google.android.apps.authenticator.safe.gesture.painter.GesturePainter;
import com.sswl.xiaomiaqlp.R;

/**
 * 手势密码设置：开关手势锁、重新绘制手势、设置/修改应用登录密码。
 * 绘制手势时切换到 gesture_setting_pas 布局，设置成功后回到设置布局。
 */
public class GestureSettingListActivity extends Activity implements GestureLockListener {


    private ImageView switchImage;
    private GestureLockView gestureLockView;
    private TextView promptText;
    /**
     * Null while a first drawing is awaited; otherwise holds that drawing's code until the second
     * one is compared. It is cleared on each new drawing screen and after a mismatch.
     */
    private String firstCode;//第一次绘制的手势

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSettings();
    }

    /**
     * 设置布局
     */
    private void showSettings() {
        setContentView(R.layout.gesture_setting);
        switchImage = (ImageView) findViewById(R.id.mImage);
        // This must follow the findViewById above, since refreshSwitch writes into switchImage.
        refreshSwitch();
        //手势密码开关
        LinearLayout openGestureLayout = (LinearLayout) findViewById(R.id.open_gesture_ll);
        openGestureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences("Authenticator", MODE_PRIVATE);
                // A missing switch value reads as "0" (off). Turning the lock on with no stored
                // gesture opens the drawing screen instead of setting the flag; onGestureFinished
                // sets it once two drawings match.
                if (settings.getString("gestureSwitch", "0").equals("0")) {
                    if (settings.getString("gestureCode", "").equals("")) {
                        //尚未设置手势，先绘制
                        showDrawing();
                    } else {
                        saveSwitch("1");
                    }
                } else {
                    saveSwitch("0");
                }
            }
        });
        //重新绘制手势
        TextView gestureSettingText = (TextView) findViewById(R.id.gesture_setting_tv);
        gestureSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawing();
            }
        });
        //设置/修改应用登录密码
        View passwordRow = findViewById(R.id.sdzhmm);
        passwordRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = getSharedPreferences("appPassword", MODE_PRIVATE).getString("password", "");
                Intent intent = new Intent(GestureSettingListActivity.this, APPPasswordActivity.class);
                // openType is "1" when no app password is stored yet and "2" when one exists.
                intent.putExtra("openType", password.equals("") ? "1" : "2");
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //返回
        LinearLayout titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 绘制手势布局
     */
    private void showDrawing() {
        // Clearing here makes each visit start at the first drawing, even if an earlier attempt
        // was left halfway.
        firstCode = null;
        setContentView(R.layout.gesture_setting_pas);
        promptText = (TextView) findViewById(R.id.qsrssmm);
        promptText.setText("请绘制手势密码");
        gestureLockView = (GestureLockView) findViewById(R.id.glv);
        gestureLockView.setPainter(new GesturePainter());
        gestureLockView.setGestureLockListener(this);
        // Back on the drawing layout returns to the settings layout instead of finishing the
        // activity.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettings();
            }
        });
    }

    private void saveSwitch(String value) {
        SharedPreferences.Editor editor = getSharedPreferences("Authenticator", MODE_PRIVATE).edit();
        editor.putString("gestureSwitch", value);
        // commit writes before it returns, and refreshSwitch then re-reads the flag so the image
        // matches what is stored.
        editor.commit();
        refreshSwitch();
    }

    private void refreshSwitch() {
        String gestureSwitch = getSharedPreferences("Authenticator", MODE_PRIVATE).getString("gestureSwitch", "0");
        switchImage.setImageResource(gestureSwitch.equals("0") ? R.drawable.off : R.drawable.on);
    }

    @Override
    public void onGestureFinished(String inputtedCode) {
        // Example: drawing the first three points gives "012", which is kept while the view resets
        // for a second try. A second "012" saves the code and turns the lock on, while "0125"
        // clears firstCode, so the next drawing counts as a first one again.
        if (firstCode == null) {
            firstCode = inputtedCode;
            promptText.setText("请再次绘制手势密码");
            gestureLockView.reset();
        } else if (firstCode.equals(inputtedCode)) {
            SharedPreferences.Editor editor = getSharedPreferences("Authenticator", MODE_PRIVATE).edit();
            editor.putString("gestureCode", inputtedCode);
            editor.putString("gestureSwitch", "1");
            editor.commit();
            Toast.makeText(GestureSettingListActivity.this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            showSettings();
        } else {
            firstCode = null;
            promptText.setText("两次绘制不一致，请重新绘制");
            // Unlike the immediate reset after a first drawing, this one waits 400 ms.
            gestureLockView.resetAfterDelay(400L);
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMessage(String message) {

    }
}
