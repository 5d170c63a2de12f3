/*
 * Lets the user see whether their account is frozen and freeze or unfreeze it. onCreate loads user
 * name, uid and token from SharedPreferences and starts a GetFreezeStatusTask. showResult then
 * sets the button text, background and frozenState. A button click opens a freeze or an unfreeze
 * confirmation dialog, depending on frozenState. Confirming starts a FreezeTask or an
 * UnfreezeTask, and each task reports back to showResult, which tells results apart by a label
 * string. A successful result dismisses the shared dialog field and flips frozenState and the
 * button.
 */
package com.google.android.apps.authenticator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.net.request.FreezeRequest;
import com.google.android.apps.authenticator.safe.net.request.GetFreezeStatusRequest;
import com.google.android.apps.authenticator.safe.net.request.UnfreezeRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ExpiryResponse;
import com.google.android.apps.authenticator.safe.server.response.FlagResponse;
import com.google.android.apps.authenticator.safe.server.response.StatusResponse;
import com.google.android.apps.authenticator.safe.task.FreezeTask;
import com.google.android.apps.authenticator.safe.task.GetFreezeStatusTask;
import com.google.android.apps.authenticator.safe.task.UnfreezeTask;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

public class UrgentFrozenActivity extends Activity implements View.OnClickListener, ContentView {

    private TextView freezeButton;
    private LinearLayout backButton;
    private TextView statusText;
    /**
     * Holds the most recently opened confirmation dialog. showResult dismisses it after a
     * successful freeze or unfreeze, and onDestroy dismisses it so it does not outlive the
     * activity.
     */
    AlertDialog dialog;

    /**
     * Uses "0" for not frozen and "1" for frozen. The starting value "2" matches neither, so the
     * button does nothing until a status response sets one of them.
     */
    String frozenState = "2";

    String uid;
    String token;
    String userName;

