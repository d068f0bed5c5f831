/*
 * Shows nearby places on a Baidu map for the names passed in the Intent, and lets the user tap one
 * to see its details in a bottom panel. onCreate starts a location request, seeds latitude,
 * longitude and city from the application object, then issues city keyword POI searches whose
 * replies reach onGetPoiResult, which draws them through MyPoiOverlay. Tapping a POI in an overlay
 * starts a detail search. Its reply, onGetPoiDetailResult, fills the panel and copies the place's
 * name, address, phone and location into public static fields before the panel opens
 * ZhouBianTableActivity.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.MyApplication;

import java.util.List;

/**
 * 周边详细（地图）
 */
public class ZhouBianDetailActivity extends Activity implements OnGetPoiSearchResultListener, BaiduMap.OnMapClickListener {

	/**
	 * Written only by onGetPoiDetailResult, and hold the last place whose details were fetched;
	 * LATLNG stays at (0, 0) until the first detail reply.
	 */
	public static String ADDRESS;
	public static String NAME;
	public static String PHONE;
	public static LatLng LATLNG = new LatLng(0, 0);
	private MapView mapView;// 地图
	private BaiduMap baiduMap;// 地图控制器
	/**
	 * Seeded from MyApplication in onCreate and overwritten by the location listener when a fix
	 * arrives.
	 */
	private double latitude;// 纬度
	private double lontitude;// 经度
	/**
	 * Holds the search created most recently in onCreate; MyPoiOverlay sends detail searches
	 * through it, and it stays null when neither branch in onCreate runs.
	 */
	private PoiSearch poiSearch;// POI检索
	private TextView txtAddress, txtName;
	private String ZhouBianName;// 周边名称
	LocationClient mLocClient;// 定位；
	private RelativeLayout rlZhouBian;
	public MyLocationListenner myListener = new MyLocationListenner();// 定位监听
	private MyApplication app;
	/**
	 * The keyword searches in onCreate read this value; the location listener may replace it
	 * afterwards.
	 */
	private String city = "";// 定位到的城市

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu map SDK must be initialised before a layout containing a MapView is inflated,
		// so this call has to stay ahead of setContentView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_zoubian_detail);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtName = (TextView) findViewById(R.id.txtName);
		rlZhouBian = (RelativeLayout) findViewById(R.id.rlZhouBian);
		ImageButton map_break = (ImageButton) findViewById(R.id.map_break);
		map_break.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		option.setIsNeedAddress(true);
		// Asks for a fix every second, but the listener stops the client after the first fix, so
		// in practice only one is delivered.
		option.setScanSpan(1000); // 设置1秒发起定位请求
		mLocClient.setLocOption(option);
		mLocClient.start();

