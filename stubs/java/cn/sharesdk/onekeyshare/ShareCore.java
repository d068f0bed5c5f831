// Stand-in for OnekeyShare's ShareCore (ShareSDK module, not served).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.system.text.ShortMessage;

public class ShareCore {

	/** Every platform but short messages has a user to show. */
	public static boolean canGetUserInfo(Context context, String platform) {
		return !ShortMessage.NAME.equals(platform);
	}
}
