// Stand-in for ShareSDK's Platform (sharing and sign-in service, not served): third-party sign-in
// never succeeds here, so an account is never valid and showUser answers onError.
package cn.sharesdk.framework;

import android.content.Context;

public class Platform {

	/**
	 * Private here, unlike ShareSDK, where Platform.ACTION_USER_INFOR is public so listeners can
	 * compare action codes.
	 */
	private static final int ACTION_USER_INFOR = 8;

	/** What is shared to one platform; OnekeyShare fills it and the app's callback adjusts it. */
	public static class ShareParams {
		public String title, titleUrl, text, imageUrl, url, site, siteUrl;

		public void setText(String text) {
			this.text = text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Context getContext() {
		return ShareSDK.context;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	/** No account is ever kept. */
	public void removeAccount() {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		if (listener != null) {
			listener.onError(this, ACTION_USER_INFOR, new Exception(name + " 登录不可用"));
		}
	}
}
