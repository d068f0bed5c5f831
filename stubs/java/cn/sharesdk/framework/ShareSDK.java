// Stand-in for ShareSDK's entry point (sharing and third-party sign-in service, not served):
// holds the four platforms the app names; nothing leaves the device.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

	static Context context;
	private static final Platform[] platforms = { new SinaWeibo(), new QQ(), new Wechat(), new ShortMessage() };

	public static void initSDK(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Platform getPlatform(String name) {
		for (Platform p : platforms) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	public static Platform[] getPlatformList() {
		return platforms.clone();
	}

	/** There are no sign-in cookies to keep or remove. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
