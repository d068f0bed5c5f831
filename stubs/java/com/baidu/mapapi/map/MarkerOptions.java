// Stand-in for the Baidu map SDK's MarkerOptions (map renderer, not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	private String title;
	private BitmapDescriptor icon;
	private LatLng position;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	@Override
	Marker create() {
		// The icon is dropped; the SDK's marker is drawn with it.
		return new Marker(title, position);
	}
}
