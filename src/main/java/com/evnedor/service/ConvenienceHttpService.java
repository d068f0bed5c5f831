/*
 * Fetches the 便民服务 list and mirrors it into the ConvenienceModel table. The query is url, StID and
 * sign joined by BaoLiaoHttpService.getUrlByString. The decoded Base64 array is mapped by Gson,
 * then all old rows are deleted and every new row is created. Only after that does a reply go to
 * the Messenger under the convenience key.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.ConvenienceAPI;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.convenience.ConvenienceModel;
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
 * 便民服务: api 100 stores the services in the ConvenienceModel table and then answers 100; the
 * screen reads the table, so the reply carries no list. 0 makes the screen show the cached rows,
 * any other code is toasted.
 */
public class ConvenienceHttpService extends IntentService {
	private DataHelper databaseHelper = null;

	public ConvenienceHttpService() {
		super("com.evnedor.jingangshanfabu.service.ConvenienceHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		switch (intent.getIntExtra("api", 0)) {
		case ConvenienceAPI.CONVENIENCE_LIST_API:
			get_convenience_list(intent);
			break;
		}
	}

	public void get_convenience_list(Intent intent) {// 便民服务列表
		String url = intent.getStringExtra("url");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");
		String[] strs = { url, StID, sign };
		String url2 = BaoLiaoHttpService.getUrlByString(strs);
		Log.i("url2", url2);
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr == null) {
				// A failed request answers 0 before anything is deleted, so the screen falls back
				// to the rows cached by an earlier run.
				sendMsgToAct(intent, 0, "列表获取失败");
				return;
			}
			JSONArray ja = new JSONObject(jsonstr).getJSONArray("Convenience");
			List<ConvenienceModel> list = new Gson().fromJson(DecodeStringUtil.DecodeBase64Array(ja).toString(),
					new TypeToken<List<ConvenienceModel>>() {
					}.getType());
			RuntimeExceptionDao<ConvenienceModel, String> dao = getHelper().get_convenience_list();
			// The table is cleared before the empty check, so an empty reply leaves no cached rows
			// behind the -1 answer.
			dao.delete(dao.queryForAll());
			for (ConvenienceModel model : list) {
				dao.create(model);
			}
			if (list.size() > 0) {
				sendMsgToAct(intent, ConvenienceAPI.CONVENIENCE_LIST_API, "");
			} else {
				sendMsgToAct(intent, -1, "没有数据");
			}
		} catch (Exception e) {
			// Parse and database errors also answer 0; if the delete already ran, the screen reads
			// whatever the table holds at that point.
			sendMsgToAct(intent, 0, "抱歉，出错了...");
			e.printStackTrace();
		}
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody) {
		HttpService.send(intent, "com.evnedor.jingangshanfabu.convenience.list.message", what, msgBody, null);
	}
}
