/*
 * Does the same job as the first-time binding screen but for a replacement account: it asks for a
 * new email, "qq" or "weixin" value and sends it, with the bound phone number and the type, to
 * EmailChackPhoneActivity. It reuses the bind_email layout, and onCreate only changes the prompt
 * and hint wording to ask for a new account. The next handler requires, in order, a bound phone,
 * non-empty input and, for "qq" only, a valid digit string. It stops with a toast at the first
 * failure, or starts the next screen and finishes on success.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sswl.xiaomiaqlp.R;

/**
 * 绑定新邮箱或者微信或者qq
 *
 */
public class BindNewEmailActivity extends Activity {
    TextView nextTextView;
    TextView infoTextView;
    EditText codeEditText;
    TextView titleTextView;
    LinearLayout titleBackLayout;
    String boundPhone = "";// 接收上一页面传过来的已经绑定的手机号码
    String type = "";// 接收传过来的邮箱 微信 qq 绑定的类型
    String accountName="";//提示用的账号名称 邮箱 qq 微信
    /**
     * Holds the text read from codeEditText at the latest press of next; it is not read anywhere
     * else.
     */
    String inputValue="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_email);
        codeEditText = (EditText) this.findViewById(R.id.get_code_et);
        infoTextView = (TextView) this.findViewById(R.id.tib_tv);
        titleTextView = (TextView) this.findViewById(R.id.title_text);
        titleBackLayout = (LinearLayout) this.findViewById(R.id.title_back);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // The incoming keys are "phoneNamber" and "type", while the next screen receives
            // "haveBoundPhoneNamber", "InputValue" and "type", so both sides must keep these
            // spellings.
            boundPhone = intent.getStringExtra("phoneNamber");
            type = intent.getStringExtra("type");
        }
        // Only the prompt wording differs from the first-time screen; an unknown type leaves the
        // default texts and an empty accountName.
        if (type.equals("email")) {
            infoTextView.setText("请输入新邮箱账号");
            codeEditText.setHint("请输入新邮箱账号");
            titleTextView.setText("邮箱密保");
            accountName="邮箱账号";
        } else if (type.equals("weixin")) {
            infoTextView.setText("请输入新微信账号");
            codeEditText.setHint("请输入新微信账号");
            titleTextView.setText("微信密保");
            accountName="微信账号";
        } else if (type.equals("qq")) {
            infoTextView.setText("请输入新QQ号");
            codeEditText.setHint("请输入新QQ号");
            titleTextView.setText("QQ密保");
            accountName="QQ账号";
        }

        // All validation happens here on press, in the same order for every type.
        nextTextView = (TextView) this.findViewById(R.id.next_tv);
        nextTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound phone no type may proceed, whatever was typed.
                if(!boundPhone.equals("")){
                    inputValue = codeEditText.getText().toString();
                    if(!inputValue.equals("")){
                        if (type.equals("email")) {
							/*
                             * 输入的邮箱账号不做任何处理。只要不为空就跳转界面
							 */
                            Intent intent = new Intent(BindNewEmailActivity.this,
                                    EmailChackPhoneActivity.class);
                            intent.putExtra("haveBoundPhoneNamber", boundPhone);//已经绑定的手机号码
                            intent.putExtra("InputValue", inputValue);//输入的账号邮箱 qq 微信
                            intent.putExtra("type", type);//与绑定类型
                            startActivity(intent);
                            // Finishing here means back from the check screen does not return to
                            // this input page.
                            finish();
                        } else if (type.equals("qq")) {
							/*
							 * qq号判断一下
							 */
                            String regex = "^[0-9]\\d{4,11}$";
                            // Matches 5 to 12 digits: for example "100001" matches, "9999" is too
                            // short, and "1234567890123" is too long, each failure showing the
                            // format toast.
                            boolean isQqNumber=inputValue.matches(regex);
                            if(isQqNumber){
                                Intent intent = new Intent(BindNewEmailActivity.this,EmailChackPhoneActivity.class);
                                intent.putExtra("haveBoundPhoneNamber", boundPhone);//已经绑定的手机号码
                                intent.putExtra("InputValue", inputValue);//输入的账号邮箱 qq 微信
                                intent.putExtra("type", type);//与绑定类型
                                startActivity(intent);
                                finish();
                            }else{
                                // The format message is built from accountName, so it reads
                                // "QQ账号格式输入错误" for this branch.
                                Toast.makeText(BindNewEmailActivity.this, accountName+"格式输入错误",Toast.LENGTH_SHORT).show();
                            }
                        } else {
							/*
							 * 微信账号不做任何处理。只要不为空就跳转界面
							 */
                            Intent intent = new Intent(BindNewEmailActivity.this,
                                    EmailChackPhoneActivity.class);
                            // Covers "weixin" and any other type value, passing the input on
                            // unchecked like the email branch.
                            intent.putExtra("haveBoundPhoneNamber", boundPhone);//已经绑定的手机号码
                            intent.putExtra("InputValue", inputValue);//输入的账号邮箱 qq 微信
                            intent.putExtra("type", type);//与绑定类型
                            startActivity(intent);
                            finish();
                        }
                    }else{
                        // The empty-input message also uses accountName, so it names whichever
                        // account kind is being replaced.
                        Toast.makeText(BindNewEmailActivity.this, accountName+"不能为空",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BindNewEmailActivity.this, "请先绑定手机密保",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
