/*
 * Decodes server fields sent as Base64 UTF-8 text, either one at a time or across every field of a
 * record array, in place.
 */
package com.evnedor.util;

import android.util.Base64;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecodeStringUtil {
	/** 服务器字段为Base64编码的UTF-8文本；空字段（null或"null"）解码为"" */
	public static String DecodeBase64ToUTF8(String str) {
		if (str == null || str.equals("null")) {
			return "";
		}
		// Malformed Base64 makes Base64.decode throw IllegalArgumentException.
		return new String(Base64.decode(str, Base64.DEFAULT), Charset.forName("UTF-8"));
	}

	/** 记录数组的各字段逐个解码，嵌套数组（如Photos）同样处理；返回同一数组 */
	public static JSONArray DecodeBase64Array(JSONArray ja) throws JSONException {
		for (int i = 0; i < ja.length(); i++) {
			JSONObject o = ja.getJSONObject(i);
			JSONArray names = o.names();
			for (int j = 0; names != null && j < names.length(); j++) {
				String k = names.getString(j);
				Object v = o.get(k);
				// Non-array values go through String.valueOf, so a number has its digits decoded
				// as Base64, and JSONObject.NULL becomes "null", which decodes to "".
				o.put(k, v instanceof JSONArray ? DecodeBase64Array((JSONArray) v) : DecodeBase64ToUTF8(String.valueOf(v)));
			}
		}
		return ja;
	}
}
