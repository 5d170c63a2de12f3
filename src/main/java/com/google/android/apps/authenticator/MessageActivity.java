/*
 * Lets the user type a message and send it to the server. onCreate reads the user name and uid
 * from one private SharedPreferences file and the token from another. A click on the setting text
 * builds a PostFeedbackRequest from uid, token and the typed text, then starts a FeedbackTask with
 * this activity as its ContentView. The task reports back through showResult, which reacts only to
 * the "FeedbackResponseData" label, and the other ContentView callbacks do nothing here.
 */
package com.google.android.apps.authenticator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.net.request.PostFeedbackRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ToggleResponse;
import com.google.android.apps.authenticator.safe.task.FeedbackTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

/**
 * 留言
 */
public class MessageActivity extends Activity implements View.OnClickListener, ContentView {

    private TextView settingButton;
    private LinearLayout backButton;
    private EditText contentEdit;

    String userName;
    String uid;
    String token;
    String content;

    private FeedbackTask feedbackTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_layout);
        settingButton = (TextView) findViewById(R.id.tv_setting);
        settingButton.setOnClickListener(this);
        backButton = (LinearLayout) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_content);

        // 从share中取得当前的用户名,uid,token
        SharedPreferences userPreferences = this.getSharedPreferences("CurrentTokenUserName",
                Context.MODE_PRIVATE);
        // Missing keys fall back to empty strings, so a request can still be built with an empty
        // uid or token if nothing was saved before.
        userName = userPreferences.getString("currentUserName", "");
        uid = userPreferences.getString("currentUid", "");
        SharedPreferences tokenPreferences = this.getSharedPreferences("safeToken", Context.MODE_PRIVATE);
        token = tokenPreferences.getString("token", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_setting:
                // The text is read at click time, so each click sends the current contents and
                // starts a new FeedbackTask, even if an earlier one is still running.
                content = contentEdit.getText().toString();
                PostFeedbackRequest request = new PostFeedbackRequest(this, uid, token, content);
                feedbackTask = new FeedbackTask(this, request);
                feedbackTask.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void attachView(View view) {
        // nothing
    }

    @Override
    public void showResult(BaseResponse response, String label) {
        // The label tells response kinds apart, and results under any other label are ignored.
        if (label.equals("FeedbackResponseData")) {
            // The cast assumes the task delivers a ToggleResponse under this label; any other type
            // would throw a ClassCastException.
            ToggleResponse feedbackResponse = (ToggleResponse) response;
            // On success the activity shows a toast and closes. On any failure it shows one toast
            // asking for a more detailed description of at least ten characters, whatever the
            // cause.
            if (feedbackResponse.isSuccess()) {
                Toast.makeText(this, "留言成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this,"请您详细描述您的问题，不少于10个字", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showProgress(int progress) {
        // nothing
    }

    @Override
    public void showData(BaseResponse response) {
        // nothing
    }

    @Override
    public void showError(Error error) {
        // nothing
    }

    @Override
    public void hideLoading() {
        // nothing
    }

    @Override
    public boolean isLoading() {
        // Always reports not loading.
        return false;
    }
}
