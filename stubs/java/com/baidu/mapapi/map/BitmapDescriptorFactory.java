// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (map renderer, not served).
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	/**
	 * The view is ignored; the SDK draws it into the icon's bitmap.
	 */
	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}
}
