/*
 * Shows the masked value of an already bound email, weixin or qq contact, with a label and title
 * picked from the type extra. Its button starts the change by opening BindNewEmailActivity with
 * the same phone and type, then closes this screen.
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

public class HaveBoundOtherTypeActivity extends Activity {

    TextView phoneView;
    TextView changePhoneView;
    TextView titleView;
    TextView tipView;
    LinearLayout titleBack;
    String phone = "";
    String inputValue = "";
    String type = "";
    String typeLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.have_bound_other_type);
        phoneView = (TextView) findViewById(R.id.phoneNamber_tv);
        tipView = (TextView) findViewById(R.id.tib_tv2);
        titleView = (TextView) findViewById(R.id.title_text);
        Intent intent = getIntent();
        // The type extra must be present, since a null type throws on equals. Any other type
        // leaves typeLabel empty and the title at its layout text.
        if (intent != null) {
            phone = intent.getStringExtra("phoneNamber");
            inputValue = intent.getStringExtra("InputValue");
            type = intent.getStringExtra("type");
            if (type.equals("email")) {
                typeLabel = "邮箱号";
                titleView.setText("邮箱密保");
            } else if (type.equals("weixin")) {
                typeLabel = "微信号";
                titleView.setText("微信密保");
            } else if (type.equals("qq")) {
                typeLabel = "QQ号";
                titleView.setText("QQ密保");
            }
            // Only inputValue goes through MaskUtil.maskString; the label is shown as is.
            phoneView.setText(typeLabel + "："
                    + MaskUtil.maskString(inputValue));
            // The same label fills the reminder line, so an unknown type leaves it without a
            // contact name.
            tipView.setText("如果" + typeLabel + "已换号，请您及时更换");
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
                // Forwards phoneNamber and type but not inputValue, then finishes, so Back from
                // the next screen skips this one.
                Intent intent = new Intent(HaveBoundOtherTypeActivity.this,
                        BindNewEmailActivity.class);
                intent.putExtra("phoneNamber", phone);
                intent.putExtra("type", type);
                startActivity(intent);
                finish();
            }
        });
    }
}