		app = (MyApplication) getApplication();
		latitude = app.latitude;
		lontitude = app.lontitude;
		city = app.city;
		mapView = (MapView) findViewById(R.id.map);
		baiduMap = mapView.getMap();
		baiduMap.setTrafficEnabled(true);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Zoom is limited to levels 18 through 29 as passed, which keeps the view close in.
		baiduMap.setMaxAndMinZoomLevel(29, 18);
		// A single-name Intent: if the "ZhouBianName" extra is missing, or was put as a String
		// array, getStringExtra returns null, and isEmpty throws an exception that the empty catch
		// swallows, so no search starts.
		try {
			if (!getIntent().getStringExtra("ZhouBianName").isEmpty()) {
				ZhouBianName = getIntent().getStringExtra("ZhouBianName");
				poiSearch = PoiSearch.newInstance();
				poiSearch.setOnGetPoiSearchResultListener(this);
				poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(ZhouBianName)
						.pageNum(0).pageCapacity(10));
			}
		} catch (Exception e) {

		}
		// A multi-point Intent: a missing "Latitude" array throws on .length and is swallowed.
		// Inside the loop, a coordinate that is not a number, or a "Longitude" or name array
		// shorter than "Latitude", throws and skips every later name.
		try {
			if (getIntent().getStringArrayExtra("Latitude").length > 0) {

				poiSearch = PoiSearch.newInstance();
				poiSearch.setOnGetPoiSearchResultListener(this);
				int Size = getIntent().getStringArrayExtra("Latitude").length;
				String[] strTemp = new String[Size];
				String[] strTempLon = new String[Size];
				String[] strTempname = new String[Size];
				strTemp = getIntent().getStringArrayExtra("Latitude");
				strTempLon = getIntent().getStringArrayExtra("Longitude");
				strTempname = getIntent().getStringArrayExtra("ZhouBianName");
				for (int i = 0; i < Size; i++) {
					LatLng latLngTemp = new LatLng(Double.parseDouble(strTemp[i]), Double
							.parseDouble(strTempLon[i]));
					// Each search asks for page 0 with at most 10 hits, and each reply reaches
					// onGetPoiResult separately. For example, three names give three overlays on
					// the map.
					poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(strTempname[i])
							.pageNum(0).pageCapacity(10));
				}
			}
		} catch (Exception e) {

		}
		// Installed before any search reply; onGetPoiResult later registers each overlay as a
		// marker-click listener as well.
		setPointListener();

	}

	/**
	 * 给Maker设置监听
	 */
	private void setPointListener() {
		// 定义地图上标注Maker点击事件
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// 地图Marker覆盖物点击事件监听函数
			// @参数 marker 被点击的地图覆盖物
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The InfoWindow content is a white Button showing the marker title, rendered to a
				// bitmap.
				Button btn = new Button(getApplicationContext());
				btn.setBackgroundColor(Color.WHITE);
				btn.setText(marker.getTitle());
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btn);
				InfoWindow mInfoWindow = new InfoWindow(bitmap, marker.getPosition(), -50,
						new InfoWindow.OnInfoWindowClickListener() {
							@Override
							public void onInfoWindowClick() {
								baiduMap.hideInfoWindow();
							}
						});
				// A Marker carries only a title, so the name and the address lines both show it.
				txtName.setText(marker.getTitle());
				txtAddress.setText(marker.getTitle());
				rlZhouBian.setVisibility(View.VISIBLE);
				return false;
			}
		});
	}

	/**
	 * 将Intent中传入的点位标注到地图上
	 */
	private void setOnePointToMap() {
		// Reads the same three parallel Intent arrays as onCreate and adds one marker per index;
		// any exception ends the loop and keeps the markers added so far.
		try {
			// 将Intent中的点位在地图上显示
			int Size = getIntent().getStringArrayExtra("Latitude").length;
			String[] strTemp = new String[Size];
			String[] strTempLon = new String[Size];
			String[] strTempname = new String[Size];
			strTemp = getIntent().getStringArrayExtra("Latitude");
			strTempLon = getIntent().getStringArrayExtra("Longitude");
			strTempname = getIntent().getStringArrayExtra("ZhouBianName");
			for (int i = 0; i < Size; i++) {

				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);

				LatLng ll = new LatLng(Double.parseDouble(strTemp[i]), Double.parseDouble(strTempLon[i]));
				OverlayOptions option = new MarkerOptions().title(strTempname[i]).icon(bitmap).position(ll);

				// 在地图上添加Marker，并显示
				baiduMap.addOverlay(option);

			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops location updates here as well, for the case where no fix arrived before the screen
		// closed.
		mLocClient.stop();
		// Null when no search was ever created in onCreate.
		if (poiSearch != null) {
			poiSearch.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView的生命周期与Activity同步，当activity恢复时必须调用MapView.onResume()
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// MapView的生命周期与Activity同步，Activity暂停时需要调用MapView.onPause()
		mapView.onPause();
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		String strInfo = result.getDetailUrl();
		txtAddress.setText(result.getAddress());
		txtName.setText(result.getName());
		// Public static copies, so other classes can read the chosen place after this screen opens
		// the next one.
		ADDRESS = result.getAddress();
		NAME = result.getName();
		PHONE = result.getTelephone();
		LATLNG = result.getLocation();
		rlZhouBian.setVisibility(View.VISIBLE);
		// Replaced on every detail reply. The Intent carries no extras; the static fields set
		// above hold the selected place.
		rlZhouBian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhouBianDetailActivity.this, ZhouBianTableActivity.class);
				startActivity(intent);
			}
		});
		Log.i("", "======成功");
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A new overlay is made per reply and earlier ones are not removed, so results from
		// several keyword searches pile up; zoomToSpan fits the view to this reply's POIs, so the
		// last reply to arrive sets the view.
		MyPoiOverlay poiOverlay = new MyPoiOverlay(baiduMap);
		baiduMap.setOnMarkerClickListener(poiOverlay);
		poiOverlay.setData(result);
		poiOverlay.addToMap();
		poiOverlay.zoomToSpan();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// These updates come after the searches in onCreate were already sent, so they do not
			// change those searches.
			latitude = location.getLatitude();
			lontitude = location.getLongitude();
			city = location.getCity();
			// Stopping after the first fix turns the one-second scan span into a single fix.
			mLocClient.stop();
			Log.i("Baidu", city + "");

		}
	}

	@Override
	public void onMapClick(LatLng point) {

	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	/**
	 * Links an overlay click to a detail search: the clicked index picks a PoiInfo from the
	 * current result, and its uid is sent through poiSearch; the reply arrives in
	 * onGetPoiDetailResult.
	 */
	class MyPoiOverlay extends PoiOverlay {
		public MyPoiOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		// 覆写此方法，设置点击事件
		@Override
		public boolean onPoiClick(int index) {

			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			Button btn = new Button(getApplicationContext());
			btn.setText(poi.name);
			btn.setTextSize(12);
			// The button is GONE, so the rendered InfoWindow content has no visible button.
			btn.setVisibility(View.GONE);
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(btn);
			InfoWindow mInfoWindow = new InfoWindow(bitmap, poi.location, -50,
					new InfoWindow.OnInfoWindowClickListener() {
						@Override
						public void onInfoWindowClick() {
							ZhouBianDetailActivity.this.baiduMap.hideInfoWindow();
						}
					});
			poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
			// Defers to PoiOverlay for its default click result once the detail search is sent.
			return super.onPoiClick(index);

		}

	}
}