    private GetFreezeStatusTask statusTask;
    private FreezeTask freezeTask;
    private UnfreezeTask unfreezeTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frozen_layout);
        initViews();

        // 从share中取得当前的用户名,uid,token
        SharedPreferences userPreferences = this.getSharedPreferences("CurrentTokenUserName",
                Context.MODE_PRIVATE);
        userName = userPreferences.getString("currentUserName", "");
        uid = userPreferences.getString("currentUid", "");
        SharedPreferences tokenPreferences = this.getSharedPreferences("safeToken", Context.MODE_PRIVATE);
        token = tokenPreferences.getString("token", "");

        // The status request is built only after uid and token are loaded, because it carries
        // both.
        GetFreezeStatusRequest statusRequest = new GetFreezeStatusRequest(UrgentFrozenActivity.this, uid, token);
        statusTask = new GetFreezeStatusTask(UrgentFrozenActivity.this, statusRequest);
        statusTask.start();

    }

    @Override
    protected void onDestroy() {
        // The field stays null if the user never opened a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private void initViews() {
        freezeButton = (TextView) findViewById(R.id.freeze_tv);
        freezeButton.setOnClickListener(this);
        backButton = (LinearLayout) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.freeze_tv:
                // Any state other than "0" or "1", such as the initial "2", ignores the click.
                if (frozenState.equals("0")) {
                    // 开启冻结
                    showFreezeDialog();
                } else if (frozenState.equals("1")) {
                    // 解除冻结
                    showUnfreezeDialog();
                }
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * dialog 开启冻结
     */
    private void showFreezeDialog() {

        // The dialog is kept in a field so showResult can dismiss it after a successful freeze or
        // unfreeze.
        dialog = new AlertDialog.Builder(UrgentFrozenActivity.this).create();
        // The dialog is shown first, then its window's content is replaced with the custom layout,
        // and the layout's views are looked up in that window.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_frozen_yes);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_prompt);
        // The user name goes through MaskUtil.maskString before it is shown in the prompt.
        tvTitle.setText("您将要冻结账号:" + MaskUtil.maskString(this.userName));
        TextView tvNo = (TextView) window.findViewById(R.id.tv_no);
        tvNo.setText("冻结后任何人都无法登录此账号，24小时后自动解冻，您也可以随时修改密码解冻");

        LinearLayout ok = (LinearLayout) window.findViewById(R.id.tv_ok);

        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Confirming does not close the dialog. It closes only when showResult gets a
                // successful freeze response, so every further tap starts another FreezeTask.
                FreezeRequest freezeRequest = new FreezeRequest(UrgentFrozenActivity.this, uid, token);
                freezeTask = new FreezeTask(UrgentFrozenActivity.this, freezeRequest);
                freezeTask.start();
            }
        });

        // 关闭alert对话框架
        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Cancelling closes the dialog without sending anything and leaves frozenState
                // unchanged.
                dialog.cancel();
            }
        });

    }

    private void showUnfreezeDialog() {

        dialog = new AlertDialog.Builder(UrgentFrozenActivity.this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The unfreeze dialog reuses the freeze dialog's layout and overwrites its prompt, note
        // and yes/no labels.
        window.setContentView(R.layout.dialog_frozen_yes);

        TextView tvTitle = (TextView) window.findViewById(R.id.tv_prompt);
        tvTitle.setText("您将解冻账号:" + MaskUtil.maskString(this.userName));

        TextView tvNo = (TextView) window.findViewById(R.id.tv_no);
        tvNo.setText("请确保是本人进行操作，确定解冻？");
        TextView tvNo1 = (TextView) window.findViewById(R.id.tv_cancel1);
        tvNo1.setText("否");
        TextView tvOk = (TextView) window.findViewById(R.id.tv_ok1);
        tvOk.setText("是");

        LinearLayout ok = (LinearLayout) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // As with freezing, the dialog stays open until a successful unfreeze result, and
                // repeated taps start more UnfreezeTasks.
                UnfreezeRequest unfreezeRequest = new UnfreezeRequest(UrgentFrozenActivity.this, uid, token);
                unfreezeTask = new UnfreezeTask(UrgentFrozenActivity.this, unfreezeRequest);
                unfreezeTask.start();
            }
        });
        // 关闭alert对话框架
        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void showResult(BaseResponse response, String label) {
        // A status response that fails, or whose status is neither "1" nor "0", leaves the button
        // and frozenState unchanged.
        if (label.equals("GetFreezeStatusResponseData")) {
            ExpiryResponse statusResponse = (ExpiryResponse) response;
            if (statusResponse.isSuccess()) {
                // 冻结状态，0未冻结;1已冻结
                if (statusResponse.getStatus().equals("1")) {
                    freezeButton.setText("解除冻结");
                    freezeButton.setBackgroundResource(R.drawable.shape_corner_textview_rightbred11);
                    frozenState = "1";
                } else if (statusResponse.getStatus().equals("0")) {
                    freezeButton.setText("开启冻结");
                    freezeButton.setBackgroundResource(R.drawable.shape_corner_textview_rightblue11);
                    frozenState = "0";
                }
            }

        } else if (label.equals("FreezeResponseData")) {
            // On success this sets the same state and red background as a status of "1". On
            // failure nothing changes and the dialog stays open.
            StatusResponse freezeResponse = (StatusResponse) response;
            if (freezeResponse.isSuccess()) {
                dialog.dismiss();
                frozenState = "1";
                Toast.makeText(this, "账号冻结成功", Toast.LENGTH_SHORT).show();
                freezeButton.setText("解除冻结");
                freezeButton.setBackgroundResource(R.drawable.shape_corner_textview_rightbred11);
            }
        } else if (label.equals("UnfreezeResponseData")) {
            // On success this resets frozenState to "0" with the blue background, so the next
            // click opens the freeze dialog again.
            FlagResponse unfreezeResponse = (FlagResponse) response;
            if (unfreezeResponse.isSuccess()) {
                dialog.dismiss();
                frozenState = "0";
                Toast.makeText(this, "账号解冻成功", Toast.LENGTH_SHORT).show();
                freezeButton.setText("开始冻结");
                freezeButton.setBackgroundResource(R.drawable.shape_corner_textview_rightblue11);
            }
        }
    }

    @Override
    public void attachView(View view) {
        // nothing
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
