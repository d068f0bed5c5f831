/*
 * Application subclass that keeps itself in a static field during onCreate. It also initialises
 * ImageLoader with the default configuration there, before any screen calls
 * ImageLoader.getInstance(). It carries process-wide state: the channel list being edited, news
 * already liked in this run, the once-per-run update check flag, and the current location. city is
 * used as the map search city. getInstance returns null until onCreate has run.
 */
package com.evnedor.jingangshanfabu.application;

import android.app.Application;

import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
	private static MyApplication instance;
	/** 栏目管理页要编辑的栏目 */
	public static List<NewsChannelModel> list;
	/** 本次运行中已赞过的新闻 */
	public Map<String, List<String>> dinglist = new HashMap<String, List<String>>();
	/** 每次运行只自动检查一次更新 */
	private boolean upload = true;
	public double latitude;
	public double lontitude;
	/**
	 * Starts as "" so a search before any location fix sends an empty city rather than null.
	 */
	public String city = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The image loader throws on display calls if it was never initialised, so this must
		// happen here, before any activity starts.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public boolean isUpload() {
		return upload;
	}

	public void setUpload(boolean upload) {
		this.upload = upload;
	}
}
