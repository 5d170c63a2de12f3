/*
 * Displays the bound phone number through MaskUtil.maskString and lets the user start changing it.
 * The change button opens SecureCheckActivity with the same phoneNamber extra and closes this
 * screen.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.sswl.xiaomiaqlp.R;

public class HaveBoundPhoneActivity extends Activity{

	TextView phoneView;
	TextView changePhoneView;
	LinearLayout titleBack;
	String phone="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.have_bound_phone);
		phoneView = (TextView) findViewById(R.id.phoneNamber_tv);
		Intent intent = getIntent();
		// With no intent, phone stays empty and the label keeps its layout text.
		if(intent != null){
			phone = intent.getStringExtra("phoneNamber");
			phoneView.setText("手机号："+MaskUtil.maskString(phone));
		}
		titleBack = (LinearLayout) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		changePhoneView = (TextView) findViewById(R.id.change_phone);
		changePhoneView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the unmasked phone on under the same extra name this screen reads.
				Intent intent = new Intent(HaveBoundPhoneActivity.this,SecureCheckActivity.class);
				intent.putExtra("phoneNamber",phone);
				startActivity(intent);
				// Finishing here means Back from SecureCheckActivity does not return to this
				// screen.
				finish();
			}
		});
	}
}
