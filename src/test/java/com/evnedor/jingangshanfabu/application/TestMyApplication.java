/*
 * Before MyApplication starts, clears the helper held by OpenHelperManager and restores
 * Assistant.NEWS_PARENTER, so that earlier tests leave nothing behind.
 */
package com.evnedor.jingangshanfabu.application;

import com.evnedor.util.Assistant;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/** The application under Robolectric: each test starts with its own database and the news parent of a fresh start, as a fresh install does. */
public class TestMyApplication extends MyApplication {
	/**
	 * Read once, when the class loads and before any test can change the static field.
	 */
	private static final String NEWS_PARENTER = Assistant.NEWS_PARENTER;

	@Override
	public void onCreate() {
		OpenHelperManager.setHelper(null);
		Assistant.NEWS_PARENTER = NEWS_PARENTER;
		super.onCreate();
	}
}
