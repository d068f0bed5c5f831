package com.evnedor.util;

import android.util.Base64;

import java.nio.charset.Charset;

public class DecodeStringUtil {
	/** 服务器字段为Base64编码的UTF-8文本；空字段（null或"null"）解码为"" */
	public static String DecodeBase64ToUTF8(String str) {
		if (str == null || str.equals("null")) {
			return "";
		}
		return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
	}
}
