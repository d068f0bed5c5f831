/*
 * Background handler for the video requests, and home of the static helpers the other services
 * share. Each request names its Messenger key under KEY_PREFIX and builds its query with url. It
 * then goes through list (GET, parse the named array, reply 1 with the models) or result (read
 * Result and one field from the first entry of a write reply). parse decodes the Base64 values and
 * maps each row with Gson. send wraps the reply in a Message and delivers it to the Messenger the
 * caller stored in the intent extras under that key.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.API;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the video requests one intent at a time, as BaoLiaoHttpService does. Replies: what 1 with
 * the list, 2 for a posted comment, -1 for no data or failure, 0 for an exception.
 */
public class HttpService extends IntentService {
	/**
	 * Prefix of the Messenger keys for the video replies; the screen has to store its Messenger
	 * under the same full key.
	 */
	static final String KEY_PREFIX = "com.evnedor.jingangshanfabu.setting.";

	public HttpService() {
		super("com.evnedor.jingangshanfabu.service.HttpService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An api with no case gets no reply.
		switch (intent.getIntExtra("api", 0)) {
		case API.VIDEO_CHANNE_API:
			get_video_channe(intent);
			break;
		case API.VIDEO_LIST_API:
			get_video_list(intent);
			break;
		case API.VIDEO_DETAIL_API:
			get_video_detail(intent);
			break;
		case API.VIDEO_CAI_API:
			video_cai(intent);
			break;
		case API.VIDEO_DING_API:
			video_ding(intent);
			break;
		case API.VIDEO_COMMENTS_SHANGLA_API:
			get_video_comments_shangla(intent);
			break;
		case API.VIDEO_COMMENTS_XIALA_API:
			get_video_comments_xiala(intent);
			break;
		case API.VIDEO_INSERT_COMMENTS_API:
			insert_video_comments(intent);
			break;
		case API.VIDEO_MY_UPLOAD_API:
			get_myupload_video(intent);
			break;
		case API.VIDEO_INSERT_API:
			insert_video(intent);
			break;
		case API.VIDEO_SEARCH_API:
			video_search(intent);
			break;
		}
	}

	public void get_video_channe(Intent intent) {// 视频频道
		list(intent, KEY_PREFIX + "VideoChanne.message", url(intent, "StID", "ParentID"), "MediaChannels", NewsChannelModel.class);
	}

	public void get_video_list(Intent intent) {// 频道的视频列表，只有上拉带dtop
		list(intent, KEY_PREFIX + "VideoList.message", url(intent, "StID", "ChannelID", "top", "dtop"), "MediaList", MediaList.class);
	}

	public void get_video_detail(Intent intent) {// 视频详情
		// BaseActivity puts the id under VideoID, BaseFragmentActivity under ID.
		String id = intent.hasExtra("ID") ? intent.getStringExtra("ID") : intent.getStringExtra("VideoID");
		// The id is appended by hand after the url extra, because it may come from either extra
		// name.
		list(intent, KEY_PREFIX + "VideoDetail.message", url(intent) + "&ID=" + id, "MediaList", MediaList.class);
	}

	public void video_cai(Intent intent) {// 踩，回复踩的次数
		// Cai and ding answer what 1 with the new count as element 0 of the list.
		result(intent, KEY_PREFIX + "VideocCai.message", HttpUtils_2.GetJsonStrByURL(url(intent, "ID")), "Media", "CaiCount", 1, "成功", "失败！");
	}

	public void video_ding(Intent intent) {// 顶，回复顶的次数
		result(intent, KEY_PREFIX + "VideoDing.message", HttpUtils_2.GetJsonStrByURL(url(intent, "ID")), "Media", "DingCount", 1, "成功", "失败！");
	}

	public void get_video_comments_shangla(Intent intent) {
		list(intent, KEY_PREFIX + "VideoCommentsShangLa.message", url(intent, "top", "dtop", "MID", "sign"), "comments", BaoLiaoCommModel.class);
	}

	public void get_video_comments_xiala(Intent intent) {
		list(intent, KEY_PREFIX + "VideoCommentsXiaLa.message", url(intent, "num", "MID", "sign"), "comments", BaoLiaoCommModel.class);
	}

	public void insert_video_comments(Intent intent) {// 发表评论，回复评论的ID
		result(intent, KEY_PREFIX + "VideoiNSERTComments.message", HttpUtils_2.GetJsonStrByURL(url(intent, "commentContent", "userGUID", "MID")),
				"comments", "ID", 2, "评论成功", "评论失败！");
	}

	public void get_myupload_video(Intent intent) {
		list(intent, KEY_PREFIX + "MYUPLOADVIDEO.message", url(intent, "UserGUID", "sign"), "MediaList", MediaList.class);
	}

	public void insert_video(Intent intent) {// 发布视频，回复视频的ID2
		String[] keys = { "ChannelID", "UserName", "Name", "ImageUrl", "Detail", "UploadType", "FileDate", "UserGUID", "StID",
				"sign", "FileName", "FileExt" };
		Map<String, String> map = new HashMap<String, String>();
		for (String k : keys) {
			map.put(k, intent.getStringExtra(k));
		}
		String jsonstr = null;
		try {
			// A thrown POST leaves jsonstr null, which result answers as failure.
			jsonstr = HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		result(intent, KEY_PREFIX + "VIDEOINSERT.message", jsonstr, "Media", "ID2", 1, "成功", "失败！");
	}

	public void video_search(Intent intent) {
		list(intent, KEY_PREFIX + "VIDEOSEARCH.message", url(intent, "Search", "sign", "StID"), "MediaList", MediaList.class);
	}

	/** The first entry of the name array says Result "Success"; data holds its field. */
	private void result(Intent intent, String key, String jsonstr, String name, String field, int what, String ok, String fail) {
		List<String> data = new ArrayList<String>();
		String result = "";
		try {
			// A null jsonstr, a missing or empty array, or a missing field all throw here and
			// leave result "", so they answer -1 with the fail text.
			JSONObject js = new JSONObject(jsonstr).getJSONArray(name).getJSONObject(0);
			result = js.getString("Result");
			data.add(js.getString(field));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result.equals("Success")) {
			send(intent, key, what, ok, data);
		} else {
			// Failures send no list, unlike GoodsHttpService's result.
			send(intent, key, -1, fail, null);
		}
	}

	/** The url extra joined with the given extras as Key=value by "&", as BaoLiaoHttpService's getUrlByString. */
	static String url(Intent intent, String... keys) {
		// There is no hasExtra check, so an absent extra is appended as "null": url "U", keys StID
		// and top, with only StID "3" present, gives "U&StID=3&top=null".
		StringBuffer sb = new StringBuffer(intent.getStringExtra("url"));
		for (String k : keys) {
			sb.append("&" + k + "=" + intent.getStringExtra(k));
		}
		return sb.toString();
	}

	/**
	 * Also used by ActiveHttpService. Codes: -1 "列表获取失败" when nothing came back, -1 "没有数据" for
	 * zero rows, 1 with null obj and the models, and 0 for a thrown error.
	 */
	static void list(Intent intent, String key, String url2, String name, Class<?> cls) {
		Log.i("url2", url2);
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr == null) {
				send(intent, key, -1, "列表获取失败", null);
				return;
			}
			List<?> list = parse(jsonstr, name, cls);
			if (list.isEmpty()) {
				send(intent, key, -1, "没有数据", null);
			} else {
				send(intent, key, 1, null, list);
			}
		} catch (Exception e) {
			send(intent, key, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	/** The models in the name array; the server Base64-encodes every value. */
	static <T> List<T> parse(String jsonstr, String name, Class<T> cls) throws JSONException {
		// The array is decoded first, then one Gson call maps each row, so the row's keys have to
		// match the field names of cls.
		JSONArray ja = DecodeStringUtil.DecodeBase64Array(new JSONObject(jsonstr).getJSONArray(name));
		List<T> list = new ArrayList<T>();
		Gson gson = new Gson();
		for (int i = 0; i < ja.length(); i++) {
			list.add(gson.fromJson(ja.getJSONObject(i).toString(), cls));
		}
		return list;
	}

	/** As BaoLiaoHttpService's sendMsgToAct: the payload is element 0 of the bundle's "list". */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void send(Intent intent, String key, int what, String msgBody, List src_list) {
		Message message = Message.obtain();
		// arg1 and what both carry the code, so a listener may read either.
		message.arg1 = what;
		message.obj = msgBody;
		message.what = what;
		if (src_list != null) {
			Bundle b = new Bundle();
			ArrayList list = new ArrayList();
			// The list itself becomes element 0 of the bundle's "list", so receivers read get(0)
			// and cast it back.
			list.add(src_list);
			b.putParcelableArrayList("list", list);
			message.setData(b);
		}
		// A missing Messenger or a failed send throws; the catch only logs, so the reply is lost
		// with no other signal.
		try {
			((Messenger) intent.getExtras().get(key)).send(message);
		} catch (Exception e) {
			Log.w("tag", "Exception Message: " + e.toString());
		}
	}
}
