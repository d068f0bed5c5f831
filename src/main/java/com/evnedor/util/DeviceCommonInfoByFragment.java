/*
 * Reports network type, device model and OS release through the application instance, so callers
 * need no Activity.
 */
package com.evnedor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evnedor.jingangshanfabu.application.MyApplication;

/** 设备信息（Fragment中无Activity时使用，Context取自Application） */
public class DeviceCommonInfoByFragment {

	/** 网络类型：0无网络，1 WiFi，2 其他 */
	public String getNetType() {
		String netType = "0";
		try {
			ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// With no active network getActiveNetworkInfo returns null, this call throws, and the
			// empty catch leaves "0"; mobile and every other type give "2".
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "1";
			} else {
				netType = "2";
			}
		} catch (Exception e) {
		}
		return netType;
	}

	/** 机型 */
	public String getDevice() {
		return Build.MODEL;
	}

	/** 系统版本 */
	public String getDeviceVERSION() {
		return Build.VERSION.RELEASE;
	}
}
