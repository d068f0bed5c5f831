/*
 * Shows nearby places of one kind, searched by the keyword passed in as the ZhouBianName extra, as
 * a list where each row carries its distance from the user. onCreate builds the list and adapter,
 * starts a Baidu location client and runs a Baidu POI city search. Search hits are appended to the
 * shared listDataInfo list that the adapter reads. The first location fix updates the
 * Latitude/Longitude strings the adapter measures from. A pull-down refresh requests channel data
 * whose replies reach the handler, and rows and their buttons open the detail, table and info
 * activities.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnedor.base.BaseActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.base.ZhouBianAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianInfoModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;
import com.evnedor.jingangshanfabu.index.IndexListDataAdapter;
import com.evnedor.jingangshanfabu.view.MyListView;
import com.evnedor.util.Assistant;
import com.evnedor.util.StringOper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

public class ZhouBianListActivity extends BaseActivity {

	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	private MapView mapView;
	private MyApplication app;
	/**
	 * These start from the values cached on the application object in onCreate and are replaced by
	 * the first location fix.
	 */
	private double latitude;
	private double lontitude;
	private String city = "";
	private BaiduMap baiduMap;
	private PoiSearch poiSearch;

	private ImageButton btnBack = null;

	private MyListView mlvZhouBian = null;
	private ZhouBianListAdapter adapter;
	private List<ZhouBianInfoModel> listDataInfo;

	/**
	 * Holds the channel list from the last successful ZHOUBIAN_LIST_API reply; each such reply
	 * clears and refills it.
	 */
	private List<ZhouBianModel> listData = new ArrayList<ZhouBianModel>();

	private PullToRefreshScrollView mPullRefreshScrollView;
	private ScrollView mScrollView;
	/**
	 * Channel id sent with the request built in getDataInfo.
	 */
	private String SCID = "0";

	private String TypeName = "";
	/**
	 * String copies of the position that getView parses for each row's distance; until the first
	 * fix arrives they keep these defaults, so early rows are measured from 28.2, 113.
	 */
	private String Latitude = "28.2";
	private String Longitude = "113";

	/**
	 * Search keyword; onCreate overwrites it with the extra of the same name, and it is passed on
	 * to the map detail activity.
	 */
	private String ZhouBianName = " ";
	
	/**
	 * Turns the results of the city search started in onCreate into rows of the list on screen.
	 */
	OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {

		public void onGetPoiResult(PoiResult result) {
			// A search without hits delivers no POI list
			if (result == null || result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
				return;
			}

			String name = result.getAllPoi().get(0).name;
			String address = result.getAllPoi().get(0).address;
			String uid = result.getAllPoi().get(0).uid;
			// Each hit becomes one row model: the address goes into the latitude field and the
			// phone number into the remark, and getView and the item click read them back under
			// those names.
			for(int i = 0; i < result.getAllPoi().size(); i ++){
				ZhouBianInfoModel model = new ZhouBianInfoModel();
				model.setName(result.getAllPoi().get(i).name);
				model.setLatitude(result.getAllPoi().get(i).address);
				model.setReMark(result.getAllPoi().get(i).phoneNum);
				model.setLATLNG(result.getAllPoi().get(i).location);
				listDataInfo.add(model);
			}
			// The rows are appended to the list object the adapter already holds, so a notify is
			// enough to show them.
			adapter.notifyDataSetChanged();
		}

		public void onGetPoiDetailResult(PoiDetailResult result) {

		}
	};
	
	/**
	 * Receives the replies posted through the Messengers built in getData and getDataInfo, told
	 * apart by msg.what.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ZhouBianAPI.ZHOUBIAN_LIST_API:// 周边列表
				try {

					// msg.obj carries a text status; the fixed no-more-data text, the same one
					// shown in the toast, means no list came back.
					if (!msg.obj.toString().equals("暂无更多数据")) {
						listData.clear();
						// The payload is the first element of the parcelable list stored under
						// "list", which is itself the list of models.
						List<ZhouBianModel> zbList = (List<ZhouBianModel>) msg
								.getData().getParcelableArrayList("list").get(0);
						listData.addAll(zbList);

						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZhouBianListActivity.this, "暂无更多数据",
								Toast.LENGTH_SHORT).show();
					}
					// The refresh indicator is closed on every path, including a bad cast or
					// missing payload caught below.
					mPullRefreshScrollView.onRefreshComplete();

				} catch (Exception ex) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				break;
			case ZhouBianAPI.ZHOUBIAN_INFO_API:// 周边信息列表
				try {

					if (!msg.obj.toString().equals("暂无更多数据")) {
						List<ZhouBianInfoModel> zbInfo = (List<ZhouBianInfoModel>) msg
								.getData().getParcelableArrayList("list").get(0);
						listDataInfo = new ArrayList<ZhouBianInfoModel>();
						if (zbInfo.size() > 0) {
							listDataInfo.addAll(zbInfo);
						}
						// Parallel arrays: index i of each refers to the same place, so the detail
						// activity can pair coordinates with names.
						String []strTempLat = new String[listDataInfo.size()];
						String []strTempLon = new String[listDataInfo.size()];
						String []strTempName = new String[listDataInfo.size()];
						for(int i = 0; i < listDataInfo.size(); i ++){
							strTempLat [i]  = listDataInfo.get(i).getLatitude();
							strTempLon [i] = listDataInfo.get(i).getLongitude();
							strTempName[i] = listDataInfo.get(i).getName();
						}
						// /跳过去地图
						Intent intent = new Intent(ZhouBianListActivity.this,
								ZhouBianDetailActivity.class);
						intent.putExtra("TypeName", ZhouBianName);
						intent.putExtra("Latitude", strTempLat);
						intent.putExtra("Longitude", strTempLon);
						intent.putExtra("ZhouBianName", strTempName);
						startActivity(intent);
					} else {
						Toast.makeText(ZhouBianListActivity.this, "暂无更多数据",
								Toast.LENGTH_SHORT).show();
					}
					mPullRefreshScrollView.onRefreshComplete();

				} catch (Exception ex) {
					mPullRefreshScrollView.onRefreshComplete();
				}
				break;
			// Sent by the pull-down listener when there is no network; instead of fetching, it
			// opens the map detail for the keyword.
			case 0:
				if (!ZhouBianName.isEmpty()) {
					// /跳过去地图
					Intent intent = new Intent(ZhouBianListActivity.this,
							ZhouBianDetailActivity.class);
					intent.putExtra("ZhouBianName", ZhouBianName);
					startActivity(intent);
				}
				mPullRefreshScrollView.onRefreshComplete();
				break;
			default:
				mPullRefreshScrollView.onRefreshComplete();
				break;
			}
		};
	};

	private PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// 更新下拉刷新数据
			String dateText = DateUtils.formatDateTime(ZhouBianListActivity.this,
					System.currentTimeMillis(), 10000);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(dateText);

			mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(
					"正在刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
			mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(
					"释放开始刷新");
			// With a connection, getData starts the request and the indicator is closed at once,
			// before the reply reaches the handler; without one, message 0 takes the offline path.
			if (Assistant.IsContectInterNet(ZhouBianListActivity.this, false)) {
				// 有网
				getData();
				mPullRefreshScrollView.onRefreshComplete();
			} else {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// Pull-up loads nothing; it only closes the indicator.
			mPullRefreshScrollView.onRefreshComplete();
		}

	};

	/**
	 * Takes a single fix: it copies it to the fields, the application object and the adapter's
	 * distance strings, then stops the client, so the 1000 ms scan span set in onCreate yields one
	 * update per start.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			latitude = location.getLatitude();
			lontitude = location.getLongitude();
			city = location.getCity();
			app.latitude = latitude;
			app.lontitude = lontitude;
			app.city = city;
			Latitude = latitude + "";
			Longitude = lontitude + "";
			// Rows drawn before this fix are drawn again with their distance from it.
			adapter.notifyDataSetChanged();
			mLocClient.stop();
			Log.i("Baidu", city + "");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK is initialised before the layout is inflated and before any location or
		// search object is created below.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_zhoubian_list);

		try {
			// If reading the extra throws, the keyword falls back to a fixed default.
			ZhouBianName = getIntent().getStringExtra("ZhouBianName");
		} catch (Exception ex) {
			ZhouBianName = "火车站";
		}

		// initView runs before the location client starts and the search is issued, because both
		// callbacks use the adapter it creates.
		initView();

		mLocClient = new LocationClient(ZhouBianListActivity.this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// gcj02 coordinates with address lookup, so the fix carries a city name.
		option.setCoorType("gcj02");
		option.setIsNeedAddress(true);
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		// The search below uses whatever city the application object holds at this point, not the
		// fix just requested.
		app = (MyApplication) getApplication();
		latitude = app.latitude;
		lontitude = app.lontitude;
		city = app.city;

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
		PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
				.city(city).keyword(ZhouBianName);
		poiSearch.searchInCity(poiCitySearchOption);

		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Wires the map link, the list with its adapter, the pull-to-refresh listener and the row
	 * click; listDataInfo is created here and shared with the adapter.
	 */
	public void initView() {
		TextView tvMapShow = (TextView) findViewById(R.id.tvMapShow);
		tvMapShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhouBianListActivity.this,
						ZhouBianDetailActivity.class);
				intent.putExtra("ZhouBianName", ZhouBianName);
				startActivity(intent);
			}
		});

		listDataInfo = new ArrayList<ZhouBianInfoModel>();

		mlvZhouBian = (MyListView) findViewById(R.id.mlvZhouBian);
		adapter = new ZhouBianListAdapter(this, listDataInfo);
		mlvZhouBian.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);

		mlvZhouBian.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZhouBianListActivity.this,
						ZhouBianTableActivity.class);
				// A row's details are handed over through static fields of ZhouBianDetailActivity,
				// set before the table activity starts.
				ZhouBianDetailActivity.ADDRESS = listDataInfo.get(position).getLatitude();
				ZhouBianDetailActivity.NAME = listDataInfo.get(position).getName();
				ZhouBianDetailActivity.PHONE = listDataInfo.get(position).getReMark();
				ZhouBianDetailActivity.LATLNG = listDataInfo.get(position).getLATLNG();
				startActivity(intent);
			}
		});
	}

	/**
	 * Requests the channel list for station id 56, handing getZhouBianList a Messenger so the
	 * reply is delivered to the handler.
	 */
	public void getData() {
		String URL = "http://api.example/interface/SurroundAPI.ashx?action=GetSurroundChannelsInfo";
		String StID = "56";
		getZhouBianList(this, URL, StID, new Messenger(
				handler));
	}

	/**
	 * Requests the entries of channel SCID for station 56, with the reply delivered to the handler
	 * the same way.
	 */
	public void getDataInfo() {
		String URL = "http://api.example/interface/SurroundAPI.ashx?action=GetSurroundInfoBySCID";
		String StID = "56";
		getZhouBianInfo(this, URL, SCID, StID,
				new Messenger(handler));
	}

	/**
	 * Holds the list object passed in at construction, so rows appear only when that same object
	 * is changed and notifyDataSetChanged is called.
	 */
	class ZhouBianListAdapter extends BaseAdapter {
		private Context context;
		private IndexListDataAdapter.ImageLoadingListenerImpl mImageLoadingListenerImpl;
		private Activity activity;
		private List<ZhouBianInfoModel> list;

		public ZhouBianListAdapter(Context context,
				List<ZhouBianInfoModel> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list shows as empty instead of failing.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null && position < list.size() ? list.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the item click uses position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A new row is inflated only when none is recycled; its views are looked up once and
			// kept in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_zhoubian_list, null);
				viewHolder = new ViewHolder();

				viewHolder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				viewHolder.tvAddress = (TextView) convertView
						.findViewById(R.id.tvAddress);
				viewHolder.tvMapFlag = (TextView) convertView
						.findViewById(R.id.tvMapFlag);
				viewHolder.tvPhoneFlag = (TextView) convertView
						.findViewById(R.id.tvPhoneFlag);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tvTitle.setText(list.get(position).getName());
			viewHolder.tvPhoneFlag.setTag(list.get(position).getReMark());
			viewHolder.tvAddress.setText(list.get(position).getLatitude());
			final String strPhone = list.get(position).getReMark();
			final String strName = list.get(position).getName();
			
			// distanceBetween writes the metre distance from the current Latitude/Longitude
			// strings to the row's LatLng into results[0], which is appended to the title in
			// full-width brackets.
			float []results = new float[1];
			// Distance from the located position; results[0] is in metres.
			Location.distanceBetween(Double.parseDouble(Latitude), Double.parseDouble(Longitude),
					list.get(position).getLATLNG().latitude, list.get(position).getLATLNG().longitude,
					results);
			if(results != null){
				viewHolder.tvTitle.setText(viewHolder.tvTitle.getText() + "（" + StringOper.getDistance(results[0]) + "）");
			}
			
			viewHolder.tvPhoneFlag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialler with the row's number filled in; it places no
					// call.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:" + strPhone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			});

			// Opens the info activity for this row's name.
			viewHolder.tvMapFlag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							ZhouBianInfoActivity.class);
					intent.putExtra("ZhouBianName", strName);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Row views cached per inflated row so getView skips repeated findViewById calls.
	 */
	public final class ViewHolder {
		public TextView tvTitle;
		public TextView tvAddress;
		public TextView tvMapFlag;
		public TextView tvPhoneFlag;
	}

	@Override
	protected void onDestroy() {
		// Stops the location client in case no fix arrived to stop it, and releases the POI
		// search.
		mLocClient.stop();
		poiSearch.destroy();
		super.onDestroy();
	}

	@Override
	public DataHelper getHelper() {
		// The ORMLite helper is fetched once and cached in dataHelper; later calls return the same
		// instance.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager
					.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}
}
