// Stand-in for the Baidu location SDK's LocationClient (location device, not served): after
// start() it reports one fixed position on the main thread, again every scan span (1000 ms or
// more) until stop(). The position comes from the system properties baidu.location.latitude,
// baidu.location.longitude and baidu.location.city (the city only if the option asks for an
// address); defaults 27.11, 114.99, 吉安市.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			// The numbers are the same whatever coorType the option sets; the SDK returns the
			// position in the chosen coordinate system, such as bd09ll or gcj02.
			BDLocation location = new BDLocation(
					Double.parseDouble(System.getProperty("baidu.location.latitude", "27.11")),
					Double.parseDouble(System.getProperty("baidu.location.longitude", "114.99")),
					option.needAddress ? System.getProperty("baidu.location.city", "吉安市") : null);
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
