// Stand-in for the Baidu map SDK's PoiSearch (place search, not served): asks the place server
// (the server stand-in) over HttpURLConnection on a thread of its own and answers the listener on
// the main thread. Requests, UTF-8 URL-encoded:
//   GET http://api.map.baidu.example/place/search?query=KEYWORD&region=CITY&page_num=N&page_size=N
//     -> {"results":[{"uid","name","address","telephone","location":{"lat","lng"}}]}
//   GET http://api.map.baidu.example/place/detail?uid=UID
//     -> {"result":{"uid","name","address","telephone","location":{"lat","lng"},"detail_url"}}
// Any failure (not 200, bad JSON) gives a PoiResult without places, a PoiDetailResult of nulls.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class PoiSearch {

	private static final String SERVER = "http://api.map.baidu.example/place/";
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public void searchInCity(PoiCitySearchOption option) {
		final String url = SERVER + "search?query=" + encode(option.keyword) + "&region=" + encode(option.city)
				+ "&page_num=" + option.pageNum + "&page_size=" + option.pageCapacity;
		new Thread(() -> {
			List<PoiInfo> pois = null;
			try {
				JSONArray results = get(url).getJSONArray("results");
				pois = new ArrayList<PoiInfo>();
				for (int i = 0; i < results.length(); i++) {
					JSONObject o = results.getJSONObject(i);
					PoiInfo poi = new PoiInfo();
					poi.uid = o.getString("uid");
					poi.name = o.getString("name");
					poi.address = o.getString("address");
					poi.phoneNum = o.getString("telephone");
					poi.location = location(o);
					pois.add(poi);
				}
			} catch (Exception e) {
				Log.i("PoiSearch", url + " " + e);
				pois = null;
			}
			// A failure shows only as getAllPoi() returning null; the SDK's PoiResult also carries
			// an error code, of type SearchResult.ERRORNO, saying why.
			PoiResult result = new PoiResult(pois);
			mainHandler.post(() -> listener.onGetPoiResult(result));
		}).start();
	}

	public void searchPoiDetail(PoiDetailSearchOption option) {
		final String url = SERVER + "detail?uid=" + encode(option.uid);
		new Thread(() -> {
			PoiDetailResult result = new PoiDetailResult();
			try {
				JSONObject o = get(url).getJSONObject("result");
				result.name = o.getString("name");
				result.address = o.getString("address");
				result.telephone = o.getString("telephone");
				result.detailUrl = o.getString("detail_url");
				result.location = location(o);
			} catch (Exception e) {
				Log.i("PoiSearch", url + " " + e);
				result = new PoiDetailResult();
			}
			PoiDetailResult answer = result;
			mainHandler.post(() -> listener.onGetPoiDetailResult(answer));
		}).start();
	}

	/** Nothing to release here: each search runs on a thread of its own that ends with its answer. */
	public void destroy() {
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static LatLng location(JSONObject o) throws Exception {
		JSONObject loc = o.getJSONObject("location");
		return new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
	}

	private static JSONObject get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			Scanner s = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			return new JSONObject(s.hasNext() ? s.next() : "");
		} finally {
			conn.disconnect();
		}
	}
}
