/*
 * Each handler names the extras that become query parameters and passes them to get, together with
 * the array name and target type. get returns null only when the request failed and throws on a
 * malformed reply. sendList and sendPage turn that outcome into exactly one reply, and
 * sendMsgToAct builds the reply key from the api. add_wenzheng posts a form instead and reads the
 * first record of the answer.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.db.wenzheng.MyWenzhengModel;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问政: the "api" extra picks the request. The question lists 304 and 305 answer with their own
 * api number ("暂无更多数据" when the page is empty, 0 on an error), and 304 also replaces the cached
 * WenZhengModel rows. The other requests answer 1 with the list, -1 with no data or on failure, and
 * 0 on an exception. Leaders (301) and the detail (306) come as maps of the decoded fields.
 */
public class WenZhengHttpService extends IntentService {
	/**
	 * MAPS keeps decoded records as string maps, and QUESTIONS maps them to WenZhengModel for the
	 * area list and both question pages.
	 */
	private static final Type MAPS = new TypeToken<List<HashMap<String, String>>>() {
	}.getType();
	private static final Type QUESTIONS = new TypeToken<List<WenZhengModel>>() {
	}.getType();
	/**
	 * Opened by getHelper only when a pull-down page is cached.
	 */
	private DataHelper databaseHelper = null;

