/*
 * Serves the news channel, list and detail requests and the e-paper kind, issue, page and
 * page-news requests. onHandleIntent maps the "api" extra to one handler, and each handler lists
 * its query parameters and hands them to the generic get. get performs the GET, decodes the named
 * array into the requested type, and itself answers the failure and empty cases, returning null so
 * that the handler stops. Handlers send only the success reply. sendMsgToAct chooses the reply key
 * from the same api extra, so every reply of a request goes to one key. Only the e-paper issue
 * list writes to the database.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.NewsAPI;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageListBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewspaperKindInfoBean;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻栏目、新闻列表与详情、电子报（种类、期刊、版面、版面新闻）请求，一次处理一个intent，结果经intent中的Messenger返回。
 */
public class NewsHttpService extends IntentService {
	/**
	 * Opened lazily by getHelper, and only when a pulled issue list is cached.
	 */
	private DataHelper databaseHelper = null;

	public NewsHttpService() {
		super("com.evnedor.jingangshanfabu.service.NewsHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Unknown api values fall through and get no reply.
		switch (intent.getIntExtra("api", 0)) {
		case NewsAPI.NEW_LANMU_API:
		case NewsAPI.XHXUN_LANMU_API:
			get_news_lanmu(intent);
			break;
		case NewsAPI.NEW_DETAIL_API:
			get_new_detail(intent);
			break;
		case NewsAPI.NEW_LIST_API:
			get_new_list(intent);
			break;
		case NewsAPI.NEW_LANMU_PARENT_API:
			get_news_parent_lanmu(intent);
			break;
		case NewsAPI.NEWSPAPERS_API:
			getNewsPagerByPull(intent);
			break;
		case NewsAPI.NEWSPAGERS_BANMIAN_API:
			getNewsPagerBanMian(intent);
			break;
		case NewsAPI.NEWSPAGERS_NEWSLIST_API:
			getNewspaperInfo(intent);
			break;
		case NewsAPI.NEWSPAGERS_NEWSDETAIL_API:
			getNewspaperDetail(intent);
			break;
		case NewsAPI.NEWSPAGERSINFO_API:
			GetNewspaperKindInfo(intent);
			break;
		}
	}

	// 栏目（1）与商讯栏目（857）：成功1，无数据1111，请求失败2222
	public void get_news_lanmu(Intent intent) {
		// Both channel apis share this handler; their replies still differ because key() is chosen
		// by the api, not by the handler.
		List<NewsChannelModel> list = get(intent, lanmu(intent), "Channel",
				new TypeToken<List<NewsChannelModel>>() {
				}.getType(), 1111, 2222);
		if (list != null) {
			sendMsgToAct(intent, 1, null, list);
		}
	}

	// 上级栏目（333）
	public void get_news_parent_lanmu(Intent intent) {
		// Passing -1 for both codes means an empty answer and a failed request look the same to
		// the parent-channel screen.
		List<NewsChannelModel> list = get(intent, lanmu(intent), "Channel",
				new TypeToken<List<NewsChannelModel>>() {
				}.getType(), -1, -1);
		if (list != null) {
			sendMsgToAct(intent, 1, null, list);
		}
	}

	/**
	 * Shared by both channel handlers: the base address, then stID, parentID and sign in that
	 * order.
	 */
	private String[] lanmu(Intent intent) {
		return new String[] { intent.getStringExtra("url"),
				"stID=" + intent.getStringExtra("stID"),
				"parentID=" + intent.getStringExtra("parentID"),
				"sign=" + intent.getStringExtra("sign") };
	}

	// 新闻详情：成功2328，失败222
	public void get_new_detail(Intent intent) {
		String[] strs = { intent.getStringExtra("url"), "guid=" + intent.getStringExtra("guid"),
				"sign=" + intent.getStringExtra("sign") };
		List<NewsDetailModel> list = get(intent, strs, "News",
				new TypeToken<List<NewsDetailModel>>() {
				}.getType(), 222, 222);
		if (list != null) {
			sendMsgToAct(intent, 2328, null, list);
		}
	}

	// 新闻列表：state为""时刷新（num），否则按top/dtop分页
	public void get_new_list(Intent intent) {
		String url = intent.getStringExtra("url");
		String chid = "chid=" + intent.getStringExtra("chid");
		String sign = "sign=" + intent.getStringExtra("sign");
		// Only an empty string selects the refresh form; a missing state (null) takes the top/dtop
		// paging form. E.g. state "" with num "20" sends url, "num=20", chid, sign.
		String[] strs = "".equals(intent.getStringExtra("state"))
				? new String[] { url, "num=" + intent.getStringExtra("num"), chid, sign }
				: new String[] { url, "top=" + intent.getStringExtra("top"),
						"dtop=" + intent.getStringExtra("dtop"), chid, sign };
		list(intent, strs);
	}

	// 电子报期刊：成功100，无更多数据101；下拉（无dtop）的结果存入数据库供下次先行显示
	public void getNewsPagerByPull(Intent intent) {
		String dtop = intent.getStringExtra("dtop");
		String[] strs = { intent.getStringExtra("url"), "num=" + intent.getStringExtra("num"),
				"top=" + intent.getStringExtra("top"), "dtop=" + dtop,
				"KindsId=" + intent.getStringExtra("KindsId") };
		List<NewsPageBean> list = get(intent, strs, "Newspaper",
				new TypeToken<List<NewsPageBean>>() {
				}.getType(), 101, 2222);
		if (list != null) {
			// A request with no dtop, or an empty one, is taken as the pull-down refresh, and
			// deleting every row first keeps the table to exactly this first page.
			if (dtop == null || "".equals(dtop)) {
				RuntimeExceptionDao<NewsPageBean, String> dao = getHelper().get_newspagelist();
				dao.delete(dao.queryForAll());
				for (NewsPageBean bean : list) {
					dao.create(bean);
				}
			}
			// The same list goes back in the reply after caching, so the screen does not need to
			// reread the table.
			sendMsgToAct(intent, 100, null, list);
		}
	}

	// 电子报版面
	public void getNewsPagerBanMian(Intent intent) {
		String[] strs = { intent.getStringExtra("url"),
				"NewspaperID=" + intent.getStringExtra("NewspaperID") };
		// The page list answers 1111 when empty and 2222 on failure, like the channel list, but
		// answers 100 on success.
		List<NewsPageListBean> list = get(intent, strs, "Pages",
				new TypeToken<List<NewsPageListBean>>() {
				}.getType(), 1111, 2222);
		if (list != null) {
			sendMsgToAct(intent, 100, null, list);
		}
	}

	// 电子报种类
	public void GetNewspaperKindInfo(Intent intent) {
		// Only the base address is sent, with no parameters added.
		List<NewspaperKindInfoBean> list = get(intent, new String[] { intent.getStringExtra("url") },
				"Kind", new TypeToken<List<NewspaperKindInfoBean>>() {
				}.getType(), 1111, 2222);
		if (list != null) {
			sendMsgToAct(intent, 100, null, list);
		}
	}

	// 版面新闻列表
	public void getNewspaperInfo(Intent intent) {
		String[] strs = { intent.getStringExtra("url"), "num=" + intent.getStringExtra("num"),
				"PagesID=" + intent.getStringExtra("PagesID"), "top=" + intent.getStringExtra("top"),
				"dtop=" + intent.getStringExtra("dtop") };
		list(intent, strs);
	}

	// 版面新闻详情
	public void getNewspaperDetail(Intent intent) {
		String[] strs = { intent.getStringExtra("url"),
				"NewsGUID=" + intent.getStringExtra("NewsGUID") };
		List<NewsDetailModel> list = get(intent, strs, "News",
				new TypeToken<List<NewsDetailModel>>() {
				}.getType(), -1, -1);
		if (list != null) {
			sendMsgToAct(intent, 1, null, list);
		}
	}

	/**
	 * Shared by the news list and the page-news list, which parse the same "News" array into
	 * NewsListModel and answer 1, with -1 for both empty and failed.
	 */
	private void list(Intent intent, String[] strs) {
		List<NewsListModel> list = get(intent, strs, "News",
				new TypeToken<List<NewsListModel>>() {
				}.getType(), -1, -1);
		if (list != null) {
			sendMsgToAct(intent, 1, null, list);
		}
	}

	/**
	 * GET请求并解析name下的数组（各字段Base64解码）。无数据、失败或出错时由此回复（出错为0，附空列表）并返回null。
	 */
	private <T> List<T> get(Intent intent, String[] strs, String name, Type type, int empty,
			int fail) {
		// strs[0] is the base address and the others are name=value pairs, so a missing extra is
		// sent as "null".
		String url2 = BaoLiaoHttpService.getUrlByString(strs);
		Log.i("tag", url2);
		try {
			String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
			// A null body from HttpUtils_2 is taken as a failed request and answered with fail.
			if (jsonstr == null) {
				sendMsgToAct(intent, fail, "获取失败", null);
				return null;
			}
			// A reply without this array throws a JSONException, which lands in the catch and
			// answers 0.
			JSONArray ja = new JSONObject(jsonstr).getJSONArray(name);
			if (ja.length() == 0) {
				sendMsgToAct(intent, empty, "没有数据", null);
				return null;
			}
			// Every value in the array's records is Base64-decoded before Gson maps the fields
			// onto type.
			return new Gson().fromJson(DecodeStringUtil.DecodeBase64Array(ja).toString(), type);
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the other failures, this reply carries an empty list instead of null.
			sendMsgToAct(intent, 0, "抱歉，出错了...", new ArrayList<T>());
			return null;
		}
	}

	/**
	 * The default branch covers NEWSPAPERSINFO_API; other values never get here, because
	 * onHandleIntent only dispatches known apis.
	 */
	private String key(int api) {
		switch (api) {
		case NewsAPI.NEW_LANMU_API:
		case NewsAPI.XHXUN_LANMU_API:
			return "com.evnedor.jingangshanfabu.news.lanmu.message";
		case NewsAPI.NEW_DETAIL_API:
			return "com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message";
		case NewsAPI.NEW_LIST_API:
			return "com.evnedor.jingangshanfabu.activity.news.news_activity.message";
		case NewsAPI.NEW_LANMU_PARENT_API:
			return "com.evnedor.jingangshanfabu.activity.newsPARENTRT.news_activity.message";
		case NewsAPI.NEWSPAPERS_API:
			return "com.evnedor.newspage";
		case NewsAPI.NEWSPAGERS_BANMIAN_API:
			return "com.evnedor.newspagebanmian";
		case NewsAPI.NEWSPAGERS_NEWSLIST_API:
			return "com.evnedor.NEWSLIST";
		case NewsAPI.NEWSPAGERS_NEWSDETAIL_API:
			return "com.evnedor.NEWSDETAIL";
		default:
			return "com.evnedor.NEWSPAGERSINFO";
		}
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		// The key is looked up again from the intent, so the failure replies sent inside get and
		// the handler's success reply use the same key.
		HttpService.send(intent, key(intent.getIntExtra("api", 0)), what, msgBody, src_list);
	}
}
