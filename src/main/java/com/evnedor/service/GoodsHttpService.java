/*
 * Background handler for the mall: onHandleIntent routes the "api" extra to one request method,
 * and nearly all of them are one-line calls into shared paths. list fetches a GET reply and parses
 * the named array into models. result reads the Result/ID answer of a write sent by get or post.
 * getUrl builds the query from whichever named extras are present, and sendMsgToAct picks the
 * Messenger key from the api through getKey. Only the area list also writes to the database,
 * through the lazily opened DataHelper.
 */
package com.evnedor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.evnedor.base.DataHelper;
import com.evnedor.base.GoodsAPI;
import com.evnedor.jingangshanfabu.db.goods.GoodsAreaListModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsCommModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsContactsModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsOrderModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsTypeModel;
import com.evnedor.util.DecodeStringUtil;
import com.evnedor.util.HttpUtils_2;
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
 * 商城请求：商品、分类、订单、评论、联系地址、地区。The server Base64-encodes every value. Replies follow
 * BaoLiaoHttpService: what 1 with the list (2 for a posted comment), -1 no data or failure, 0 exception.
 */
public class GoodsHttpService extends IntentService {
	/**
	 * Opened on first use by getHelper; only get_area_list needs it.
	 */
	private DataHelper databaseHelper = null;

	public GoodsHttpService() {
		super("com.evnedor.jingangshanfabu.service.GoodsHttpService");
	}

