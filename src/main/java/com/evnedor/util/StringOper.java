/*
 * Formats text for list display: splitting joined picture addresses, truncating with an ellipsis,
 * and rendering distances.
 */
package com.evnedor.util;

public class StringOper {

	/** 把多张图片的地址串切成单个地址：每个地址以http://或https://开头，地址间的逗号去掉 */
	public static String[] CutStringWithURL(String str) {
		return str.split(",(?=https?://)|(?<=[^,])(?=https?://)");
	}

	/** 超过maxEms个字时截断，末尾加省略号 */
	public static String CutStringWithDot(int maxEms, String str) {
		if (str.length() <= maxEms) {
			return str;
		}
		// The result is exactly maxEms characters long: maxEms 5 on "abcdefg" gives "abcd…".
		return str.substring(0, maxEms - 1) + "…";
	}

	/** 距离（米）显示为"xx米"或"x.x公里" */
	public static String getDistance(float metres) {
		if (metres < 1000) {
			return (int) metres + "米";
		}
		return String.format("%.1f公里", metres / 1000);
	}
}
