// Stand-in for ShareSDK's CustomPlatform (sharing service, not served): none of the app's
// platforms is one.
package cn.sharesdk.framework;

public abstract class CustomPlatform extends Platform {

	protected CustomPlatform(String name) {
		super(name);
	}
}
