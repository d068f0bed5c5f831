/*
 * Each handler names the extras it sends. get builds the address and returns the raw body, and
 * parse checks "Result", answers every failure itself and returns null, so a handler only has to
 * send its success reply. Login and third-party login replace the stored user row and modify
 * updates it, and those are the only times the database helper is opened. For requests with no
 * payload array (name null), parse returns an empty list on Success, which the caller treats as
 * done. Every reply key comes from key(api).
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Messenger;
import android.util.Log;

import com.evnedor.base.API;
import com.evnedor.base.DataHelper;
import com.evnedor.base.UsercenterAPI;
import com.evnedor.jingangshanfabu.db.news.NewsCollects;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.UserCollectionVideo;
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

import org.json.JSONObject;

/**
 * Handles the user requests one intent at a time: register, login, user data, favourites, photo
 * sets, points and likes. The other extras become query parameters. The server answers
 * {"Result":"Success" or the reason, "Name":[records with Base64 values]}, and the result goes
 * back through the Messenger the caller put under the key of its api.
 */
public class UserCenterHttpService extends IntentService {
	/**
	 * Shared Gson types, so calls don't rebuild a TypeToken. USERS maps records to UserInfoModel,
	 * and ROWS keeps them as string maps for replies that have no model class.
	 */
	private static final Type USERS = new TypeToken<ArrayList<UserInfoModel>>() {
	}.getType();
	private static final Type ROWS = new TypeToken<ArrayList<HashMap<String, String>>>() {
	}.getType();
	// 获得数据库的
	private DataHelper databaseHelper = null;

