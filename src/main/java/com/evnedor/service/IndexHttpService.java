/*
 * Fetches one page of the home list for an api 100 intent, Base64-decodes each record and maps it
 * to IndexListModel objects with Gson, then answers through HttpService.send under the index list
 * key. onHandleIntent dispatches on the "api" extra, and get_index_list builds the address,
 * performs the GET and picks the reply code. The database helper is opened lazily on the first
 * "down" page and then kept for the life of the service.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.IndexAPI;
import com.evnedor.jingangshanfabu.index.IndexListModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页列表 (api 100). A "down" page replaces the rows of the IndexListModel table before the reply,
 * because the screen reloads the table; an "up" page goes back in the reply's bundle.
 */
public class IndexHttpService extends IntentService {
	/**
	 * Stays null until a "down" page needs the table, so requests that only page up never open the
	 * database.
	 */
	private DataHelper databaseHelper = null;

	public IndexHttpService() {
		super("com.evnedor.jingangshanfabu.service.IndexHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Any other api value, including the default 0 when the extra is missing, is ignored and
		// gets no reply.
		switch (intent.getIntExtra("api", 0)) {
		case IndexAPI.INDEX_LIST_API:
			get_index_list(intent);
			break;
		}
	}

	public void get_index_list(Intent intent) {
		String state = intent.getStringExtra("state");
		// The first element is the base address and the rest are name=value pairs; a missing extra
		// is joined as the text "null", e.g. "top=null".
		String[] strs = { intent.getStringExtra("url"), "StID=" + intent.getStringExtra("StID"),
				"num=" + intent.getStringExtra("num"), "top=" + intent.getStringExtra("top"),
				"dtop=" + intent.getStringExtra("dtop"), "sign=" + intent.getStringExtra("sign"),
				"ID=" + intent.getStringExtra("ID") };
		String url2 = BaoLiaoHttpService.getUrlByString(strs);
		Log.i("url2", url2);
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			// A null body means the request itself failed, and it is answered with 2222 rather
			// than with the api number.
			if (jsonstr == null) {
				sendMsgToAct(intent, 2222, "列表获取失败", null);
				return;
			}
			JSONArray ja = new JSONObject(jsonstr).getJSONArray("Index");
			// An empty page still answers with the api number, so the screen tells the end of the
			// list apart from success only by the message text.
			if (ja.length() == 0) {
				sendMsgToAct(intent, IndexAPI.INDEX_LIST_API, "暂无更多数据", null);
				return;
			}
			List<IndexListModel> list = new Gson().fromJson(DecodeStringUtil.DecodeBase64Array(ja).toString(),
					new TypeToken<List<IndexListModel>>() {
					}.getType());
			if ("down".equals(state)) {
				RuntimeExceptionDao<IndexListModel, String> dao = getHelper().get_index_list_mode();
				// Deleting every row before inserting makes the table hold exactly this page;
				// createOrUpdate also folds repeated ids within the page into one row.
				dao.delete(dao.queryForAll());
				for (IndexListModel model : list) {
					dao.createOrUpdate(model);
				}
			}
			sendMsgToAct(intent, IndexAPI.INDEX_LIST_API, "成功", list);
		} catch (Exception e) {
			// Covers a reply without an "Index" array, unparsable JSON and database errors; if an
			// insert throws, the table may already have been emptied.
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		HttpService.send(intent, "com.evnedor.jingangshanfabu.index.list.message", what, msgBody, src_list);
	}
}
