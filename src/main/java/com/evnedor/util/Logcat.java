/*
 * Writes an info line to the Android log under the tag "tag".
 */
package com.evnedor.util;

import android.util.Log;

public class Logcat {
	public static void I(String msg) {
		Log.i("tag", msg);
	}
}
