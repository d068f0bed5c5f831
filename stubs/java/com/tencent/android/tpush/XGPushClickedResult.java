// Stand-in for Tencent XG push's XGPushClickedResult (push service, not served): a push the user
// opened, with its custom content (JSON).
package com.tencent.android.tpush;

public class XGPushClickedResult {

	/**
	 * The SDK's result also carries the title, content and message id.
	 */
	private final String customContent;

	public XGPushClickedResult(String customContent) {
		this.customContent = customContent;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [customContent=" + customContent + "]";
	}
}
