/*
 * Fetches the opening-screen pictures or the comparison token and answers with a list of strings.
 * Both handlers build their address from the intent and call get, which reads one field from each
 * record of a named array; only the picture URLs are Base64-decoded. sendMsgToAct picks the reply
 * key by api, so the list and compare replies go to separate keys.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.StartPageAPI;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开机画面: api 100 answers the decoded picture URLs, api 101 the server's token of the current
 * pictures. Replies follow BaoLiaoHttpService: 1 with the list, -1 no data or failure, 0 exception.
 */
public class StartPageHttpService extends IntentService {

	public StartPageHttpService() {
		super("com.evnedor.jingangshanfabu.service.StartPageHttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Other api values get no reply.
		switch (intent.getIntExtra("api", 0)) {
		case StartPageAPI.OPENPIC_LIST_API:
			get_openpic_list(intent);
			break;
		case StartPageAPI.OPENPIC_COMPARE_API:
			get_openpic_compare(intent);
			break;
		}
	}

	// 开机图片
	public void get_openpic_list(Intent intent) {
		// Here sign comes before ForApp, the reverse of the compare request, and both addresses go
		// through BaoLiaoHttpService.getUrlByString.
		String[] strs = { intent.getStringExtra("url"), "StID=" + intent.getStringExtra("StID"),
				"sign=" + intent.getStringExtra("sign"), "ForApp=" + intent.getStringExtra("ForApp") };
		get(intent, BaoLiaoHttpService.getUrlByString(strs), "OpenPic", "PicUrl", true);
	}

	// 开机图片比较
	public void get_openpic_compare(Intent intent) {
		String[] strs = { intent.getStringExtra("url"), "StID=" + intent.getStringExtra("StID"),
				"ForApp=" + intent.getStringExtra("ForApp"), "sign=" + intent.getStringExtra("sign") };
		get(intent, BaoLiaoHttpService.getUrlByString(strs), "Compare", "RandomNum", false);
	}

	/** Sends the values of key in the array name of the reply, decoded when the server encodes them. */
	private void get(Intent intent, String url2, String name, String key, boolean base64) {
		Log.i("url2", url2);
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr == null) {
				sendMsgToAct(intent, -1, "获取失败", null);
				return;
			}
			// A missing array throws and is answered with 0, not -1.
			JSONArray ja = new JSONObject(jsonstr).getJSONArray(name);
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < ja.length(); i++) {
				// getString throws on a record that lacks the key, so one bad record fails the
				// whole reply instead of being skipped.
				String s = ja.getJSONObject(i).getString(key);
				list.add(base64 ? DecodeStringUtil.DecodeBase64ToUTF8(s) : s);
			}
			// An empty array is reported as -1 "没有数据", the same code a failed request gets.
			if (list.size() > 0) {
				sendMsgToAct(intent, 1, null, list);
			} else {
				sendMsgToAct(intent, -1, "没有数据", null);
			}
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		// Any api other than OPENPIC_LIST_API is answered on the compare key.
		String key = intent.getIntExtra("api", 0) == StartPageAPI.OPENPIC_LIST_API ? "com.evnedor.jingangshanfabu.openpic.list.message"
				: "com.evnedor.jingangshanfabu.openpic.compare.message";
		HttpService.send(intent, key, what, msgBody, src_list);
	}
}
