/*
 * Blocking HTTP over HttpURLConnection. GET and form POST both end in readBody, which returns the
 * UTF-8 body for status 200 and null for any other status, and always disconnects. GET first
 * percent-escapes the address and turns every failure into null, while POST lets I/O exceptions
 * reach its caller. On Android these must run off the main thread.
 */
package com.evnedor.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils_2 {

	/** GET请求，返回响应文本，失败返回null */
	public static String GetJsonStrByURL(String url) {
		try {
			// A timeout of ten seconds each way surfaces as an exception, which is logged and
			// turned into null.
			HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return readBody(conn);
		} catch (Exception e) {
			Log.i("tag", "GET失败: " + url + " " + e);
			return null;
		}
	}

	/** 以表单方式POST，返回响应文本，服务器未返回200时为null */
	public static String sendPOSTRequest(String url, Map<String, String> params) throws Exception {
		StringBuilder body = new StringBuilder();
		// Keys go in as given and only values are URL-encoded; the map's iteration order sets the
		// field order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		byte[] data = body.toString().getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Must come before getOutputStream; the body is then sent with this exact Content-Length
		// instead of being buffered.
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		return readBody(conn);
	}

	/** 参数值的URL编码（UTF-8） */
	public static String Encoded(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	/** 地址中的空格与非ASCII字符按UTF-8转义，已转义的部分不变 */
	private static String escape(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Printable ASCII other than the listed characters stays, including '%', so existing
			// escapes survive; a space becomes %20, and a non-ASCII character becomes one %XX per
			// UTF-8 byte.
			if (c > ' ' && c < 127 && "\"<>{}|^`".indexOf(c) < 0) {
				sb.append(c);
				continue;
			}
			for (byte b : String.valueOf(c).getBytes("UTF-8"))
				sb.append(String.format("%%%02X", b & 0xff));
		}
		return sb.toString();
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		try {
			// getResponseCode sends the request and waits for the status line.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new String(read(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;)
			buf.write(b, 0, n);
		in.close();
		return buf.toByteArray();
	}
}
