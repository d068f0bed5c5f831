/*
 * Background handler for the events list and for the 周边 channels and entries, dispatched by the
 * "api" extra. The events list goes through HttpService.list and its what codes. The 周边 calls go
 * through zhoubian, which answers with the api number itself as what. Queries are built by
 * HttpService.url, so every named extra is appended even when absent.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;

import com.evnedor.base.ActiveAPI;
import com.evnedor.base.ZhouBianAPI;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianInfoModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;
import com.evnedor.jingangshanfabu.index.IndexListModel;
import com.evnedor.util.HttpUtils_2;

import java.util.List;

/**
 * Handles the events list (api 100, replies as HttpService) and the nearby (周边) channels and entries
 * (1000, 1001).
 */
public class ActiveHttpService extends IntentService {

	public ActiveHttpService() {
		super("com.evnedor.jingangshanfabu.service.ActiveHttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An api with no case is ignored and gets no reply.
		switch (intent.getIntExtra("api", 0)) {
		case ActiveAPI.ACTIVE_LIST_API:
			get_active_list(intent);
			break;
		case ZhouBianAPI.ZHOUBIAN_LIST_API:
			getZhouBianList(intent);
			break;
		case ZhouBianAPI.ZHOUBIAN_INFO_API:
			getZhouBianInfo(intent);
			break;
		}
	}

	public void get_active_list(Intent intent) {// 活动列表，state为down或up
		HttpService.list(intent, "com.evnedor.jingangshanfabu.active.list.message",
				HttpService.url(intent, "state", "num", "top", "dtop", "StID", "sign"), "Active", IndexListModel.class);
	}

	public void getZhouBianList(Intent intent) {// 周边频道
		zhoubian(intent, "com.evnedor.jingangshanfabu.zhoubian.list.message", HttpService.url(intent, "StID"), "SurroundChannels",
				ZhouBianModel.class);
	}

	public void getZhouBianInfo(Intent intent) {// 某个周边频道的信息
		zhoubian(intent, "com.evnedor.jingangshanfabu.zhoubian.info.message", HttpService.url(intent, "SCID", "StID"), "SurroundInfo",
				ZhouBianInfoModel.class);
	}

	/**
	 * The 周边 screens switch on the api number and read obj; "暂无更多数据" means none. They send
	 * themselves 0 when offline, so a failure answers -1.
	 */
	private void zhoubian(Intent intent, String key, String url2, String name, Class<?> cls) {
		int api = intent.getIntExtra("api", 0);
		try {
			// Any failure, including a reply without the named array, lands in the catch and
			// answers -1.
			List<?> list = HttpService.parse(HttpUtils_2.GetJsonStrByURL(url2), name, cls);
			if (list.isEmpty()) {
				// Empty and filled replies share the api number as what; only obj and the list
				// differ.
				HttpService.send(intent, key, api, "暂无更多数据", null);
			} else {
				HttpService.send(intent, key, api, "获取成功", list);
			}
		} catch (Exception e) {
			HttpService.send(intent, key, -1, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}
}
