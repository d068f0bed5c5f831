/*
 * Returns the Android release string of the running device.
 */
package com.evnedor.util;

import android.os.Build;

public class CommonTools {
	/** 手机系统版本，如"4.1.2" */
	public static String getPhoneBanben() {
		return Build.VERSION.RELEASE;
	}
}
