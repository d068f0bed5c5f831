/*
 * Shows one nearby place on a Baidu map. onCreate initialises the map SDK and inflates the layout
 * holding the MapView. It then searches the city kept in MyApplication for the keyword in the
 * extra "ZhouBianName", asking for a single result. The search calls back onGetPoiResult: the
 * first hit gets a marker, and its name, address and phone fill the info panel, which is then made
 * visible. No hit gives a toast. onResume, onPause and onDestroy forward to the MapView so the map
 * follows the activity's lifecycle.
 */
package com.evnedor.jingangshanfabu.activity.zhoubian;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.MyApplication;

/**
 * 单个周边地点的地图：按ZhouBianName在定位城市检索，标注第一个结果并显示名称、地址和电话
 */
public class ZhouBianInfoActivity extends BaseActivity implements OnGetPoiSearchResultListener {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK must be initialised before setContentView inflates the MapView; reversing the
		// two lines makes inflation fail.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_zoubian_detail);
		mapView = (MapView) findViewById(R.id.map);
		findViewById(R.id.map_break).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		PoiSearch poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		// city is "" until a location fix has set it. pageNum(0) with pageCapacity(1) asks for
		// exactly one POI, the first match.
		poiSearch.searchInCity(new PoiCitySearchOption().city(((MyApplication) getApplication()).city)
				.keyword(getIntent().getStringExtra("ZhouBianName")).pageNum(0).pageCapacity(1));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null or empty POI list both count as not found, and the map is left without a marker.
		if (result.getAllPoi() == null || result.getAllPoi().isEmpty()) {
			Toast.makeText(this, "未找到该地点", Toast.LENGTH_SHORT).show();
			return;
		}
		PoiInfo poi = result.getAllPoi().get(0);
		// The marker sits at the POI's own location and uses the POI name as its title.
		mapView.getMap().addOverlay(new MarkerOptions().title(poi.name).position(poi.location)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)));
		((TextView) findViewById(R.id.txtName)).setText(poi.name);
		((TextView) findViewById(R.id.txtAddress)).setText(poi.address + "　电话：" + poi.phoneNum);
		// The panel is shown only here, after a POI was found.
		findViewById(R.id.rlZhouBian).setVisibility(View.VISIBLE);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// MapView needs its own onResume, onPause and onDestroy calls to keep in step with the
		// activity.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
