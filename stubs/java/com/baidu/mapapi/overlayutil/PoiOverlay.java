// Stand-in for the Baidu map SDK's PoiOverlay helper (map renderer, not served): puts one marker
// per place of a PoiResult on the map and turns a tap on one into onPoiClick(index).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

	private final BaiduMap baiduMap;
	private final List<Marker> markers = new ArrayList<Marker>();
	private PoiResult poiResult;

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	public void addToMap() {
		if (poiResult == null || poiResult.getAllPoi() == null) {
			return;
		}
		// Markers from an earlier call stay; the SDK's overlay helper removes the ones it added
		// before adding new ones.
		for (PoiInfo poi : poiResult.getAllPoi()) {
			markers.add(baiduMap.addOverlay(new MarkerOptions().title(poi.name).position(poi.location)));
		}
	}

	/** The stand-in map has no view to fit to the markers. */
	public void zoomToSpan() {
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
