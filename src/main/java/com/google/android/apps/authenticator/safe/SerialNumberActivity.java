/*
 * Shows a serial number derived from the device ID in four dash-separated groups. The user can
 * copy it to the clipboard or save a screenshot of the window as a PNG under DCIM/Camera. onCreate
 * sets up the clipboard and the click handlers, then fills the serial view from getSerialNumber,
 * which hashes DeviceInfo's ID with HashUtil. captureScreen reports success or failure with a
 * toast.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.sswl.xiaomiaqlp.R;

import java.io.File;
import java.io.FileOutputStream;

public class SerialNumberActivity extends Activity {
    LinearLayout copyButton;
    LinearLayout titleBackLayout;
    TextView serialNumberView;
    Button captureButton;
    String screenshotPath;
    private ClipboardManager clipboard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.serial_number_layout);
        // The clipboard service is fetched once here and reused by the copy handler.
        clipboard = (ClipboardManager) getApplicationContext().getSystemService(getApplication().CLIPBOARD_SERVICE);
        captureButton = (Button) findViewById(R.id.capture_screen);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureScreen();
            }
        });
        copyButton = (LinearLayout) findViewById(R.id.copy_iv);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy handler reads serialNumberView, which is assigned later in onCreate;
                // clicks can only occur after onCreate returns, so the view is set by then.
                String serialNumber = serialNumberView.getText().toString();//一定要转为Stirng类型
                ClipData clipData = ClipData.newPlainText("Label", serialNumber);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(),serialNumber+"已复制到剪贴板",Toast.LENGTH_SHORT).show();

            }
        });
        serialNumberView = (TextView) findViewById(R.id.phoneNumber);

        serialNumberView.setText(getSerialNumber());

        titleBackLayout = (LinearLayout) findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getSerialNumber() {

        // Assumes the hash text is at least 16 characters long, since substring(0, 16) throws
        // otherwise.
        String serialNumber = HashUtil.hash(DeviceInfo.getDeviceId(getApplicationContext())).substring(0, 16);

        // Splits the 16 characters into groups of four; for example, "0123456789abcdef" becomes
        // "0123-4567-89ab-cdef".
        return serialNumber.substring(0,4) + "-" + serialNumber.substring(4,8) + "-" + serialNumber.substring(8,12) + "-" + serialNumber.substring(12,16);
    }

    private void captureScreen() {

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 1、获取当前屏幕位图
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        View view = this.getWindow().getDecorView();
        // The drawing cache must be enabled before getDrawingCache so that it renders the whole
        // decor view, title area included. That cached bitmap is the one saved.
        view.setDrawingCacheEnabled(true);
        bmp = view.getDrawingCache();
        // 2、将位图保存为png文件
        String photoDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Camera/";
        try {
            File path = new File(photoDir);
            // The file is named after the current time in milliseconds, so each capture gets a new
            // name.
            screenshotPath = photoDir + System.currentTimeMillis() + ".png";
            File screenshot = new File(screenshotPath);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!screenshot.exists()) {
                screenshot.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(screenshot);
            if (fos != null) {
                try {
                    // PNG is lossless, so Bitmap.compress ignores the quality value 90.
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.flush();
                } finally {
                    // Closes the stream even if compress or flush throws; the exception then
                    // reaches the catch below.
                    fos.close();
                }
                Toast.makeText(SerialNumberActivity.this, "图片已保存至"+screenshotPath, Toast.LENGTH_LONG).show();
            }
        }catch (Exception e) {
            // Any failure, such as an unwritable storage directory, is logged and reported with a
            // toast instead of crashing.
            e.printStackTrace();
            Toast.makeText(SerialNumberActivity.this, "图片保存失败", Toast.LENGTH_LONG).show();
        }

    }


    private String getStorageDirectory() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().toString() : null;
    }

}