	private DataHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
		}
		return databaseHelper;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Unlisted api values fall through without any reply.
		switch (intent.getIntExtra("api", 0)) {
		case GoodsAPI.GOODS_GOODSLIST_API:
			get_goods_list(intent);
			break;
		case GoodsAPI.GOODS_GOODSDETAIL_API:
			get_goods_detail(intent);
			break;
		case GoodsAPI.GOODS_GOODSORDER_INSERT_API:
			submit_order(intent);
			break;
		case GoodsAPI.GOODS_GOODSTYPE_API:
			get_goods_type(intent);
			break;
		case GoodsAPI.GOODS_GOODSORDERS_API:
			get_order_list(intent);
			break;
		case GoodsAPI.GOODS_GOODSCOMMLIST_API:
			get_goods_comm(intent);
			break;
		case GoodsAPI.GOODS_GOODSORDERDEL_API:
			del_order(intent);
			break;
		case GoodsAPI.GOODS_GOODSCOMM_INSERT__API:
			add_goods_comm(intent);
			break;
		case GoodsAPI.GOODS_GOODSTYEP_GOODSLIST__API:
			get_type_goods_list(intent);
			break;
		case GoodsAPI.GOODS_SEARCH_GOODSLIST__API:
			search_goods(intent);
			break;
		case GoodsAPI.GOODS_CONTACTS_ADDRESS__API:
			get_address_list(intent);
			break;
		case GoodsAPI.GOODS_DEL_CONTACTSADDRESS__API:
			del_address(intent);
			break;
		case GoodsAPI.GOODS_DEFAULT_CONTACTSADDRESS__API:
			default_address(intent);
			break;
		case GoodsAPI.GOODS_ADD_CONTACTSADDRESS__API:
			add_address(intent);
			break;
		case GoodsAPI.GOODS_UPDATE_CONTACTSADDRESS__API:
			modify_address(intent);
			break;
		case GoodsAPI.GOODS_GOODSINDEX_API:
			get_goods_index(intent);
			break;
		case GoodsAPI.GOODS_CITY_AREA__API:
			get_area_list(intent);
			break;
		case GoodsAPI.GOODS_COMMENT_API:
			get_goods_comm_up(intent);
			break;
		case GoodsAPI.GOODSTYPE_COMPARE_API:
			get_goods_compare(intent);
			break;
		case GoodsAPI.GOODSMORE_GOODSINDEX_API:
			get_goods_more(intent);
			break;
		case GoodsAPI.GOODSMORE_GOODSINDEX_UP_API:
			get_goods_more_up(intent);
			break;
		}
	}

	// 今日头条、抢购列表：下拉带num，上拉带top、dtop；obj带回load_static
	public void get_goods_list(Intent intent) {
		// load_static becomes the reply's obj, so the screen gets back which load this was; keys
		// the caller left out are skipped by getUrl.
		list(intent, "Goods", GoodsModel.class, intent.getStringExtra("load_static"), "num", "top", "dtop", "StID",
				"GoodsType", "ALL", "AreaCode", "ShowOrder", "sign");
	}

	public void get_goods_detail(Intent intent) {
		// The detail also uses the list path, so the goods arrive as element(s) of a list with
		// what 1.
		list(intent, "Goods", GoodsModel.class, null, "GID", "sign");
	}

	public void submit_order(Intent intent) {
		// Posted as form fields to the url extra; success answers 1 with the new order's ID, on
		// the key shared with del_order.
		result(intent, post(intent, "userGUID", "BuyNum", "ContactsPerson", "ContactsPhone", "IsRealObject",
				"DispatchingAddress", "DispatchingTime", "GoodsID", "SinglePrice", "TotalPrice", "StID", "ReMark", "sign"),
				1, "提交成功", "提交失败！");
	}

	public void get_goods_type(Intent intent) {
		list(intent, "GoodsType", GoodsTypeModel.class, null, "ParentID", "StID", "sign");
	}

	public void get_order_list(Intent intent) {
		list(intent, "Orders", GoodsOrderModel.class, null, "userGUID", "PayStatus", "sign");
	}

	public void get_goods_comm(Intent intent) {
		list(intent, "comments", GoodsCommModel.class, null, "num", "GID", "sign");
	}

	public void del_order(Intent intent) {
		// Deleting an order is a GET whose answer goes through result like a write: success is
		// what 1 with the ID.
		result(intent, get(intent, "ID", "PayStatus", "sign"), 1, "删除成功", "删除失败！");
	}

	public void add_goods_comm(Intent intent) {
		// Sent as GET without StID or sign; success answers what 2 instead of 1, with the
		// comment's ID.
		result(intent, get(intent, "commentContent", "getGoodPoint", "userGUID", "GCID", "StarLevel"), 2, "评论成功",
				"评论失败！");
	}

	// 分类商品列表：下拉带num，上拉带top、dtop；obj带回load_static
	public void get_type_goods_list(Intent intent) {
		list(intent, "Goods", GoodsModel.class, intent.getStringExtra("load_static"), "num", "top", "dtop",
				"AreaCode", "GoodsType", "StID", "sign", "ALL", "ShowOrder");
	}

	public void search_goods(Intent intent) {
		list(intent, "Goods", GoodsModel.class, null, "Search", "StID", "sign");
	}

	public void get_address_list(Intent intent) {
		list(intent, "Contacts", GoodsContactsModel.class, null, "StID", "UserGUID");
	}

	public void del_address(Intent intent) {
		// Deleting and setting the default address send the same two extras; only the URL and the
		// reply texts differ.
		result(intent, get(intent, "ID", "UserGUID"), 1, "删除成功", "删除失败！");
	}

	public void default_address(Intent intent) {
		result(intent, get(intent, "ID", "UserGUID"), 1, "设置成功", "设置失败！");
	}

	public void add_address(Intent intent) {
		result(intent, post(intent, "StID", "ContactsAddress", "ContactsArea", "ContactsEmail", "ContactsName",
				"ContactsPhone", "ContactsZipPost", "UserGUID", "IsDefault", "sign"), 1, "添加成功", "添加失败！");
	}

	public void modify_address(Intent intent) {
		// Unlike add_address, this sends the row ID and no StID.
		result(intent, post(intent, "ID", "ContactsAddress", "ContactsArea", "ContactsEmail", "ContactsName",
				"ContactsPhone", "ContactsZipPost", "IsDefault", "UserGUID", "sign"), 1, "修改成功", "修改失败！");
	}

	public void get_goods_index(Intent intent) {
		list(intent, "Goods", GoodsModel.class, null, "StID", "num", "sign");
	}

	// 地区列表，先替换本地缓存（get_AreaList_Cache读取）再回复
	public void get_area_list(Intent intent) {
		try {
			// A null list, from a failed request, keeps the cached areas; an empty list still
			// clears them before the "没有数据" reply.
			List<GoodsAreaListModel> list = getList(intent, "Area", GoodsAreaListModel.class, "CityName", "sign");
			if (list != null) {
				RuntimeExceptionDao<GoodsAreaListModel, String> dao = getHelper().get_goods_area_list();
				dao.delete(dao.queryForAll());
				for (GoodsAreaListModel model : list) {
					dao.create(model);
				}
			}
			reply(intent, list, null);
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	public void get_goods_comm_up(Intent intent) {
		// Pull-up comment page, paged by top and dtop instead of num.
		list(intent, "comments", GoodsCommModel.class, null, "top", "dtop", "GID", "sign");
	}

	// 分类数据版本：list的元素0为版本号
	public void get_goods_compare(Intent intent) {
		try {
			// RandomNum is read from the raw JSON rather than through parse, so it is decoded
			// here.
			String jsonstr = HttpUtils_2.GetJsonStrByURL(getUrl(intent, "StID", "Type", "sign"));
			List<String> list = null;
			if (jsonstr != null) {
				// The list exists only when a reply arrived: null answers "获取失败", and an empty
				// Compare array leaves it empty and answers "没有数据".
				list = new ArrayList<String>();
				JSONArray ja = new JSONObject(jsonstr).getJSONArray("Compare");
				if (ja.length() > 0) {
					list.add(DecodeStringUtil.DecodeBase64ToUTF8(ja.getJSONObject(0).getString("RandomNum")));
				}
			}
			reply(intent, list, null);
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	public void get_goods_more(Intent intent) {
		list(intent, "Goods", GoodsModel.class, null, "num", "StID", "AreaCode", "ShowOrder", "sign");
	}

	public void get_goods_more_up(Intent intent) {
		// Same query as get_goods_more, but paged by top and dtop.
		list(intent, "Goods", GoodsModel.class, null, "top", "dtop", "StID", "AreaCode", "ShowOrder", "sign");
	}

	/**
	 * Shared path for every read: exceptions from the request or parsing answer 0; otherwise reply
	 * turns the list into what 1 or -1.
	 */
	private void list(Intent intent, String name, Class<?> cls, String msgBody, String... keys) {
		try {
			reply(intent, getList(intent, name, cls, keys), msgBody);
		} catch (Exception e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	/** The decoded rows under name, empty when there are none, null when the request failed. */
	private <T> List<T> getList(Intent intent, String name, Class<T> cls, String... keys) throws JSONException {
		String url2 = getUrl(intent, keys);
		Log.i("url2", url2);
		String jsonstr = HttpUtils_2.GetJsonStrByURL(url2);
		return jsonstr == null ? null : HttpService.parse(jsonstr, name, cls);
	}

	/**
	 * A failed request gives -1 "获取失败", zero rows give -1 "没有数据", and three rows give what 1 with
	 * msgBody as obj and the list in the bundle.
	 */
	private void reply(Intent intent, List<?> list, String msgBody) {
		if (list == null) {
			sendMsgToAct(intent, -1, "获取失败", null);
		} else if (list.isEmpty()) {
			sendMsgToAct(intent, -1, "没有数据", null);
		} else {
			sendMsgToAct(intent, 1, msgBody, list);
		}
	}

	/**
	 * Returns the raw body for result, which treats null as failure.
	 */
	private String get(Intent intent, String... keys) {
		String url2 = getUrl(intent, keys);
		Log.i("url2", url2);
		return HttpUtils_2.GetJsonStrByURL(url2);
	}

	/**
	 * The built URL is only logged; the request goes to the bare url extra, and every key is put
	 * in the form map, with null for an absent extra.
	 */
	private String post(Intent intent, String... keys) {
		Log.i("url2", getUrl(intent, keys));
		Map<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			map.put(key, intent.getStringExtra(key));
		}
		try {
			return HttpUtils_2.sendPOSTRequest(intent.getStringExtra("url"), map);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A write answers {"Result":[{"Result":"Success","ID":...}]}; the list holds the ID. */
	private void result(Intent intent, String jsonstr, int what, String ok, String fail) {
		if (jsonstr == null) {
			sendMsgToAct(intent, -1, fail, null);
			return;
		}
		try {
			JSONArray ja = new JSONObject(jsonstr).getJSONArray("Result");
			String result = "";
			List<String> data = new ArrayList<String>();
			// An empty Result array leaves result "" and fails with an empty data list; a missing
			// ID field throws and answers 0.
			if (ja.length() > 0) {
				result = ja.getJSONObject(0).getString("Result");
				data.add(ja.getJSONObject(0).getString("ID"));
			}
			if (result.equals("Success")) {
				sendMsgToAct(intent, what, ok, data);
			} else {
				// A non-Success result still sends the ID list, possibly empty, with -1.
				sendMsgToAct(intent, -1, fail, data);
			}
		} catch (JSONException e) {
			sendMsgToAct(intent, 0, "抱歉，出错了...", null);
			e.printStackTrace();
		}
	}

	/** The url extra followed by Key=value of each extra the helper put, joined by "&". */
	private String getUrl(Intent intent, String... keys) {
		// Every pair, the first included, is prefixed with "&": url "U" with GID "7" and sign "s"
		// present and num absent gives "U&GID=7&sign=s".
		StringBuffer sb = new StringBuffer(intent.getStringExtra("url"));
		for (String key : keys) {
			if (intent.hasExtra(key)) {
				sb.append("&" + key + "=" + intent.getStringExtra(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Maps each api to the Messenger key the screen stored; an unknown api gives null, and the
	 * send then fails into its log.
	 */
	private String getKey(int api) {
		switch (api) {
		case GoodsAPI.GOODS_GOODSLIST_API:
			return "com.evnedor.jingangshanfabu.goods.goodslist.message";
		case GoodsAPI.GOODS_GOODSDETAIL_API:
			return "com.evnedor.jingangshanfabu.goods.goodsdetail.message";
		case GoodsAPI.GOODS_GOODSORDER_INSERT_API:
		// Order submit and order delete answer on the same key, and both send what 1 on success.
		case GoodsAPI.GOODS_GOODSORDERDEL_API:
			return "com.evnedor.jingangshanfabu.goods.goodssubmit.message";
		case GoodsAPI.GOODS_GOODSTYPE_API:
			return "com.evnedor.jingangshanfabu.goods.goodstype.message";
		case GoodsAPI.GOODS_GOODSORDERS_API:
			return "com.evnedor.jingangshanfabu.goods.goodsorders.message";
		case GoodsAPI.GOODS_GOODSCOMMLIST_API:
			return "com.evnedor.jingangshanfabu.goods.goodscommlist.message";
		case GoodsAPI.GOODS_GOODSCOMM_INSERT__API:
			return "com.evnedor.jingangshanfabu.goods.goodscomm_insert.message";
		case GoodsAPI.GOODS_GOODSTYEP_GOODSLIST__API:
			return "com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message";
		case GoodsAPI.GOODS_SEARCH_GOODSLIST__API:
			return "com.evnedor.jingangshanfabu.goods.search_goodslist.message";
		case GoodsAPI.GOODS_CONTACTS_ADDRESS__API:
			return "com.evnedor.jingangshanfabu.goods.contacts_address.message";
		case GoodsAPI.GOODS_DEL_CONTACTSADDRESS__API:
			return "com.evnedor.jingangshanfabu.goods.del_contacts_address.message";
		case GoodsAPI.GOODS_DEFAULT_CONTACTSADDRESS__API:
			return "com.evnedor.jingangshanfabu.goods.default_contacts_address.message";
		case GoodsAPI.GOODS_ADD_CONTACTSADDRESS__API:
			return "com.evnedor.jingangshanfabu.goods.add_contacts_address.message";
		case GoodsAPI.GOODS_UPDATE_CONTACTSADDRESS__API:
			return "com.evnedor.jingangshanfabu.goods.update_contacts_address.message";
		case GoodsAPI.GOODS_GOODSINDEX_API:
			return "com.evnedor.jingangshanfabu.goods.goodsindex.message";
		case GoodsAPI.GOODS_CITY_AREA__API:
			// 地区列表用的是报料的"ding"键
			return "com.evnedor.jingangshanfabu.baoliao.goodstop_baoliao.message";
		case GoodsAPI.GOODS_COMMENT_API:
			return "com.evnedor.jingangshanfabu.goods.comment.message";
		case GoodsAPI.GOODSTYPE_COMPARE_API:
			return "com.evnedor.jingangshanfabu.goodstype.compare.message";
		case GoodsAPI.GOODSMORE_GOODSINDEX_API:
			return "com.evnedor.jingangshanfabu.goodsmore.goodsindex.message";
		case GoodsAPI.GOODSMORE_GOODSINDEX_UP_API:
			return "com.evnedor.jingangshanfabu.goodsmore.goodsindex_up.message";
		}
		return null;
	}

	private void sendMsgToAct(Intent intent, int what, String msgBody, List src_list) {
		// The key comes from the request's api, so error replies reach the same listener as the
		// data.
		HttpService.send(intent, getKey(intent.getIntExtra("api", 0)), what, msgBody, src_list);
	}
}
