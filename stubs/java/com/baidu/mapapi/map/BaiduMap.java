// Stand-in for the Baidu map SDK's BaiduMap (map renderer, not served): keeps the settings and the
// markers the app adds; clickMarker plays a user's tap on a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private boolean trafficEnabled;
	private int mapType = MAP_TYPE_NORMAL;
	private float maxZoomLevel, minZoomLevel;

	BaiduMap() {
	}

	public void setTrafficEnabled(boolean enabled) {
		// Only stored; the SDK's map then draws live traffic.
		trafficEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setMaxAndMinZoomLevel(float max, float min) {
		maxZoomLevel = max;
		minZoomLevel = min;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.create();
		markers.add(marker);
		return marker;
	}

	/** No info window is ever shown by the stand-in. */
	public void hideInfoWindow() {
	}

	/**
	 * Not in the SDK, where a user's tap on a marker calls the listener.
	 */
	public boolean clickMarker(Marker marker) {
		return markerClickListener != null && markerClickListener.onMarkerClick(marker);
	}
}
