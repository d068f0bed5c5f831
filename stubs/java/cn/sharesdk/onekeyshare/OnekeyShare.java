// Stand-in for ShareSDK's OnekeyShare (sharing service, not served): show() shows no picker and
// sends nothing; it prepares the share for every platform, lets the customize callback adjust
// each, and keeps the result in lastShare (platform name to what would have been shared).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

	public static HashMap<String, Platform.ShareParams> lastShare = new HashMap<String, Platform.ShareParams>();

	private final Platform.ShareParams params = new Platform.ShareParams();
	private ShareContentCustomizeCallback callback;

	public void disableSSOWhenAuthorize() {
	}

	/**
	 * Ignored here; the real OnekeyShare shows a notification with this icon and title while a
	 * share runs.
	 */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		params.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		params.titleUrl = titleUrl;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setImageUrl(String imageUrl) {
		params.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		params.url = url;
	}

	public void setSite(String site) {
		params.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		params.siteUrl = siteUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		HashMap<String, Platform.ShareParams> shares = new HashMap<String, Platform.ShareParams>();
		for (Platform platform : ShareSDK.getPlatformList()) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.title = params.title;
			sp.titleUrl = params.titleUrl;
			sp.text = params.text;
			sp.imageUrl = params.imageUrl;
			sp.url = params.url;
			sp.site = params.site;
			sp.siteUrl = params.siteUrl;
			// Runs for every platform here; the real OnekeyShare calls it only for the platform
			// the user picks.
			if (callback != null) {
				callback.onShare(platform, sp);
			}
			shares.put(platform.getName(), sp);
		}
		lastShare = shares;
		Log.i("OnekeyShare", params.title + " " + params.url);
	}
}
