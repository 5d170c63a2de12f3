/*
 * Lists the current user's login records in the order the server returns them, with a date header
 * only where the day changes. onCreate reads the token and uid saved at login and starts
 * GameLoginLogTask. showResult builds one UserInfo per index from the reply's parallel arrays and
 * binds a TrackAdapter over that list. getView formats each record's time and caches each
 * position's date in recordDates to compare with the row above. It also opens
 * MyTrackDetailActivity when a row is tapped.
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

import com.google.android.apps.authenticator.safe.model.TrackState;
import com.google.android.apps.authenticator.safe.model.UserInfo;
import com.google.android.apps.authenticator.safe.net.request.GameLoginLogRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.LoginRecordsResponse;
import com.google.android.apps.authenticator.safe.task.ApiCallback;
import com.google.android.apps.authenticator.safe.task.GameLoginLogTask;
import com.google.android.apps.authenticator.safe.view.ContentView;
import com.sswl.xiaomiaqlp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyTrackActivity extends Activity implements ContentView {

	private ListView								trackList;
	private TrackAdapter							adapter;
	private ApiCallback 							loadTask;
	String token;
	String currentUid;

	/**
	 * Filled by showResult; the adapter holds this same list rather than a copy.
	 */
	List<UserInfo>									trackRecords;
	/**
	 * Date text per row position, filled by getView and used to compare each row's day with the
	 * row above.
	 */
	List<String>                                    recordDates;
	LinearLayout									titleBack;

	List<TrackState>								loginItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_track_layout);
		titleBack = (LinearLayout) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});



		loginItems = new ArrayList<TrackState>();
		recordDates = new ArrayList<String>();





		trackList = (ListView) findViewById(R.id.lv);

		trackRecords = new ArrayList<UserInfo>();

		SharedPreferences preferences = getSharedPreferences("safeToken",MODE_PRIVATE);
		token = preferences.getString("token","");

		SharedPreferences currentUidPreferences = getSharedPreferences("CurrentTokenUserName",MODE_PRIVATE);
		currentUid = currentUidPreferences.getString("currentUid","");

		GameLoginLogRequest gameLoginLogRequest = new GameLoginLogRequest(this,token,currentUid);
		loadTask = new GameLoginLogTask(this,gameLoginLogRequest);
		loadTask.start();

	}

	/**
	 * Child views of one row, stored as the row view's tag so a reused view skips findViewById.
	 */
	public static final class ViewHolder {
		LinearLayout itemLayout;
		ImageView lastIcon;
		ImageView middleIcon;
		TextView timeText;//具体时间
		TextView dateText;//某年某月某日
		TextView gameNameText;//游戏名称
		TextView placeText;//登录地点
	}

	class TrackAdapter extends BaseAdapter {

		private List<UserInfo>	records;
		private LayoutInflater	inflater;

		public TrackAdapter(Context context, List<UserInfo> trackRecords) {

			this.records = trackRecords;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int pos) {
			return records.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			ViewHolder holder = null;


			final UserInfo record = records.get(pos);
			// A null view means no row is being reused, so a new one is inflated and its holder
			// built; otherwise the holder comes from the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.my_track_item, null);
				holder.dateText = (TextView) view.findViewById(R.id.nyr_tv);
				holder.itemLayout = (LinearLayout) view.findViewById(R.id.my_track_item_ll);
				holder.gameNameText = (TextView) view.findViewById(R.id.game_name_tv);
				holder.placeText = (TextView) view.findViewById(R.id.place_tv);
				holder.timeText = (TextView) view.findViewById(R.id.sfm_tv);
				holder.lastIcon = (ImageView) view.findViewById(R.id.u_x3);
				holder.middleIcon = (ImageView) view.findViewById(R.id.u_x4);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}


			SimpleDateFormat nyrFormat=new SimpleDateFormat("yyyy-MM-dd");
			// The time is multiplied by 1000 before the Date is built, so it is read as seconds:
			// 90 becomes 90000 ms. The L suffix keeps the product in long arithmetic.
			final String nyr = nyrFormat.format(new Date(record.getLastLoginTime()*1000L));
			// get throws when no date is cached at this position. The dates of the rows before pos
			// are then cached first, so the date lands at pos whichever row is drawn first, and a
			// cached date is never replaced.
			try{
				//该位置还没有记录日期时加入
				recordDates.get(pos);
			}catch (Exception e){
				// Example: if row 3 is drawn first with an empty cache, rows 0, 1 and 2 are
				// formatted from records and added, then row 3's date lands at index 3.
				while (recordDates.size() < pos) {
					recordDates.add(nyrFormat.format(new Date(records.get(recordDates.size()).getLastLoginTime()*1000L)));
				}
				recordDates.add(nyr);
			}
			// Row 0 has no row above and is handled at the end. For later rows the header hides
			// when the previous row's cached date equals this one; both branches set visibility,
			// since a reused view may carry either state.
			if(pos > 0){
				if(recordDates.get(pos - 1).equals(nyr)){
					//还是同一天不显示
					holder.dateText.setVisibility(View.GONE);
				}else{
					holder.dateText.setVisibility(View.VISIBLE);
				}
			}
			// The last row shows the end icon instead of the middle one.
			if(pos + 1 == records.size()){
				//最后一个item
				holder.lastIcon.setVisibility(View.VISIBLE);
				holder.middleIcon.setVisibility(View.GONE);
			}else{
				holder.lastIcon.setVisibility(View.GONE);
				holder.middleIcon.setVisibility(View.VISIBLE);
			}
			// Set on each bind so a reused view opens the record it now shows. The extras pair
			// getters with keys as they stand: getSessionToken is sent as loginArea, getEmail as
			// Login_ip and getPhone as Device_name.
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					Intent intent = new Intent(MyTrackActivity.this,MyTrackDetailActivity.class);
					intent.putExtra("Icon_image",record.getAvatarUrl());
					intent.putExtra("appName",record.getNickname());
					SimpleDateFormat formatTime=new SimpleDateFormat("yyyy/MM/dd  HH:mm");
					String loginTime = formatTime.format(new Date(record.getLastLoginTime()*1000L));
					intent.putExtra("Login_time",loginTime);
					intent.putExtra("loginArea",record.getSessionToken());
					intent.putExtra("Login_ip",record.getEmail());
					intent.putExtra("Device_name",record.getPhone());
					startActivity(intent);
				}
			});

			// Hour and minute of the same time, for the time column.
			SimpleDateFormat hmFormat=new SimpleDateFormat("HH:mm");
			final String sfm = hmFormat.format(new Date(record.getLastLoginTime()*1000L));
			//日期，游戏名称，登录地点,时分


			holder.dateText.setText(nyr);
			holder.gameNameText.setText(record.getNickname());
			holder.placeText.setText(record.getSessionToken());
			holder.timeText.setText(sfm);

			// The first row always shows its header, with the fixed label when its date equals
			// today's date in the same format.
			if(pos == 0){
				//第一条记录 特殊显示
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				Date now = new Date(System.currentTimeMillis());
				String today = formatter.format(now);
				if(today.equals(nyr)){
					holder.dateText.setVisibility(View.VISIBLE);
					holder.dateText.setText("   今天   ");
				}else{
					holder.dateText.setVisibility(View.VISIBLE);
					holder.dateText.setText(nyr);
				}
			}




			return view;
		}
	}

	@Override
	public void showData(BaseResponse res) {

	}

	@Override
	public void showResult(BaseResponse res, String tag) {
		if(tag.equals("GameLoginLogResponseData")){
			LoginRecordsResponse loginRecordsResponse = (LoginRecordsResponse) res;
			if(loginRecordsResponse.getStatus().equals("1")){
				// Loops over the length of getAppIds and indexes every other array with the same
				// j, so each array must be at least that long.
				for(int j=0;j<loginRecordsResponse.getAppIds().length;j++){
					trackRecords.add(new UserInfo(loginRecordsResponse.getAppIds()[j],loginRecordsResponse.getDeviceNames()[j],loginRecordsResponse.getLoginIps()[j],loginRecordsResponse.getLoginTimes()[j],loginRecordsResponse.getAppNames()[j],loginRecordsResponse.getIconImages()[j],loginRecordsResponse.getLoginAreas()[j]));

				}
				// A new adapter is built over trackRecords each time a successful reply arrives.
				adapter = new TrackAdapter(MyTrackActivity.this, trackRecords);

				trackList.setAdapter(adapter);
			}else{
				// Any status other than "1" shows the server message and leaves the list without
				// an adapter.
				Toast.makeText(MyTrackActivity.this, loginRecordsResponse.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * These ContentView methods do nothing; isLoading always reports false.
	 */
	@Override public void showProgress(int progress) {

	}

	@Override public boolean isLoading() {
		return false;
	}

	@Override public void showError(Error error) {

	}

	@Override public void hideLoading() {

	}

	@Override public void attachView(View view) {

	}


}