	public UserCenterHttpService() {
		super("com.evnedor.jingangshanfabu.service.UserCenterHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// An unknown api gets no reply.
		switch (intent.getIntExtra("api", 0)) {
		case UsercenterAPI.USER_REGIST_API:
			user_register(intent);
			break;
		case UsercenterAPI.USER_CENTER_API:
			user_center(intent);
			break;
		case UsercenterAPI.USER_MODIFY_API:
			user_modify(intent);
			break;
		case UsercenterAPI.USER_LOGIN_API:
			user_login(intent);
			break;
		case UsercenterAPI.USER_MODIFY_PWD_API:
			user_modify_pwd(intent);
			break;
		case UsercenterAPI.ADD_COLLECTS_API:
			add_user_collects(intent);
			break;
		case UsercenterAPI.DEL_COLLECTS_API:
			del_user_collects(intent);
			break;
		case UsercenterAPI.GET_COLLECTS_LIST_API:
			get_collects_list(intent);
			break;
		case UsercenterAPI.PHOTOS_TUJI_API:
			get_photos_tuji(intent);
			break;
		case UsercenterAPI.USER_SCORE_API:
			get_userscore_list(intent);
			break;
		case UsercenterAPI.USER_SCORE_ADD:
			add_userscore(intent);
			break;
		case UsercenterAPI.USER_SCORE_HISTORY:
			get_userscore_history(intent);
			break;
		case UsercenterAPI.USER_SCORE_COUNT:
			get_user_score_count(intent);
			break;
		case UsercenterAPI.USER_THREAD_LOGIN_API:
			user_thread_login(intent);
			break;
		case UsercenterAPI.NEW_DIANZAN_API:
			news_dianzan(intent);
			break;
		}
	}

	public void user_register(Intent intent) {// 注册
		// A refused registration answers 0 with the server's Result text as the message.
		ArrayList<UserInfoModel> users = parse(intent, 0, "User", USERS, get(intent, "UserPassWord", "userZipPost",
				"userName", "userRealName", "userNickName", "stID", "userEmail", "userAddress", "userPhone",
				"UserSource", "UserSex"));
		if (users != null) {
			sendMsgToAct(intent, 1, "注册成功", users);
		}
	}

	public void user_center(Intent intent) {// 个人中心
		ArrayList<UserInfoModel> users = parse(intent, -1, "User", USERS, get(intent, "UserGUID"));
		if (users != null) {
			sendMsgToAct(intent, 1, null, users);
		}
	}

	public void user_modify(Intent intent) {// 修改用户信息，本地的登录用户随之更新
		ArrayList<UserInfoModel> users = parse(intent, -1, "User", USERS, get(intent, "UserGUID", "UserAddress",
				"UserEmail", "UserRealName", "UserNickName", "UserPhone", "UserZipPost", "userid"));
		if (users != null) {
			// createOrUpdate keeps the stored logged-in row in step with the edited fields from
			// the first returned record.
			getHelper().get_user_mode().createOrUpdate(users.get(0));
			sendMsgToAct(intent, 1, "修改成功", users);
		}
	}

	public void user_login(Intent intent) {// 登录
		ArrayList<UserInfoModel> users = parse(intent, 0, "User", USERS,
				get(intent, "StID", "UserName", "UserPassWord"));
		// An empty "User" array with Result "Success" still counts as a failed login and answers
		// 0.
		if (users != null && users.isEmpty()) {
			sendMsgToAct(intent, 0, "登录失败", null);
		} else if (users != null) {
			login(users.get(0));
			// The user is stored before the reply, so a screen that reads the stored user on
			// success sees the new account.
			sendMsgToAct(intent, API.HANDLER_GETDATA_SUCCESS, "登录成功", users);
		}
	}

	/** 10 answers both a new and a known third-party user: RegisterActivity then stores the user and fetches the favourites. */
	public void user_thread_login(Intent intent) {// 第三方登录
		ArrayList<UserInfoModel> users = parse(intent, 0, "User", USERS, get(intent, "StID", "UserName",
				"UserNickName", "UserIcon", "UserSex", "UserSource", "ThirdUser"));
		if (users != null && users.isEmpty()) {
			sendMsgToAct(intent, 0, "登录失败", null);
		} else if (users != null) {
			login(users.get(0));
			// login() has already replaced the stored user row by the time the 10 reply is sent.
			sendMsgToAct(intent, 10, "登录成功", users);
		}
	}

	/** The logged-in user is the only row that Assistant.getUserInfoByOrm reads. */
	private void login(UserInfoModel user) {
		RuntimeExceptionDao<UserInfoModel, String> dao = getHelper().get_user_mode();
		// Deleting every row first keeps exactly one stored user, so a previous account never
		// lingers.
		dao.delete(dao.queryForAll());
		dao.create(user);
	}

	public void user_modify_pwd(Intent intent) {// 修改密码
		// With name null, any Success reply is enough and no payload is parsed.
		if (parse(intent, -1, null, null, get(intent, "UserGUID", "UserOldPassWord", "UserNewPassWord")) != null) {
			sendMsgToAct(intent, 1, "修改成功", null);
		}
	}

	/** The list holds the server's id of the favourite, which the screen stores on its own row. */
	public void add_user_collects(Intent intent) {// 添加收藏
		ArrayList<HashMap<String, String>> rows = parse(intent, 0, "Collect", ROWS,
				get(intent, "CollectType", "stid", "CollectID", "UserGUID", "userName"));
		if (rows != null) {
			List<String> data = new ArrayList<String>();
			// Reads only the first record's "ID", which parse has already Base64-decoded.
			data.add(rows.get(0).get("ID"));
			sendMsgToAct(intent, API.HANDLER_GETDATA_SUCCESS, "收藏成功", data);
		}
	}

	public void del_user_collects(Intent intent) {// 取消收藏
		if (parse(intent, 0, null, null, get(intent, "ID")) != null) {
			sendMsgToAct(intent, 10007, "已取消该收藏！", null);
		}
	}

	/** News favourites (CollectType "1") answer 10000, videos ("2") 1002; an empty list is an answer too. */
	public void get_collects_list(Intent intent) {// 收藏列表
		// Any CollectType other than "2", including a missing one, is parsed as news favourites.
		boolean video = "2".equals(intent.getStringExtra("CollectType"));
		List<?> list = parse(intent, -1, "Collect", video ? new TypeToken<ArrayList<UserCollectionVideo>>() {
		}.getType() : new TypeToken<ArrayList<NewsCollects>>() {
		}.getType(), get(intent, "CollectType", "stid", "UserGUID"));
		if (list != null) {
			sendMsgToAct(intent, video ? 1002 : API.HANDLER_GETDATA_SUCCESS, null, list);
		}
	}

	public void get_photos_tuji(Intent intent) {// 图集
		// A failed or refused photo-set request answers 222.
		ArrayList<Photos> list = parse(intent, 222, "Photos", new TypeToken<ArrayList<Photos>>() {
		}.getType(), get(intent, "PhotosID", "sign"));
		if (list != null) {
			sendMsgToAct(intent, API.HANDLER_GETDATA_SUCCESS, null, list);
		}
	}

	public void get_userscore_list(Intent intent) {// 积分任务列表
		rows(intent, get(intent, "StID", "UserGUID"));
	}

	public void add_userscore(Intent intent) {// 添加积分
		rows(intent, get(intent, "UserGUID", "UserName", "ScoreType", "TaskCode", "ExchangeID", "StID"));
	}

	public void get_userscore_history(Intent intent) {// 积分记录
		rows(intent, get(intent, "StID", "UserGUID", "ScoreType"));
	}

	public void get_user_score_count(Intent intent) {// 积分统计
		rows(intent, get(intent, "StID", "UserGUID", "TaskCode"));
	}

	/** Points: 1 with the records, -1 when there are none or the server refused. */
	private void rows(Intent intent, String jsonstr) {
		// All four points requests parse the same "Score" array, and only the reply key tells them
		// apart.
		ArrayList<HashMap<String, String>> rows = parse(intent, -1, "Score", ROWS, jsonstr);
		if (rows != null && rows.isEmpty()) {
			sendMsgToAct(intent, -1, "没有数据", null);
		} else if (rows != null) {
			sendMsgToAct(intent, 1, null, rows);
		}
	}

	/** The address already holds the news item's Guid. */
	public void news_dianzan(Intent intent) {// 点赞
		// get with no keys sends the "url" extra unchanged; a refusal answers 500.
		if (parse(intent, 500, null, null, get(intent)) != null) {
			sendMsgToAct(intent, 520, "赞成", null);
		}
	}

	/** GETs the "url" extra joined by "&" with Key=value of the given extras. */
	private String get(Intent intent, String... keys) {
		String url2 = HttpService.url(intent, keys);
		Log.i("tag", url2);
		return HttpUtils_2.GetJsonStrByURL(url2);
	}

	/**
	 * The records under name with every value Base64-decoded (none when name is null). A failed
	 * request, a refusal or an unreadable reply answers fail with its text and gives null.
	 */
	private <T> ArrayList<T> parse(Intent intent, int fail, String name, Type type, String jsonstr) {
		String error_str = "获取失败";
		try {
			// A null body skips parsing and keeps "获取失败" as the message.
			if (jsonstr != null) {
				JSONObject object = new JSONObject(jsonstr);
				// getString throws when "Result" is missing, which lands in the catch.
				error_str = object.getString("Result");
				// Any Result other than "Success" becomes the message of the failure reply, so the
				// screen shows the server's own text.
				if (error_str.equals("Success")) {
					if (name == null) {
						return new ArrayList<T>();
					}
					return new Gson().fromJson(DecodeStringUtil.DecodeBase64Array(object.getJSONArray(name)).toString(), type);
				}
			}
		} catch (Exception e) {
			error_str = "抱歉，出错了...";
			e.printStackTrace();
		}
		// Reached for a null body, a non-Success result and any exception, so each failed call
		// sends exactly one reply.
		sendMsgToAct(intent, fail, error_str, null);
		return null;
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		HttpService.send(intent, key(intent.getIntExtra("api", 0)), what, msgBody, src_list);
	}

	/**
	 * Returns null for an api no handler serves; onHandleIntent never replies for those.
	 */
	private static String key(int api) {
		switch (api) {
		case UsercenterAPI.USER_REGIST_API:
			return "com.evnedor.jingangshanfabu.setting.RegisterActivity.message";
		case UsercenterAPI.USER_CENTER_API:
			return "com.evnedor.jingangshanfabu.setting.UserCenterModel.message";
		case UsercenterAPI.USER_MODIFY_API:
			return "com.evnedor.jingangshanfabu.setting.UserModify.message";
		case UsercenterAPI.USER_LOGIN_API:
			return "com.evnedor.jingangshanfabu.setting.UserLogin.message";
		case UsercenterAPI.USER_MODIFY_PWD_API:
			return "com.evnedor.jingangshanfabu.setting.UserModifyPwd.message";
		case UsercenterAPI.ADD_COLLECTS_API:
			return "com.evnedor.jingangshanfabu.userCollects.message";
		case UsercenterAPI.DEL_COLLECTS_API:
			return "com.evnedor.jingangshanfabu.userDelCollects.message";
		case UsercenterAPI.GET_COLLECTS_LIST_API:
			return "com.evnedor.jingangshanfabu.GetCollectsList.message";
		case UsercenterAPI.PHOTOS_TUJI_API:
			return "com.evnedor.jingangshanfabu.PhotosTuji.message";
		case UsercenterAPI.USER_SCORE_API:
			return "com.evnedor.jingangshanfabu.setting.USERSCORE.message";
		case UsercenterAPI.USER_SCORE_ADD:
		case UsercenterAPI.USER_SCORE_HISTORY:
			// get_userscore_history puts its Messenger under the key of add_userscore.
			return "com.evnedor.jingangshanfabu.setting.USERSCOREADD.message";
		case UsercenterAPI.USER_SCORE_COUNT:
			return "com.evnedor.jingangshanfabu.setting.USERSCORECOUNT.message";
		case UsercenterAPI.USER_THREAD_LOGIN_API:
			return "com.evnedor.jingangshanfabu.setting.USERTHREADMESSAGE.message";
		case UsercenterAPI.NEW_DIANZAN_API:
			return "com.evnedor.jingangshanfabu.NewsZAN.message";
		}
		return null;
	}
}
