/*
 * Holds one nearby place: name, latitude and longitude as strings, a remark, and a LatLng
 * coordinate. LATLNG is transient, so Java serialization skips it. Longitude has no setter, while
 * LATLNG is filled only through setLATLNG.
 */
package com.evnedor.jingangshanfabu.db.zhoubian;

import com.baidu.mapapi.model.LatLng;

public class ZhouBianInfoModel {
	private String Name;
	private String Latitude;
	private String Longitude;
	private String ReMark;
	// 只由百度检索结果设置，不来自接口
	private transient LatLng LATLNG;

	public String getName() {
		return Name;
	}

	public void setName(String Name) {
		this.Name = Name;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String ReMark) {
		this.ReMark = ReMark;
	}

	public LatLng getLATLNG() {
		return LATLNG;
	}

	public void setLATLNG(LatLng LATLNG) {
		this.LATLNG = LATLNG;
	}
}
