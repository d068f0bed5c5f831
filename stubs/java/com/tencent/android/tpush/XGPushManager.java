// Stand-in for Tencent XG push (push service, not served): registration is only recorded, and no
// push arrives unless a caller hands in a click with setClickedResult.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class XGPushManager {

	public static boolean registered;
	private static XGPushClickedResult clickedResult;

	/**
	 * The SDK also contacts its server here to get the device's token.
	 */
	public static void registerPush(Context context) {
		registered = true;
		Log.i("XGPush", "register");
	}

	public static void unregisterPush(Context context) {
		registered = false;
		Log.i("XGPush", "unregister");
	}

	/** The next activity started is taken as opened from this push. */
	public static void setClickedResult(XGPushClickedResult result) {
		clickedResult = result;
	}

	public static XGPushClickedResult onActivityStarted(Activity activity) {
		XGPushClickedResult result = clickedResult;
		clickedResult = null;
		return result;
	}

	public static void onActivityStoped(Activity activity) {
	}
}
