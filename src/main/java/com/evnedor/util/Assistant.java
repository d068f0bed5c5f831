/*
 * Shared screen helpers: a connectivity check that can toast a warning, the current news parent
 * id, and the stored user row read through the ORM helper.
 */
package com.evnedor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

public class Assistant {
	/** 新闻栏目的上一级ID，进入栏目页前设置；启动时为井冈山新闻 */
	public static String NEWS_PARENTER = "667";

	/**
	 * True only when an active network exists and reports connected; with showToast set it must
	 * run on a thread with a Looper, as Toast.makeText needs one.
	 */
	public static boolean IsContectInterNet(Context context, boolean showToast) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		if (showToast) {
			Toast.makeText(context, "网络连接不可用，请检查网络！", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	/**
	 * The same check, never toasting.
	 */
	public static boolean IsContectInterNet2(Context context) {
		return IsContectInterNet(context, false);
	}

	/** 当前登录用户，未登录返回null */
	public static UserInfoModel getUserInfoByOrm(Context context) {
		DataHelper helper = OpenHelperManager.getHelper(context, DataHelper.class);
		try {
			List<UserInfoModel> users = helper.get_user_mode().queryForAll();
			return users.isEmpty() ? null : users.get(0);
		} finally {
			// Balances getHelper even when the query throws.
			OpenHelperManager.releaseHelper();
		}
	}
}
