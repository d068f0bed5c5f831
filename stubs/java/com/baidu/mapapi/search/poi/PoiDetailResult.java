// Stand-in for the Baidu map SDK's PoiDetailResult (place search, not served): all null when the
// search failed.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiDetailResult {

	String name, address, telephone, detailUrl;
	LatLng location;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTelephone() {
		return telephone;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getDetailUrl() {
		return detailUrl;
	}
}
