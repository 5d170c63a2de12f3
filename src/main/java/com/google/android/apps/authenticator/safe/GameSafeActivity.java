/*
 * Screen for one user's per-game protection switches, with a master switch and a select-all
 * button. onCreate reads the stored token, shows the masked user name from the intent and requests
 * the bound user list. Each network task reports back through showResult, which dispatches on the
 * task id. The user-list reply resolves this user's uid and requests the game list. The game-list
 * reply sets the master state and builds the rows. Later replies commit a row toggle, a
 * select-all, or a master switch change. generalState, allSelected and the static ApiConstants
 * row/position carry state between a click and its reply.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.constants.ApiConstants;
import com.google.android.apps.authenticator.safe.net.request.ChangeUserAuthTypeRequest;
import com.google.android.apps.authenticator.safe.net.request.CloseAllRequest;
import com.google.android.apps.authenticator.safe.net.request.CloseGameRequest;
import com.google.android.apps.authenticator.safe.net.request.GetDynamicPasswordListRequest;
import com.google.android.apps.authenticator.safe.net.request.GetGameListRequest;
import com.google.android.apps.authenticator.safe.server.response.AccountListResponse;
import com.google.android.apps.authenticator.safe.server.response.AppListResponse;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.BindResponse;
import com.google.android.apps.authenticator.safe.server.response.BooleanResponse;
import com.google.android.apps.authenticator.safe.server.response.SettingResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.ChangeUserAuthTypeTask;
import com.google.android.apps.authenticator.safe.task.DynamicPasswordGameAllTask;
import com.google.android.apps.authenticator.safe.task.DynamicPasswordGameTask;
import com.google.android.apps.authenticator.safe.task.GameSafeListTask;
import com.google.android.apps.authenticator.safe.task.GetBoundUserListTask;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.google.android.apps.authenticator.safe.util.MaskUtil;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

import java.util.ArrayList;
import java.util.List;

public class GameSafeActivity extends Activity implements ContentView {
	private ListView listView;
	String token;
	List<NameValue> items;
	private GameListAdapter adapter;



	/**
	 * Each field holds the most recently started task of its kind; a new click replaces the
	 * reference.
	 */
	private ApiCallback presenter,dynamicPresenter,authPresenter,togglePresenter,allPresenter;

	private LinearLayout titleBack;

	/**
	 * allSelected is the value sent in CloseAllRequest. It is "1" when the next press should turn
	 * every game on (button shows select-all) and "0" when it should turn them all off.
	 */
	private String allSelected = "0";
	private String uids[],userNames[];
	private String appIds[];
	String currentUser,uid;
	private TextView chooseAll;

	/**
	 * rows is filled as the list is built, by position. Its entries are the
	 * same objects held in items.
	 */
	private NameValue rows[];

	/**
	 * itemsLoaded stays "1" until getView renders position itemCount - 1. After that,
	 * rows is no longer written.
	 */
	private String itemsLoaded = "1";
	private int itemCount = 0;

	private TextView currentUserView;
	private ImageView generalSwitch;
	/**
	 * generalState is "1" (on) or "0" (off) once settled, "2" while a turn-off request is pending
	 * and "3" while a turn-on is pending. It starts at "2", so master clicks are ignored until the
	 * game-list reply sets "1" or "0".
	 */
	private String generalState = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list_layout);

		generalSwitch = (ImageView) findViewById(R.id.mImage_general);
		generalSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only settled states send a request; clicks while "2" or "3" is pending do
				// nothing, so one master change is in flight at a time.
				if(generalState.equals("1")){  //generalState是应用的总开关
					generalState = "2";
					// The last argument is the requested master state: "0" to switch protection
					// off, "1" to switch it on.
					ChangeUserAuthTypeRequest request = new ChangeUserAuthTypeRequest(GameSafeActivity.this,token,uid,"0");
					authPresenter = new ChangeUserAuthTypeTask(GameSafeActivity.this,request);
					authPresenter.start();
				}else if(generalState.equals("0")){
					generalState = "3";
					ChangeUserAuthTypeRequest request = new ChangeUserAuthTypeRequest(GameSafeActivity.this,token,uid,"1");
					authPresenter = new ChangeUserAuthTypeTask(GameSafeActivity.this,request);
					authPresenter.start();
				}
			}
		});
		currentUserView = (TextView) findViewById(R.id.current_user);

		chooseAll = (TextView) findViewById(R.id.choose_all);
		chooseAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply is handled in the "DynamicPasswordGameAllResponseData" branch of
				// showResult, which flips every row and the button.
				CloseAllRequest request = new CloseAllRequest(GameSafeActivity.this,token, uid, allSelected);
		allPresenter = new DynamicPasswordGameAllTask(GameSafeActivity.this, request);
		allPresenter.start();
			}
		});
		titleBack = (LinearLayout) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.lv);
		items = new ArrayList<>();

		SharedPreferences preferences = getSharedPreferences("safeToken", MODE_PRIVATE);
		token = preferences.getString("token", "");

		Intent intent = getIntent();
		if(intent != null){
			currentUser = intent.getStringExtra("currentUser");
			currentUserView.setText(MaskUtil.maskString(currentUser));
		}


		// The reply arrives in showResult tagged "GetBoundUserListResponseData"; the
		// device-derived key from getSafeKey goes with the token.
		GetDynamicPasswordListRequest request = new GetDynamicPasswordListRequest(GameSafeActivity.this,token,getSafeKey());
		presenter = new GetBoundUserListTask(GameSafeActivity.this,request);
		presenter.start();

	}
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
	public void showResult(BaseResponse response,String taskInfo) {
		if(taskInfo.equals("GetBoundUserListResponseData")){
			AccountListResponse accountListResponse = (AccountListResponse) response;
			if(accountListResponse.getRawJson().indexOf("uid") != -1 && accountListResponse.getCode().equals("0")){
				uids = accountListResponse.getUids();
				userNames = accountListResponse.getUsernames();

				// uids and userNames are parallel arrays. If the name appears more than once, the
				// last match supplies uid.
				for(int i = 0;i < userNames.length;i++){
					if(currentUser.equals(userNames[i])){
						uid = uids[i];
					}
				}
				// A null uid means the intent's user is not among the bound accounts, so the game
				// list is not requested.
				if(uid != null){
					GetGameListRequest request = new GetGameListRequest(GameSafeActivity.this,token,uid);
					dynamicPresenter = new GameSafeListTask(GameSafeActivity.this,request);
					dynamicPresenter.start();
				}else{
					Toast.makeText(GameSafeActivity.this,"登录失效，请重新登录",Toast.LENGTH_LONG).show();
				}
		}else if (accountListResponse.getCode().equals("-1")){
				Toast.makeText(GameSafeActivity.this,accountListResponse.getMessage(),Toast.LENGTH_LONG).show();
			}
		}else if(taskInfo.equals("GameSafeListResponseData")){  //获取游戏的开关，第一次进入游戏管理界面
			AppListResponse appListResponse = (AppListResponse) response;
			if(appListResponse.getStatus().equals("1")){
				generalSwitch.setBackgroundResource(R.drawable.on);
				generalState = "1";
				listView.setVisibility(View.VISIBLE);
			}else{
				generalSwitch.setBackgroundResource(R.drawable.off);
				generalState = "0";
				listView.setVisibility(View.GONE);
				return; // with the master switch off no list comes, so there are no rows to build
			}

			// appIds is indexed like the rows, so a row's position selects the id sent in
			// CloseGameRequest.
			itemCount = appListResponse.getAppIds().length;
			appIds = new String[itemCount];
			rows = new NameValue[itemCount];
			// Besides copying ids, this loop sets allSelected to "1" if any game is off. With
			// statuses ["1","0"] the button reads select-all. If none is "0", allSelected keeps
			// its current value.
			for(int i = 0; i < appListResponse.getNames().length; i++){
				appIds[i] = appListResponse.getAppIds()[i];
				if(appListResponse.getStatuses()[i].equals("0")){
					chooseAll.setBackgroundResource(R.drawable.tb_ev);
					chooseAll.setText("全选");
					allSelected = "1";
				}
			}

			// rows[i] and items hold the same NameValue objects, so setName on either updates what
			// the adapter shows.
			for(int i = 0;i<appListResponse.getNames().length;i++){
				rows[i] = new NameValue(appListResponse.getStatuses()[i],appListResponse.getNames()[i]);
				items.add(rows[i]);
			}
			adapter = new GameListAdapter(this,items);
			listView.setAdapter(adapter);
		}else if(taskInfo.equals("DynamicPasswordGameResponseData")) {
			SettingResponse settingResponse = (SettingResponse) response;
			if (settingResponse.getStatus().equals("1")) {
				// A row's name holds its on/off state ("1"/"0") and value holds the shown text.
				// set() returns the element that was at currentGamePosition, and the row click stores
				// that same row object in currentGameRow. So setName flips that row: "1" becomes
				// "0", anything else becomes "1".
				if (ApiConstants.currentGameRow.name.equals("1")) {
					NameValue account = items.set(ApiConstants.currentGamePosition, ApiConstants.currentGameRow);
					account.setName("0");
				} else {
					NameValue account = items.set(ApiConstants.currentGamePosition, ApiConstants.currentGameRow);
					account.setName("1");
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(this, settingResponse.getMessage(), Toast.LENGTH_LONG).show();
			}
		}else if(taskInfo.equals("DynamicPasswordGameAllResponseData")) {  //全选|全不选功能
			BindResponse bindResponse = (BindResponse) response;
			if(bindResponse.getStatus().equals("1")){  //全选，点击“全选”变“全部不选”
				// The request sent allSelected, so on success every row takes that state.
				// items.set(i, rows[i]) puts the same object back and returns it, and setName then
				// changes that row.
				if(allSelected.equals("1")){
					for(int i = 0; i<itemCount; i++){
						NameValue account = items.set(i, rows[i]);
						account.setName("1");
					}
					adapter.notifyDataSetChanged();
					chooseAll.setBackgroundResource(R.drawable.tb_eb);
					chooseAll.setText("全不选");
					allSelected = "0";
				}else{  //全选,按钮“全不选”变“全部选”
					for(int i = 0; i<itemCount; i++){
						NameValue account = items.set(i, rows[i]);
						account.setName("0");
					}
					adapter.notifyDataSetChanged();
					chooseAll.setBackgroundResource(R.drawable.tb_ev);
					chooseAll.setText("全选");
					allSelected = "1";
				}

			}else{
				Toast.makeText(this,bindResponse.getMessage(),Toast.LENGTH_LONG).show();
			}
		}else if(taskInfo.equals("ChangeUserAuthTypeResponseData")) {//应用总开关的切换结果
			BooleanResponse booleanResponse = (BooleanResponse) response;
			if(booleanResponse.getSuccess()){
				// Success confirms the pending change: "2" settles to off and hides the list, "3"
				// settles to on and shows it.
				if(generalState.equals("2")){
					generalSwitch.setBackgroundResource(R.drawable.off);
					generalState = "0";
					listView.setVisibility(View.GONE);
				}else if(generalState.equals("3")){
					generalSwitch.setBackgroundResource(R.drawable.on);
					generalState = "1";
					listView.setVisibility(View.VISIBLE);
					if(adapter == null){  // opened with the switch off, so no list was loaded yet
						GetGameListRequest request = new GetGameListRequest(GameSafeActivity.this,token,uid);
						dynamicPresenter = new GameSafeListTask(GameSafeActivity.this,request);
						dynamicPresenter.start();
					}
				}
			}else{
				// On failure the pending state reverts to the state before the click ("2" back to
				// "1", "3" back to "0"), and the icon was never changed.
				if(generalState.equals("2")){
					generalState = "1";
				}else if(generalState.equals("3")){
					generalState = "0";
				}
				Toast.makeText(this,booleanResponse.getResultMessage(),Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void showError(Error error) {
	}


	/**
	 * itemState is the state requested by the latest row click: the opposite of that row's current
	 * name.
	 */
	String itemState = "0";
	class GameListAdapter extends BaseAdapter {
		private List<NameValue> items;
		private LayoutInflater inflater;

		public GameListAdapter(Context context, List<NameValue> items) {
			this.items = items;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.item, null);
			TextView title = (TextView) view.findViewById(R.id.content);
			final NameValue account = items.get(position);
			title.setText(account.value);

			if (itemsLoaded.equals("1")) {
				rows[position] = account;
							if (position == itemCount -1) {
									itemsLoaded = "0";
							}
			}

			ImageView imageView = (ImageView) view.findViewById(R.id.mImage);
			// A name of "1" means protection is on for that game and shows the on icon; any other
			// value shows off.
			if(account.name.equals("1")){
				imageView.setImageResource(R.drawable.on);
			}else{
				imageView.setImageResource(R.drawable.off);
			}

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(account.name.equals("1")){
						itemState = "0";
					}else{
						itemState = "1";
					}
					// appIds is indexed like the rows, so position picks this game's id; itemState
					// is the state being requested.
					CloseGameRequest closeGameRequest = new CloseGameRequest(GameSafeActivity.this, token, uid, itemState, appIds[position]);
					togglePresenter = new DynamicPasswordGameTask(GameSafeActivity.this, closeGameRequest) {
						@Override
						public void onSuccess(BaseResponse response) {
							// The response handler uses this position and row object to find and
							// flip the row. They are set as this request's reply arrives, so each
							// reply flips its own row.
							ApiConstants.setCurrentGamePosition(position);
							ApiConstants.setCurrentGameRow(account);
							super.onSuccess(response);
						}
					};
					togglePresenter.start();
				}
			});

			return view;
		}
	}

	/**
	 * Same device-derived key as in FlashScreen: the first 16 characters of the MD5 of the device
	 * id.
	 */
	public String  getSafeKey() {
		return HashUtil.md5(DeviceInfo.getDeviceId(getApplicationContext())).substring(0, 16);
	}

}
