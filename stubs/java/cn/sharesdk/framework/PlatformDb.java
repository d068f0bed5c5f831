// Stand-in for ShareSDK's PlatformDb (sign-in service, not served): no one ever signs in, so it
// holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

	public String getUserId() {
		return null;
	}
}
