/*
 * Background handler for ad requests: onHandleIntent picks the call by the "api" extra, and each
 * call builds its query from intent extras, fetches JSON and answers the caller's Messenger
 * through HttpService.send under a per-api key. Ad lists are not sent back; they are written to
 * the ADModel table through the lazily opened DataHelper. The compare call returns one RandomNum,
 * and the click call posts statistics. Any exception thrown by a call ends in an AD_GET_ERROR
 * reply.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.ADAPI;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.ad.ADModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告: 1000 stores the ads in the ADModel table (the screens read them from there), under the
 * ADTypeID of the request's ADFor (the place: 4 首页, 5 问政); 1001 sends the ad token, 1002 the
 * click statistics. Every reply's what is the api; 1003 (ADAPI.AD_GET_ERROR) is a failure.
 */
public class ADHttpService extends IntentService {
	/**
	 * Opened on first use by getHelper and kept for the life of the service instance.
	 */
	private DataHelper databaseHelper = null;

	public ADHttpService() {
		super("com.evnedor.jingangshanfabu.service.ADHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			switch (intent.getIntExtra("api", 0)) {
			case ADAPI.AD_LIST_API:
				get_ad_list(intent);
				break;
			case ADAPI.AD_COMPARE_API:
				get_ad_compare(intent);
				break;
			case ADAPI.AD_CLICK_COUNT_API:
				get_ad_click(intent);
				break;
			}
		} catch (Exception e) {
			// One catch covers all three calls, so JSON errors and missing fields all reach the
			// screen as AD_GET_ERROR.
			sendMsgToAct(intent, ADAPI.AD_GET_ERROR, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	// 广告列表: the rows of the place are replaced; none left answers "清空"
	public void get_ad_list(Intent intent) throws Exception {
		String ADFor = intent.getStringExtra("ADFor");
		String[] strs = { intent.getStringExtra("url"), "StID=" + intent.getStringExtra("StID"),
				"Chid=" + intent.getStringExtra("Chid"), "ADType=" + intent.getStringExtra("ADType"),
				"ADFor=" + ADFor, "IsIndexAD=" + intent.getStringExtra("IsIndexAD"),
				"sign=" + intent.getStringExtra("sign") };
		JSONArray ja = get(intent, BaoLiaoHttpService.getUrlByString(strs), "AD");
		if (ja == null) {
			return;
		}
		RuntimeExceptionDao<ADModel, String> dao = getHelper().get_ad_list();
		// Deleting before the empty check means ads removed on the server also disappear locally
		// when the new array is empty.
		dao.delete(dao.queryForEq("ADTypeID", ADFor));
		if (ja.length() == 0) {
			sendMsgToAct(intent, ADAPI.AD_LIST_API, "清空", null);
			return;
		}
		DecodeStringUtil.DecodeBase64Array(ja);
		for (int i = 0; i < ja.length(); i++) {
			// The place is stamped on every row before Gson maps it, so queryForEq("ADTypeID",
			// ADFor) finds these rows on the next refresh.
			ja.getJSONObject(i).put("ADTypeID", ADFor);
		}
		List<ADModel> list = new Gson().fromJson(ja.toString(), new TypeToken<List<ADModel>>() {
		}.getType());
		for (ADModel model : list) {
			// createOrUpdate updates a row whose id is already stored instead of failing on the
			// duplicate.
			dao.createOrUpdate(model);
		}
		sendMsgToAct(intent, ADAPI.AD_LIST_API, "成功", null);
	}

	// 广告比较
	public void get_ad_compare(Intent intent) throws Exception {
		String[] strs = { intent.getStringExtra("url"), "StID=" + intent.getStringExtra("StID"),
				"ChID=" + intent.getStringExtra("ChID"), "ADType=" + intent.getStringExtra("ADType"),
				"sign=" + intent.getStringExtra("sign") };
		JSONArray ja = get(intent, BaoLiaoHttpService.getUrlByString(strs), "Compare");
		if (ja == null) {
			return;
		}
		List<String> data = new ArrayList<String>();
		// An empty Compare array still answers AD_COMPARE_API, with "" as the only element, so
		// element 0 always exists.
		data.add(ja.length() > 0 ? ja.getJSONObject(0).getString("RandomNum") : "");
		sendMsgToAct(intent, ADAPI.AD_COMPARE_API, ja.length() > 0 ? "成功" : "暂无更多数据", data);
	}

	// 广告点击统计
	public void get_ad_click(Intent intent) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : new String[] { "OPType", "OPID", "OPName", "UserGUID", "Device", "System", "Resolution",
				"Network", "CarrierOperator", "StID", "sign" }) {
			map.put(key, intent.getStringExtra(key));
		}
		String jsonstr = HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), map);
		// A null body, an empty Statistics array, or any Result other than Success all answer
		// AD_GET_ERROR "失败！".
		JSONArray ja = jsonstr == null ? null : new JSONObject(jsonstr).getJSONArray("Statistics");
		if (ja != null && ja.length() > 0 && "Success".equals(ja.getJSONObject(0).getString("Result"))) {
			sendMsgToAct(intent, ADAPI.AD_CLICK_COUNT_API, "成功", null);
		} else {
			sendMsgToAct(intent, ADAPI.AD_GET_ERROR, "失败！", null);
		}
	}

	/** The array name of the GET reply, or null after answering 1003 when the request failed. */
	private JSONArray get(Intent intent, String url2, String name) throws Exception {
		Log.i("url2", url2);
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
		if (jsonstr == null) {
			sendMsgToAct(intent, ADAPI.AD_GET_ERROR, "获取失败", null);
			return null;
		}
		// A reply without the named array throws JSONException, which is caught in onHandleIntent.
		return new JSONObject(jsonstr).getJSONArray(name);
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		int api = intent.getIntExtra("api", 0);
		// The key follows the request's api, not the what being sent, so an AD_GET_ERROR for a
		// list request still reaches the list listener; any other api uses the click key.
		String key = api == ADAPI.AD_LIST_API ? "com.evnedor.jingangshanfabu.ad.list.message"
				: api == ADAPI.AD_COMPARE_API ? "com.evnedor.jingangshanfabu.ad.compare.message"
						: "com.evnedor.jingangshanfabu.ad.click.message";
		HttpService.send(intent, key, what, msgBody, src_list);
	}
}
