/*
 * Single process-wide registry of activities. Screens register themselves, and exit() finishes
 * every registered one in the order added, then forgets them all. The list keeps a reference to
 * each activity until exit runs.
 */
package com.evnedor.jingangshanfabu.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 记录打开的Activity，退出程序时全部关闭 */
public class ExitApplication {
	private static ExitApplication instance;
	private List<Activity> activities = new ArrayList<Activity>();

	/**
	 * synchronized lets only one instance ever be created, even when first called from two
	 * threads.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing after the loop drops the finished activities and lets a later run register new
		// ones.
		activities.clear();
	}
}
