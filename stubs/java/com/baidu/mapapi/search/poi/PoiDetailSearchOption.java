// Stand-in for the Baidu map SDK's PoiDetailSearchOption (place search, not served).
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
