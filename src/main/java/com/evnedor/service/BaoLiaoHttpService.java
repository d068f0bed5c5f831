/*
 * Runs the post, video and comment network calls on a background worker. Each incoming Intent
 * names an operation in its "api" extra, and onHandleIntent dispatches it to one handler. A
 * handler builds its request from the Intent's string extras and calls HttpUtils_2: a GET on a
 * joined query string, or a POST with a field map for the two insert calls. The list and comment
 * reads Base64-decode every field through DecodeStringUtil. Each result goes back through a
 * Messenger the caller placed in the same Intent, as a status in what, a text in obj and, when
 * present, a list wrapped one level deep under "list". Only the two pull-down list handlers touch
 * the local ORMLite table, replacing its whole content with the fresh page through a helper opened
 * lazily and released in onDestroy.
 */
package com.evnedor.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends IntentService, so the framework hands each started Intent to onHandleIntent one at a
 * time on a single worker thread and stops the service once its queue is empty. Handlers can
 * therefore block on the network without holding up the main thread, and two handlers never run at
 * the same time on one instance.
 */
public class BaoLiaoHttpService extends IntentService {
	// 获得数据库的
	private DataHelper databaseHelper = null;

	@Override
	public void onCreate() {
		// Nothing is prepared here; the database helper is opened on demand by getHelper, so
		// requests that never write the cache leave it closed.
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		// The null check keeps releaseHelper paired with an earlier getHelper call: only an
		// instance that served a pull-down request holds a helper reference, and ORMLite counts
		// these references.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			// Cleared so that a later getHelper on this instance fetches a new reference instead
			// of reusing one already released.
			databaseHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Delegates unchanged; the superclass queues the Intent for the worker thread and its
		// return value sets the restart behaviour.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Lets a caller choose the worker thread name; the framework itself creates the service
	 * through the no-argument constructor below.
	 */
	public BaoLiaoHttpService(String name) {
		super(name);
	}

	@SuppressLint("SimpleDateFormat")
	public BaoLiaoHttpService() {
		// Android instantiates services through this no-argument constructor; the string is only
		// the name IntentService gives its worker thread.
		super("com.evnedor.jingangshanfabu.service.BaoLiaoHttpService");
	}

	/**
	 * The helper is fetched on first use and kept for the life of this service instance (released in
	 * onDestroy). Only the two pull-down methods use it.
	 */
	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An Intent without an "api" extra reads as 0 and hits the empty case 0; a value matching
		// none of the cases also falls through. In both cases no handler runs and no reply is
		// sent, so callers must set one of these BaoLiaoAPI codes. The same code later picks the
		// Messenger key in sendMsgToAct.
		int api = intent.getIntExtra("api", 0);
		switch (api) {
		case 0:
			break;
		case BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO__API:
			get_all_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_MY_BAOLIAO__API:
			get_my_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_DEL_BAOLIAO__API:
			del_my_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_DETAIL_BAOLIAO__API:
			get_detail_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_COMM_BAOLIAO__API:
			// Comments are the one operation answered through the five-argument sendMsgToAct,
			// which is also the only overload whose switch knows the comment messenger key.
			get_comm_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_ADDCOMM_BAOLIAO__API:
			add_comm_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_INSERT_BAOLIAO__API:
			insert_baoliao(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_API:
			// The two pull-down cases rewrite the local cache; their non-pull-down counterparts
			// below only fetch and reply.
			get_all_baoliao_down(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_ALL_SHXUN_DOWN_API:
			get_all_shxun_down(intent);
			break;
		case BaoLiaoAPI.BAOLIAO_ALL_SHXUN__API:
			get_all_shxun(intent);
			break;
		case BaoLiaoAPI.SHXUN_INSERT_SHXUN__API:
			insert_shxun(intent);
			break;
		}

	}

	/**
	 * Submits a new post by POST to the raw url extra, with the fields in a map. It answers 1 with
	 * "成功" when the first element of the "Revelation" array reports Success, and -1 otherwise. A
	 * null response sends no reply at all. A failed request leaves jsonstr at its initial value,
	 * which the JSON parse rejects, so the caller gets -1 with no list.
	 */
	public void insert_baoliao(Intent intent) {// 添加爆料

		String url = intent.getStringExtra("url");

		// A missing extra becomes the text "null" through string concatenation, for example
		// StID=null. These pieces only feed the logged URL below, not the request itself.
		String StID = "StID=" + intent.getStringExtra("StID");
		String RevelationContent = "RevelationContent="
				+ intent.getStringExtra("RevelationContent");
		String UserGUID = "UserGUID=" + intent.getStringExtra("UserGUID");
		String RevelationType = "RevelationType="
				+ intent.getStringExtra("RevelationType");
		String PicUrl = "PicUrl=" + intent.getStringExtra("PicUrl");
		String VideoUrl = "VideoUrl=" + intent.getStringExtra("VideoUrl");
		String Longitude = "Longitude=" + intent.getStringExtra("Longitude");
		String Latitude = "Latitude=" + intent.getStringExtra("Latitude");

		String UserPhone = "UserPhone=" + intent.getStringExtra("UserPhone");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String FileDate = "FileDate=" + intent.getStringExtra("FileDate");

		String[] strs = { url, StID, RevelationContent, UserGUID, UserPhone,
				RevelationType, PicUrl, VideoUrl, Longitude, Latitude, Sign,
				FileDate };

		// url2 is built only for the log line; the POST below sends url together with the map
		// instead.
		String url2 = getUrlByString(strs);
		Log.i("tag", url2);
		String jsonstr = "";

		// The map repeats the same eleven fields by name. A field added to strs but not to the map
		// is logged but never sent.
		Map<String, String> map = new HashMap<String, String>();

		map.put("StID", intent.getStringExtra("StID"));
		map.put("RevelationContent", intent.getStringExtra("RevelationContent"));
		map.put("UserGUID", intent.getStringExtra("UserGUID"));
		map.put("UserPhone", intent.getStringExtra("UserPhone"));
		map.put("RevelationType", intent.getStringExtra("RevelationType"));
		map.put("PicUrl", intent.getStringExtra("PicUrl"));
		map.put("VideoUrl", intent.getStringExtra("VideoUrl"));
		map.put("Longitude", intent.getStringExtra("Longitude"));
		map.put("Sign", intent.getStringExtra("Sign"));
		map.put("Latitude", intent.getStringExtra("Latitude"));
		map.put("FileDate", intent.getStringExtra("FileDate"));

		try {
			// The exception is only printed. jsonstr keeps its initial value, and the parse below
			// turns that into the failure reply.
			jsonstr = HttpUtils_2.sendPOSTRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonstr != null) {

			JSONObject object = null;
			try {
				String result = "";
				String id = "";
				object = new JSONObject(jsonstr);
				// The result is nested in an array under "Revelation", read as a string and
				// reparsed. A value there that is not an array throws JSONException.
				jsonstr = object.getString("Revelation");
				JSONArray ja = new JSONArray(jsonstr);
				// An empty array leaves result at its initial value, which fails the Success test
				// and yields -1.
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
				}

				// The reply list holds one entry, id, which this method never reads from the
				// response, unlike add_comm_baoliao.
				List<String> data = new ArrayList<String>();
				data.add(id);
				if (result.equals("Success")) {
					sendMsgToAct(intent, 1, "成功", data);
				} else {
					sendMsgToAct(intent, -1, "失败！", data);
				}
			} catch (JSONException e) {
				// Malformed JSON, a missing "Revelation" key or a missing "Result" field lands
				// here, and the reply carries no list.
				sendMsgToAct(intent, -1, "失败！", null);
				e.printStackTrace();
			}

		}

	}

	/**
	 * Posts a comment through a GET built from the extras. On Success it reports 2 with "评论成功"
	 * plus the new comment's ID echoed by the server, and -1 otherwise. No reply is sent when the
	 * request returns null.
	 */
	public void add_comm_baoliao(Intent intent) {// 对爆料添加评论

		String url = intent.getStringExtra("url");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String rid = "rid=" + intent.getStringExtra("rid");
		String commentContent = "commentContent="
				+ intent.getStringExtra("commentContent");
		String GetGoodPoint = "GetGoodPoint="
				+ intent.getStringExtra("GetGoodPoint");
		String userGUID = "userGUID=" + intent.getStringExtra("userGUID");
		String pid = "pid=" + intent.getStringExtra("pid");
		// A fixed value, not read from the Intent, while the other handlers take StID from the
		// extras.
		String StID = "stid=56";
		String[] strs = { url, rid, commentContent, GetGoodPoint, userGUID,
				pid, StID, Sign };
		String url2 = getUrlByString(strs);
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
		if (jsonstr != null) {
			JSONObject object = null;
			try {
				String result = "";
				String id = "";
				object = new JSONObject(jsonstr);
				jsonstr = object.getString("comments");
				JSONArray ja = new JSONArray(jsonstr);
				// The first element must hold both Result and ID. If either is missing, get or
				// getString throws and the catch replies -1 with no list.
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
					id = js.getString("ID");
				}

				List<String> data = new ArrayList<String>();
				data.add(id);
				if (result.equals("Success")) {
					// This overload copies the status into both what and arg1, so a successful
					// comment arrives as 2 in each, not the 1 other successes use.
					sendMsgToAct(intent, 2, "评论成功", data);
				} else {
					sendMsgToAct(intent, -1, "评论失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "评论失败！", null);
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches a page of comments for one post from drop, num and rid. It answers through the
	 * five-argument sendMsgToAct with arg1 fixed at 3 and the status in what. Each top-level
	 * comment becomes its own inner list, with the comment first and its replies after it. For
	 * example, two comments where the first has two replies give [[c1, r1, r2], [c2]].
	 */
	public void get_comm_baoliao(Intent intent) {// 获取某条爆料的评论
		String url = intent.getStringExtra("url");
		String drop = "drop=" + intent.getStringExtra("drop");
		String num = "num=" + intent.getStringExtra("num");
		String rid = "rid=" + intent.getStringExtra("rid");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String[] strs = { url, num, rid, Sign, drop };
		String url2 = getUrlByString(strs);
		String error_str = "";
		// The outer list of threads. sendMsgToAct wraps it once more, so the receiver finds it as
		// element 0 of the "list" entry.
		List<List<BaoLiaoCommModel>> list = new ArrayList<List<BaoLiaoCommModel>>();
		String jsonarry = HttpUtils_2.GetJsonStrByURL(url2);
		Log.i("tag", url2);
		if (jsonarry != null) {
			// These two exact payloads, an empty array or a single ID of -1, mean there are no
			// comments and give -1 with "没有数据". The match is on the whole raw text, so any other
			// spacing or extra key skips this check and goes on to parsing.
			if (jsonarry.equals("{\"comments\":[]}")
					|| jsonarry.equals("{\"comments\":[{\"ID\":\"-1\"}]}")) {
				error_str = "没有数据";
				sendMsgToAct(intent, -1, 3, error_str, null);
				return;
			}

			try {
				JSONObject object = new JSONObject(jsonarry);
				JSONArray jarray = object.getJSONArray("comments");
				// Every field of each comment is Base64-decoded before it is stored. A missing
				// field makes getString throw, which abandons the whole page.
				for (int i = 0; i < jarray.length(); i++) {

					List<BaoLiaoCommModel> commList = new ArrayList<BaoLiaoCommModel>();
					BaoLiaoCommModel model = new BaoLiaoCommModel();
					JSONObject temp = (JSONObject) jarray.get(i);
					model.setID(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("ID")));
					model.setCommentContent(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("CommentContent")));
					model.setCommentTime(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("CommentTime")));
					model.setGetGoodPoint(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("GetGoodPoint")));
					model.setUserGUID(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("UserGUID")));
					model.setUserIcon(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("UserIcon")));
					model.setUserName(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("UserName")));
					model.setUserNickName(DecodeStringUtil.DecodeBase64ToUTF8(temp.getString("UserNickName")));
					commList.add(model);
					// SubCommentList is first read as a string. An empty string means no replies;
					// anything else must be a JSON object holding a "comments" array, or
					// getJSONObject throws.
					String subCommentList = temp.getString("SubCommentList");

					if (subCommentList.equals("") || subCommentList == "") {
						list.add(commList);

					} else {
						// 回复列表追加在主评论之后
						JSONObject subObj = temp.getJSONObject("SubCommentList");
						JSONArray replyArr = subObj.getJSONArray("comments");
						for (int j = 0; j < replyArr.length(); j++) {
							JSONObject jobj = replyArr.getJSONObject(j);
							BaoLiaoCommModel comm = new BaoLiaoCommModel();
							comm.setID(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("ID")));
							comm.setCommentContent(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("CommentContent")));
							comm.setCommentTime(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("CommentTime")));
							comm.setGetGoodPoint(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("GetGoodPoint")));
							comm.setUserGUID(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("UserGUID")));
							comm.setUserIcon(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("UserIcon")));
							comm.setUserName(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("UserName")));
							comm.setUserNickName(DecodeStringUtil.DecodeBase64ToUTF8(jobj.getString("UserNickName")));
							Log.i("tag", comm.getCommentContent());
							commList.add(comm);
						}
						list.add(commList);
					}

				}

				// error_str was never changed on this path, so obj carries its initial text while
				// the list travels in the Bundle.
				sendMsgToAct(intent, 1, 3, error_str, list);
				return;

			} catch (JSONException e) {
				// A parse failure is only printed. No reply reaches the caller in this case,
				// unlike the null-response branch below.
				e.printStackTrace();
			}
		} else {
			// A null response from the HTTP helper is reported as an error with status -1 and no
			// list.
			error_str = "出错了";
			sendMsgToAct(intent, -1, 3, error_str, null);
			return;
		}

	}

	/**
	 * Loads one post by ID. The type extra picks the key: "0" reads "Revelation", while any other
	 * value or a missing extra reads "Business". It replies 1 with the decoded list and a null
	 * text, and -1 for an empty or null response. It replies 0 when any exception is thrown,
	 * including a missing key or a Gson parse error.
	 */
	public void get_detail_baoliao(Intent intent) {// 根据ID获取某条爆料

		String url = intent.getStringExtra("url");
		String ID = "ID=" + intent.getStringExtra("ID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");

		String type = intent.getStringExtra("type");

		String[] strs = { url, ID, Sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				if ("0".equals(type)) {
					jsonstr = object.getString("Revelation");
				} else {
					jsonstr = object.getString("Business");
				}
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				// equalsIgnoreCase against "[]" only catches a compact empty array. "[ ]" would
				// reach Gson, yield an empty list and be sent as a success with no items.
				if (!jsonstr.equalsIgnoreCase("[]")) {

					Gson gson = new Gson();
					// Gson fills BaoliaoModel objects straight from the still-encoded JSON. The
					// loop below then builds a fresh model for each item, whose fields hold the
					// decoded text.
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());

					// Besides the fields the list handlers copy, this read also decodes UserGUID
					// and IsCommentNoName.
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));

						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserGUID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getUserGUID())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						listmodel.setIsCommentNoName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getIsCommentNoName()));
						Log.i("审核状态", "=== " + listmodel.getAuditStatus() + "----"
								+ listmodel.getUserIcon());

						list.add(listmodel);
					}

					// error_str is still null on this path, so a success reply carries no text.
					sendMsgToAct(intent, 1, error_str, list);

					return;
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			// Status 0, distinct from -1, marks an exception rather than an empty or missing
			// response.
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 删除我的爆料
	public void del_my_baoliao(Intent intent) {

		// Deletes one post by ID through a GET. It replies 1 with "删除成功" and the ID echoed by the
		// server on Success, and -1 otherwise. A null response sends nothing.
		String url = intent.getStringExtra("url");
		String ID = "ID=" + intent.getStringExtra("ID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");

		// Read only to choose the response key below; it is not sent to the server.
		String type = intent.getStringExtra("type");

		String[] strs = { url, ID, Sign

		};
		String url2 = getUrlByString(strs);
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
		if (jsonstr != null) {
			JSONObject object = null;
			try {
				String result = "";
				String id = "";
				object = new JSONObject(jsonstr);
				// A type of "0" reads Revelation. Any other type reads the array under "Result".
				// Its first element must carry both Result and ID, or the JSONException path answers
				// the failure.
				if ("0".equals(type)) {
					jsonstr = object.getString("Revelation");
				} else {
					jsonstr = object.getString("Result");
				}
				JSONArray ja = new JSONArray(jsonstr);
				// An empty array leaves result and id at their initial values, so the reply is -1
				// with a one-element list holding that unfilled id.
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
					id = js.getString("ID");
				}

				List<String> data = new ArrayList<String>();
				data.add(id);
				if (result.equals("Success")) {
					sendMsgToAct(intent, 1, "删除成功", data);
				} else {
					sendMsgToAct(intent, -1, "删除失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "删除失败！", null);
				e.printStackTrace();
			}

		}
	}

	// 获取我的爆料
	public void get_my_baoliao(Intent intent) {

		// Lists the posts of one user, given by UserGUID. It uses the same type switch, status
		// codes and texts as get_detail_baoliao. It decodes the same fields except UserGUID and
		// IsCommentNoName, which it leaves unset on each model.
		String url = intent.getStringExtra("url");
		String UserGUID = "UserGUID=" + intent.getStringExtra("UserGUID");
		String Sign = "Sign=" + intent.getStringExtra("Sign");

		String type = intent.getStringExtra("type");

		String[] strs = { url, UserGUID, Sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);

				if ("0".equals(type)) {
					jsonstr = object.getString("Revelation");
				} else {
					jsonstr = object.getString("Business");
				}
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {

					Gson gson = new Gson();

					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));

						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("ICON", listmodel.getPicUrl());

						list.add(listmodel);
					}

					sendMsgToAct(intent, 1, error_str, list);

					return;
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 下拉爆料列表，同时刷新本地缓存
	public void get_all_baoliao_down(Intent intent) {

		// Pull-down refresh of the post list: fetches the newest page for top, StID and sign, then
		// replaces the entire local BaoliaoModel table with it. The table is emptied both when
		// rows arrive and when the server returns "[]". After a call that completes, the table
		// therefore holds exactly that latest page.
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");

		String[] strs = { url, top, StID, sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				// Unlike the type switch of the detail and my-post reads, this handler always
				// reads "Revelation".
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {
					Gson gson = new Gson();
					// Rows are deleted before Gson parses and before any insert. An exception
					// later in the loop therefore leaves the table empty or holding only the rows
					// created so far, while the caller gets status 0.
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					// queryForAll loads every row only to pass them all to delete, so the whole
					// table is cleared, not just rows of this StID.
					baoliaoDAO.delete(baoliaoDAO.queryForAll());
					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));

						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("myPIC", listmodel.getPicUrl());
						// Each decoded model is stored as soon as it is built, in server order,
						// and the same instance also goes into the reply list.
						baoliaoDAO.create(listmodel);
						list.add(listmodel);
					}

					sendMsgToAct(intent, 1, error_str, list);
					return;
				} else {
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					// An empty page clears the cache as well, so rows from an earlier refresh do
					// not outlive one that found nothing.
					baoliaoDAO.delete(baoliaoDAO.queryForAll());

					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 爆料列表
	public void get_all_baoliao(Intent intent) {

		// Loads further pages of the post list, sending dtop alongside top, without touching the
		// cache. It decodes the same fields as the pull-down version except PicMidUrl and
		// PicSmallUrl, which it leaves unset.
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String dtop = "dtop=" + intent.getStringExtra("dtop");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");

		String[] strs = { url, top, dtop, StID, sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {

					Gson gson = new Gson();

					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						listmodel.setUserIcon(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));

						list.add(listmodel);
					}

					sendMsgToAct(intent, 1, error_str, list);
					return;
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 视讯列表下拉
	public void get_all_shxun_down(Intent intent) {

		// Pull-down refresh for the video list. It follows the flow of get_all_baoliao_down, but
		// adds a Chid filter and reads the "Business" key. It clears and refills the same
		// BaoliaoModel table the post pull-down uses, so whichever of the two ran last decides the
		// cached content.
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");
		String Chid = "Chid=" + intent.getStringExtra("Chid");

		String[] strs = { url, top, StID, Chid, sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {

			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Business");
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {

					Gson gson = new Gson();
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					// The same whole-table delete as in the post pull-down, run before any
					// parsing.
					baoliaoDAO.delete(baoliaoDAO.queryForAll());

					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicMidUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicMidUrl())));

						listmodel.setPicSmallUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicSmallUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						// Only the UserIcon decode is guarded. If it throws, the icon stays unset
						// and the item is still stored and listed. A failure in any other field
						// aborts the whole page with status 0.
						try {
							listmodel.setUserIcon(DecodeStringUtil
									.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						} catch (Exception e) {
						}
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));
						Log.i("myPIC", listmodel.getPicUrl());
						baoliaoDAO.create(listmodel);

						list.add(listmodel);
					}

					// The reply goes through the all_baoliao_down messenger key, which is shared
					// with the post pull-down; see sendMsgToAct.
					sendMsgToAct(intent, 1, error_str, list);
					return;
				} else {
					RuntimeExceptionDao<BaoliaoModel, String> baoliaoDAO = getHelper()
							.get_baoliao_model();
					baoliaoDAO.delete(baoliaoDAO.queryForAll());
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 视讯列表
	public void get_all_shxun(Intent intent) {

		// Further pages of the video list, filtered by Chid and read from "Business", with no
		// cache write. Like get_all_baoliao it leaves PicMidUrl and PicSmallUrl unset, and it
		// guards only the UserIcon decode.
		String url = intent.getStringExtra("url");
		String top = "top=" + intent.getStringExtra("top");
		String dtop = "dtop=" + intent.getStringExtra("dtop");
		String StID = "StID=" + intent.getStringExtra("StID");
		String sign = "sign=" + intent.getStringExtra("sign");
		String Chid = "Chid=" + intent.getStringExtra("Chid");

		String[] strs = { url, top, dtop, StID, Chid, sign

		};

		String url2 = getUrlByString(strs);
		Log.i("url2", url2);
		String error_str = null;
		try {

			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				jsonstr = object.getString("Business");
				System.out.println("Revelation=  = = = " + jsonstr);
				List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
				if (!jsonstr.equalsIgnoreCase("[]")) {

					Gson gson = new Gson();

					List<BaoliaoModel> listdate = gson.fromJson(jsonstr,
							new TypeToken<List<BaoliaoModel>>() {
							}.getType());
					for (int i = 0; i < listdate.size(); i++) {

						BaoliaoModel listmodel = new BaoliaoModel();
						listmodel.setID(DecodeStringUtil.DecodeBase64ToUTF8(String
								.valueOf(listdate.get(i).getID())));
						listmodel.setCreateTime(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getCreateTime()));
						listmodel.setRevelationContent(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationContent()));
						listmodel.setRevelationType(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getRevelationType()));
						listmodel.setPicUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicUrl())));
						listmodel.setPicCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getPicCount())));
						listmodel.setVideoUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getVideoUrl()));
						listmodel.setVideoImageUrl(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getVideoImageUrl()));
						listmodel.setVideoCount(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getVideoCount())));
						listmodel.setRevelationStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getRevelationStatus())));
						listmodel.setAuditStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditStatus())));
						listmodel.setAuditTime(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditTime())));
						listmodel.setAuditAdminID(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate
										.get(i).getAuditAdminID())));
						listmodel.setLongitude(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getLongitude()));
						listmodel.setLatitude(DecodeStringUtil
								.DecodeBase64ToUTF8(String.valueOf(listdate.get(i)
										.getLatitude())));
						listmodel.setUserPhone(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserPhone()));
						listmodel.setCommentCount(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i)
										.getCommentCount()));
						listmodel.setUserName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserName()));
						// An icon that fails to decode leaves the field unset instead of failing
						// the page.
						try {
							listmodel.setUserIcon(DecodeStringUtil
									.DecodeBase64ToUTF8(listdate.get(i).getUserIcon()));
						} catch (Exception e) {
						}
						listmodel.setUserNickName(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getUserNickName()));
						listmodel.setStID(DecodeStringUtil.DecodeBase64ToUTF8(listdate
								.get(i).getStID()));
						listmodel.setStatus(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getStatus()));
						listmodel.setReMark(DecodeStringUtil
								.DecodeBase64ToUTF8(listdate.get(i).getReMark()));

						list.add(listmodel);
					}

					sendMsgToAct(intent, 1, error_str, list);
					return;
				} else {
					error_str = "没有数据";
					sendMsgToAct(intent, -1, error_str, null);
					return;
				}
			} else {
				error_str = "列表获取失败";
				sendMsgToAct(intent, -1, error_str, null);
				return;
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			sendMsgToAct(intent, 0, error_str, null);
			e.printStackTrace();
		}

	}

	// 添加视讯
	public void insert_shxun(Intent intent) {

		// Uses the same POST and reply handling as insert_baoliao, with one extra field, and reads
		// success from the "Revelation" array as well.
		String url = intent.getStringExtra("url");

		String StID = "StID=" + intent.getStringExtra("StID");
		String RevelationContent = "RevelationContent="
				+ intent.getStringExtra("RevelationContent");
		String UserGUID = "UserGUID=" + intent.getStringExtra("UserGUID");
		String RevelationType = "RevelationType="
				+ intent.getStringExtra("RevelationType");
		String PicUrl = "PicUrl=" + intent.getStringExtra("PicUrl");
		String VideoUrl = "VideoUrl=" + intent.getStringExtra("VideoUrl");
		// The extra is named Chid, but it is sent under the field name BChID, both in the logged
		// URL and in the map.
		String BChID = "BChID=" + intent.getStringExtra("Chid");
		String Longitude = "Longitude=" + intent.getStringExtra("Longitude");
		String Latitude = "Latitude=" + intent.getStringExtra("Latitude");

		String UserPhone = "UserPhone=" + intent.getStringExtra("UserPhone");
		String Sign = "Sign=" + intent.getStringExtra("Sign");
		String FileDate = "FileDate=" + intent.getStringExtra("FileDate");

		String[] strs = { url, StID, RevelationContent, UserGUID, UserPhone,
				RevelationType, PicUrl, VideoUrl, Longitude, Latitude, BChID,
				Sign, FileDate };

		String url2 = getUrlByString(strs);
		Log.i("tag", url2);
		String jsonstr = "";

		Map<String, String> map = new HashMap<String, String>();

		map.put("StID", intent.getStringExtra("StID"));
		map.put("RevelationContent", intent.getStringExtra("RevelationContent"));
		map.put("UserGUID", intent.getStringExtra("UserGUID"));
		map.put("UserPhone", intent.getStringExtra("UserPhone"));
		map.put("RevelationType", intent.getStringExtra("RevelationType"));
		map.put("PicUrl", intent.getStringExtra("PicUrl"));
		map.put("VideoUrl", intent.getStringExtra("VideoUrl"));
		map.put("Longitude", intent.getStringExtra("Longitude"));
		map.put("BChID", intent.getStringExtra("Chid"));
		map.put("Sign", intent.getStringExtra("Sign"));
		map.put("Latitude", intent.getStringExtra("Latitude"));
		map.put("FileDate", intent.getStringExtra("FileDate"));

		try {
			jsonstr = HttpUtils_2.sendPOSTRequest(url, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonstr != null) {

			JSONObject object = null;
			try {
				String result = "";
				String id = "";
				object = new JSONObject(jsonstr);
				jsonstr = object.getString("Revelation");
				JSONArray ja = new JSONArray(jsonstr);
				if (ja.length() > 0) {
					JSONObject js = (JSONObject) ja.get(0);
					result = (String) js.get("Result");
				}

				List<String> data = new ArrayList<String>();
				data.add(id);
				if (result.equals("Success")) {
					sendMsgToAct(intent, 1, "成功", data);
				} else {
					sendMsgToAct(intent, -1, "失败！", data);
				}
			} catch (JSONException e) {
				sendMsgToAct(intent, -1, "失败！", null);
				e.printStackTrace();
			}

		}

	}

	/**
	 * Sends a status reply to the Messenger the caller stored in the Intent extras, picked by the
	 * Intent's api code. The status is 1 or 2 for success, -1 for failure or no data, and 0 for an
	 * exception. obj carries the text, and a non-null list is wrapped in a one-element outer list
	 * under "list", so receivers unwrap element 0.
	 */
	@SuppressWarnings("unchecked")
	private void sendMsgToAct(Intent intent, int what, String msgBody,
			List src_list) {
		// Reads the same api extra that onHandleIntent dispatched on, so the reply is looked up
		// under the key for the operation that produced it.
		int api = intent.getIntExtra("api", 0);
		Bundle extras = intent.getExtras();
		Messenger messenger = null;
		// When extras are absent or the api code has no case, messenger stays null. messenger.send
		// then throws NullPointerException, which the catch below only logs, so the caller is not
		// told.
		if (extras != null) {
			switch (api) {
			case BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.all_baoliao.message");
				break;
			case BaoLiaoAPI.BAOLIAO_MY_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.my_baoliao.message");
				break;
			case BaoLiaoAPI.BAOLIAO_DEL_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.del_baoliao.message");
				break;

			case BaoLiaoAPI.BAOLIAO_DETAIL_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.detail_baoliao.message");
				break;
			case BaoLiaoAPI.BAOLIAO_ADDCOMM_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.addcomm_baoliao.message");
				break;
			case BaoLiaoAPI.BAOLIAO_INSERT_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.insert_baoliao.message");
				break;
			case BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message");
				break;
			// Both video operations reuse the post Messenger keys. The video pull-down uses
			// all_baoliao_down, the video list uses all_baoliao and the video insert uses
			// insert_baoliao, so callers must store their Messenger under those names.
			case BaoLiaoAPI.BAOLIAO_ALL_SHXUN_DOWN_API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message");
				break;
			case BaoLiaoAPI.BAOLIAO_ALL_SHXUN__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.all_baoliao.message");
				break;
			case BaoLiaoAPI.SHXUN_INSERT_SHXUN__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.insert_baoliao.message");
				break;
			}
		}

		// Message.obtain takes a Message from the global pool instead of allocating one each time.
		Message message = Message.obtain();
		// what and arg1 are both set to the status here, so a receiver may read either.
		message.arg1 = what;
		message.obj = msgBody;
		message.what = what;

		// The list is nested once, so a src_list of [a, b] is sent as [[a, b]]. The raw ArrayList
		// cast lets a list of lists pass where the Bundle method expects a list of Parcelable
		// items.
		if (src_list != null) {
			Bundle b = new Bundle();
			List list = new ArrayList();
			list.add(src_list);
			b.putParcelableArrayList("list", (ArrayList) list);
			message.setData(b);
		}

		try {
			// A RemoteException from the target and the NullPointerException from a missing
			// messenger both end here and are only logged under the class name.
			messenger.send(message);
		} catch (Exception e) {
			Log.w(this.getClass().getName(),
					"Exception Message: " + e.toString());
		}

	}

	/**
	 * A variant for the comment list only. Its switch maps just BAOLIAO_COMM_BAOLIAO__API, and it
	 * sets arg1 separately from what; get_comm_baoliao passes 3 as arg1 and the status as what.
	 * Message building and list wrapping match the four-argument version.
	 */
	@SuppressWarnings("unchecked")
	private void sendMsgToAct(Intent intent, int what, int arg1, String msgBody,
			List src_list) {
		int api = intent.getIntExtra("api", 0);
		Bundle extras = intent.getExtras();
		Messenger messenger = null;
		if (extras != null) {
			switch (api) {

			case BaoLiaoAPI.BAOLIAO_COMM_BAOLIAO__API:
				messenger = (Messenger) extras
						.get("com.evnedor.jingangshanfabu.baoliao.comm_baoliao.message");
				break;

			}
		}

		Message message = Message.obtain();
		message.arg1 = arg1;
		message.what = what;
		message.obj = msgBody;

		if (src_list != null) {
			Bundle b = new Bundle();
			List list = new ArrayList();
			list.add(src_list);
			b.putParcelableArrayList("list", (ArrayList) list);
			message.setData(b);
		}

		try {
			messenger.send(message);
		} catch (Exception e) {
			Log.w(this.getClass().getName(),
					"Exception Message: " + e.toString());
		}

	}

	/**
	 * Joins the parts with "&" between neighbours and nothing at the ends, adding no "?" of its
	 * own. For example, {"u?", "a=1", "b=2"} gives "u?&a=1&b=2". A single part comes back
	 * unchanged, and an empty array gives an empty string.
	 */
	public static String getUrlByString(String[] args) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			if (i < (args.length - 1)) {
				sb.append(args[i] + "&");
			} else {
				sb.append(args[i]);
			}
		}
		return sb.toString();
	}
}
