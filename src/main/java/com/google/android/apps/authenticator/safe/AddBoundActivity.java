/*
 * Lists the other accounts bound to this device's token so the user can switch to one, and offers
 * LoginActivity to bind another. onCreate shows the current user from the "currentUser" extra
 * through MaskUtil.maskString and starts a GetBoundUserListTask. showResult turns the returned
 * parallel arrays into row maps that leave out the current user and fills the ListView through
 * BoundUserAdapter. Tapping a row stores that account's uid and opens EnterKeyActivity with its
 * name and secret. Request errors are ignored, so the list stays unfilled.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.net.request.GetDynamicPasswordListRequest;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GetBoundUserListTask;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddBoundActivity extends Activity implements ContentView {
    private ApiCallback requestTask;
    private String[] secretArray;
    private String[] userNameArray;
    private String[] uidArray;

    /**
     * Read from the "safeToken" preferences and sent with the list request.
     */
    String token;

    /**
     * Username from the launching intent; it is shown through MaskUtil.maskString and left out of
     * the list.
     */
    String currentUser;

    TextView currentUserText;
    //选中的item位置
    private int selectedPosition;
    //新设备绑定
    LinearLayout addBoundLayout;
    //返回
    LinearLayout backLayout;
    //绑定列表
    ListView boundListView;
    //列表集合
    private List<Map<String, Object>> boundUserList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bound_layout);

        //读取token
        SharedPreferences settings = getSharedPreferences("safeToken", MODE_PRIVATE);
        token = settings.getString("token", "");

        //绑定视图
        boundListView = (ListView) findViewById(R.id.add_bound_lv);
        currentUserText = (TextView) findViewById(R.id.current_user_tv);
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addBoundLayout = (LinearLayout) findViewById(R.id.add_bound_ll);
        addBoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddBoundActivity.this, LoginActivity.class);
                // Passes "openLoginLayoutBackButton" as "1" to LoginActivity. The list is fetched
                // only in onCreate, so coming back here does not reload it.
                intent.putExtra("openLoginLayoutBackButton", "1");
                startActivity(intent);
            }
        });
        //获取传递来的数据
        Intent intent = getIntent();
        if(intent!=null) {
            currentUser = intent.getStringExtra("currentUser");
            //展示当前用户
            currentUserText.setText(MaskUtil.maskString(currentUser));

        }

        //从服务器获取绑定用户列表
        GetDynamicPasswordListRequest getDyPasswordListRequest = new GetDynamicPasswordListRequest(this, token, getEncryptKey());
        // Same request as on the password screen, with the stored token and a device-derived key;
        // the task answers through showResult.
        requestTask = new GetBoundUserListTask(this, getDyPasswordListRequest);
        requestTask.start();
    }

    /**
     * 获取密钥
     * @return
     */
    public String getEncryptKey(){
        // Same derivation as in APPPasswordActivity, so both screens send the same key from one
        // device.
        return HashUtil.hash(DeviceInfo.getDeviceId(getApplicationContext())).substring(0,16);
    }


    @Override
    public void showResult(BaseResponse response, String what) {

        if(what.equals("GetBoundUserListResponseData")){
            AccountListResponse accountListResponse = (AccountListResponse) response;
            //获取绑定列表成功
            if(accountListResponse.getRawJson().indexOf("uid")!=-1){
                userNameArray = accountListResponse.getUsernames();
                uidArray = accountListResponse.getUids();
                secretArray = accountListResponse.getSecrets();
                //将数组转换为list集合
                boundUserList = buildUserList();
                BoundUserAdapter adapter = new BoundUserAdapter(this);
                boundListView.setAdapter(adapter);
                boundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        //保存uid
                        SharedPreferences.Editor editor = getSharedPreferences("LoginInfo",MODE_PRIVATE).edit();
                        // Stores the uid in "LoginInfo" under "<username>_uid"; for example, user
                        // "abc" with uid "42" writes abc_uid=42.
                        editor.putString(boundUserList.get(position).get("title")+"_uid",(String) boundUserList.get(position).get("uid"));
                        editor.commit();
                        Intent intent = new Intent(AddBoundActivity.this, EnterKeyActivity.class);
                        intent.putExtra("account", (String) boundUserList.get(position).get("title"));
                        intent.putExtra("key", (String) boundUserList.get(position).get("secret"));
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Builds one map per returned account whose username differs from currentUser, with the keys
     * "title", "uid" and "secret". The same index is read from all three arrays. If currentUser is
     * null, equals is false for every name, so every account is listed; every entry matching the
     * current user is left out.
     */
    private List<Map<String, Object>> buildUserList() {
        List<Map<String, Object>> userList = new ArrayList<>();
        for (int i = 0; i < userNameArray.length; i++) {
            if (!userNameArray[i].equals(currentUser)){
                Map<String, Object> user = new HashMap<>();
                user.put("title", userNameArray[i]);//用户名
                user.put("uid", uidArray[i]);//用户id
                user.put("secret", secretArray[i]);//动态码密钥
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * Holds a row's views in the row's tag so that recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public TextView titleView;
        public TextView viewBtn;
    }

    /**
     * Reads boundUserList directly, so that list must be built before the adapter is attached.
     */
    public class BoundUserAdapter extends BaseAdapter{
        //视图容器
        private LayoutInflater inflater;
        public BoundUserAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return boundUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Records the position in selectedPosition each time an id is asked for; every row
            // reports id 0.
            selectedPosition = position;
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Inflates a row only when no recycled view is supplied; otherwise it reuses the
            // holder stored in the view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.add_bound_list, null);
                holder.titleView = (TextView) view.findViewById(R.id.title);
                holder.viewBtn = (TextView) view.findViewById(R.id.view_btn);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //显示用户名
            holder.titleView.setText( MaskUtil.maskString((String)boundUserList.get(position).get("title")));//用户名
            return view;
        }
    }

    @Override
    public void showProgress(int percentage) {

    }

    @Override
    public void showData(BaseResponse response) {

    }

    /**
     * Failures are not reported, and the list is never filled.
     */
    @Override
    public void showError(Error error) {

    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