	public WenZhengHttpService() {
		super("com.evnedor.jingangshanfabu.service.WenZhengHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Other api values are ignored and get no reply.
		switch (intent.getIntExtra("api", 0)) {
		case WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API:
			get_leader_wenzheng(intent);
			break;
		case WenZhengAPI.WENZHENG_ADD_API:
			add_wenzheng(intent);
			break;
		case WenZhengAPI.WENZHENG_MY_API:
			get_my_wenzheng(intent);
			break;
		case WenZhengAPI.WENZHENG_LIST_DOWN_API:
			get_list_wenzheng_down(intent);
			break;
		case WenZhengAPI.WENZHENG_LIST_UP_API:
			get_list_wenzheng_up(intent);
			break;
		case WenZhengAPI.WENZHENG_DETAIL_API:
			get_detail_wenzheng(intent);
			break;
		case WenZhengAPI.WENZHENG_AREA_DOWN_LIST_API:
			get_area_wenzheng(intent);
			break;
		}
	}

	public void get_leader_wenzheng(Intent intent) {// 区域领导
		sendList(intent, "Leader", MAPS, "ParentID");
	}

	public void get_my_wenzheng(Intent intent) {// 我的问政进度
		sendList(intent, "Politics", new TypeToken<List<MyWenzhengModel>>() {
		}.getType(), "UserGUID");
	}

	public void get_detail_wenzheng(Intent intent) {// 问政详情
		sendList(intent, "Politics", MAPS, "ID");
	}

	public void get_area_wenzheng(Intent intent) {// 区域问政列表
		sendList(intent, "Politics", QUESTIONS, "top", "dtop", "PoliticsAreaCode");
	}

	public void get_list_wenzheng_down(Intent intent) {// 问政列表下拉，存入缓存
		// The pull-down sends no dtop, while the pull-up request adds dtop to top, StID and sign.
		sendPage(intent, true, "top", "StID", "sign");
	}

	public void get_list_wenzheng_up(Intent intent) {// 问政列表上拉
		sendPage(intent, false, "top", "dtop", "StID", "sign");
	}

	public void add_wenzheng(Intent intent) {// 提出诉求
		Map<String, String> map = new HashMap<String, String>();
		String[] keys = { "StID", "PoliticsTitle", "PoliticsContent", "UserGUID", "UserPhone", "PoliticsType",
				"PoliticsTypeOne", "PoliticsTypeTwo", "IsNoName", "PoliticsAreaCode", "UserRealName", "PicUrl",
				"VideoUrl", "UploadType", "FileDate", "sign" };
		for (String k : keys) {
			// Missing extras go into the posted map as null values.
			map.put(k, intent.getStringExtra(k));
		}
		try {
			// Only the first record of "Politics" is read, and its "ID" goes back in the reply
			// whether or not Result is Success.
			JSONObject js = new JSONObject(HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), map))
					.getJSONArray("Politics").getJSONObject(0);
			List<String> data = new ArrayList<String>();
			data.add(js.getString("ID"));
			// getString throws when Result or ID is missing, which turns into the -1 reply without
			// data.
			if (js.getString("Result").equals("Success")) {
				sendMsgToAct(intent, 1, "提交成功", data);
			} else {
				sendMsgToAct(intent, -1, "提交失败！", data);
			}
		} catch (Exception e) {
			sendMsgToAct(intent, -1, "提交失败！", null);
			e.printStackTrace();
		}
	}

	private void sendList(Intent intent, String name, Type type, String... keys) {
		try {
			List<?> list = get(intent, name, type, keys);
			// get returns null only for a failed request, so "获取失败" stays distinct from an empty
			// array's "没有数据", though both answer -1.
			if (list == null) {
				sendMsgToAct(intent, -1, "获取失败", null);
			} else if (list.size() > 0) {
				sendMsgToAct(intent, 1, null, list);
			} else {
				sendMsgToAct(intent, -1, "没有数据", null);
			}
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void sendPage(Intent intent, boolean cache, String... keys) {
		int api = intent.getIntExtra("api", 0);
		try {
			// The cast holds because every caller of sendPage gets its list parsed with QUESTIONS.
			List<WenZhengModel> list = (List<WenZhengModel>) get(intent, "Politics", QUESTIONS, keys);
			if (list == null) {
				// A failed request answers 0, the same as an exception, not the api number.
				sendMsgToAct(intent, 0, "列表获取失败", null);
				return;
			}
			if (cache) {
				RuntimeExceptionDao<WenZhengModel, String> dao = getHelper().get_wenzheng_list();
				// The table is cleared even when the page is empty, so an empty first page leaves
				// an empty table.
				dao.delete(dao.queryForAll());
				for (WenZhengModel model : list) {
					dao.create(model);
				}
			}
			if (list.size() > 0) {
				// Success and the empty page both use the api number as the code; only the message
				// and list differ.
				sendMsgToAct(intent, api, "", list);
			} else {
				sendMsgToAct(intent, api, "暂无更多数据", null);
			}
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	/** GETs url with the named extras; the array under name, every value Base64-decoded, as type; null when the request failed. */
	private List<?> get(Intent intent, String name, Type type, String... keys) throws Exception {
		// E.g. keys {"top","dtop"} with url u give {u, "top=" + top extra, "dtop=" + dtop extra}.
		String[] strs = new String[keys.length + 1];
		strs[0] = intent.getStringExtra("url");
		for (int i = 0; i < keys.length; i++) {
			strs[i + 1] = keys[i] + "=" + intent.getStringExtra(keys[i]);
		}
		String url2 = BaoLiaoHttpService.getUrlByString(strs);
		Log.i("url2", url2);
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
		if (jsonstr == null) {
			return null;
		}
		// A missing array throws a JSONException to the caller's catch, which answers 0.
		JSONArray ja = new JSONObject(jsonstr).getJSONArray(name);
		return new Gson().fromJson(DecodeStringUtil.DecodeBase64Array(ja).toString(), type);
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		// The key is built as prefix + name + suffix, e.g. list_down_wenzheng gives
		// com.evnedor.jingangshanfabu.wenzheng.list_down_wenzheng.message.
		String key = null;
		switch (intent.getIntExtra("api", 0)) {
		case WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API:
			key = "all_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_ADD_API:
			key = "add_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_MY_API:
			key = "my_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_LIST_DOWN_API:
			key = "list_down_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_LIST_UP_API:
			key = "list_up_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_DETAIL_API:
			key = "detail_wenzheng";
			break;
		case WenZhengAPI.WENZHENG_AREA_DOWN_LIST_API:
			key = "area.down";
			break;
		}
		HttpService.send(intent, "com.evnedor.jingangshanfabu.wenzheng." + key + ".message", what, msgBody, src_list);
	}
}
