package com.evnedor.jingangshanfabu.application;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/** The application under Robolectric: each test starts with its own database, as a fresh install does. */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		OpenHelperManager.setHelper(null);
		super.onCreate();
	}
}
