/*
 * Gives fragments one shared set of request helpers that send work to background HTTP services
 * instead of doing network calls themselves. Each helper builds an explicit Intent for one service
 * class and fills it with an "api" code, the caller's Messenger under a key specific to that
 * request, the url and the request parameters. It then calls startService and returns at once, so
 * results can only reach the caller through that Messenger. The fragment also gets an ORMLite
 * DataHelper lazily and releases it in onDestroy, and it reports each page's start and end to
 * Umeng analytics as the fragment resumes and pauses.
 */
package com.evnedor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.support.v4.app.Fragment;

import com.evnedor.service.ADHttpService;
import com.evnedor.service.BaoLiaoHttpService;
import com.evnedor.service.GoodsHttpService;
import com.evnedor.service.HttpService;
import com.evnedor.service.IndexHttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Stays null until getHelper is first called and is set back to null in onDestroy, so a
     * non-null value means this fragment holds one ORMLite helper reference that it must release.
     */
    public DataHelper dataHelper;
    /**
     * 获取我的报料
     * @param context
     * @param url
     * @param UserGUID
     * @param Sign
     * @param messenger
     */
	public void get_my_baoliao(Context context, String url, String UserGUID,
			String Sign, Messenger messenger) {
		// The same service class handles several requests, and the "api" extra is what tells them
		// apart. This method returns nothing, so the reply has to come back through the messenger
		// stored under the request-specific key.
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_MY_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.my_baoliao.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Sign", Sign);
		context.startService(intent);
	}
	/**
	 * 获取所有报料
	 * @param context
	 * @param url
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param sign
	 * @param messenger
	 */
	public void get_all_baoliao(Context context, String url, String top,
			String dtop, String StID, String sign, Messenger messenger) {
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 提交订单
	 * @param context
	 * @param url
	 * @param strs
	 * @param messenger
	 */
	public void submit_order(Context context, String url, String[] strs,
			Messenger messenger) {
		// strs is read by position and needs at least 13 entries: 0 user GUID, 1 quantity, 2
		// contact person, 3 phone, 4 real-object flag, 5 address, 6 time, 7 goods ID, 8 unit
		// price, 9 total, 10 StID, 11 remark, 12 sign. A shorter array throws
		// ArrayIndexOutOfBoundsException before any service is started.
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSORDER_INSERT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodssubmit.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("userGUID", strs[0]);
		intent.putExtra("BuyNum", strs[1]);
		intent.putExtra("ContactsPerson", strs[2]);
		intent.putExtra("ContactsPhone", strs[3]);
		intent.putExtra("IsRealObject", strs[4]);
		intent.putExtra("DispatchingAddress", strs[5]);
		intent.putExtra("DispatchingTime", strs[6]);
		intent.putExtra("GoodsID", strs[7]);
		intent.putExtra("SinglePrice", strs[8]);
		intent.putExtra("TotalPrice", strs[9]);
		intent.putExtra("StID", strs[10]);
		intent.putExtra("ReMark", strs[11]);
		intent.putExtra("sign", strs[12]);
		context.startService(intent);
	}
	/**
	 * 获取订单列表
	 * @param context
	 * @param url
	 * @param userGUID
	 * @param PayStatus
	 * @param sign
	 * @param messenger
	 */
	public void get_order_list(Context context, String url, String userGUID,
			String PayStatus, String sign, Messenger messenger) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSORDERS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsorders.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("userGUID", userGUID);
		intent.putExtra("PayStatus", PayStatus);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 获取视频列表
	 * @param context
	 * @param url
	 * @param StID
	 * @param top
	 * @param dtop
	 * @param ChannelID
	 * @param type
	 * @param messenger
	 */
	public void get_video_list(Context context, String url, String StID,
			String top, String dtop, String ChannelID, String type,
			Messenger messenger) {
		// "type" is always sent, and it also decides below whether "dtop" goes with the request.
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoList.message", messenger);
		intent.putExtra("StID", StID);
		intent.putExtra("top", top);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		// 加载资讯频道ID ChannelID=
		intent.putExtra("ChannelID", ChannelID);
		// 加载更多, 往前推
		if ("up".equals(type)) {
			// dtop is added only when type is exactly "up". For any other type, including null
			// (because "up".equals(null) is false), the Intent has no "dtop" extra at all.
			intent.putExtra("dtop", dtop);
		}
		context.startService(intent);
	}
	/**
	 * 获取资讯列表
	 * @param context
	 * @param url
	 * @param num
	 * @param chid
	 * @param sign
	 * @param sign2
	 * @param state
	 * @param messenger
	 */
	public void get_new_list(Context context, String url, String num,
			String chid, String sign, String sign2, String state,
			Messenger messenger) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.news_activity.message", messenger);
		intent.putExtra("state", state);
		intent.putExtra("url", url);
		// 刷新
		if ("".equals(state)) {
			intent.putExtra("num", num);
			intent.putExtra("chid", chid);
			intent.putExtra("sign", sign);
		} else {
			intent.putExtra("top", num);
			intent.putExtra("dtop", chid);
			intent.putExtra("chid", sign);
			intent.putExtra("sign", sign2);
		}

		context.startService(intent);
	}

	/**
	 * Returns the cached helper after the first call. The first call needs getActivity() to be
	 * non-null, so it must run while the fragment is attached.
	 */
	public DataHelper getHelper() {
		if (dataHelper == null)
			dataHelper = OpenHelperManager.getHelper(getActivity(),
					DataHelper.class);
		return dataHelper;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases only a helper this fragment actually got, which keeps OpenHelperManager's
		// acquire and release calls paired. Setting the field to null stops a second release if
		// getHelper was never called again.
		if (dataHelper != null) {
			OpenHelperManager.releaseHelper();
			dataHelper = null;
		}
	}
	/**
	 * 删除用户收藏
	 * @param context
	 * @param url
	 * @param ID
	 * @param messenger
	 */
	public void del_user_collects(Context context, String url, String ID,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.DEL_COLLECTS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.userDelCollects.message", messenger);
		intent.putExtra("ID", ID);
		context.startService(intent);
	}
	/**
	 * 用户收藏
	 * @param context
	 * @param url
	 * @param CollectType
	 * @param stid
	 * @param CollectID
	 * @param UserGUID
	 * @param userName
	 * @param messenger
	 */
	public void add_user_collects(Context context, String url,
			String CollectType, String stid, String CollectID,
			String UserGUID, String userName, Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.ADD_COLLECTS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.userCollects.message", messenger);
		intent.putExtra("CollectType", CollectType);
		intent.putExtra("stid", stid);
		intent.putExtra("CollectID", CollectID);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("userName", userName);
		context.startService(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the runtime class name, so each subclass is counted as its own page.
		// onPageStart here and onPageEnd in onPause must stay paired.
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	public void get_index_list(Context context, String url, String StID,
			String num, String top, String dtop, String sign, String state,
			String ID, Messenger messenger) {
		// Unlike get_new_list, this method sends every paging field (num, top, dtop, sign)
		// together with state and ID whatever the state is. The service decides which of them to
		// use.
		Intent intent = new Intent(context, IndexHttpService.class);
		intent.putExtra("api", IndexAPI.INDEX_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.index.list.message", messenger);
		intent.putExtra("state", state);
		intent.putExtra("ID", ID);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("num", num);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 获取广告列表
	 * @param context
	 * @param url
	 * @param StID
	 * @param Chid
	 * @param ADtype
	 * @param ADFor
	 * @param IsIndexAD
	 * @param sign
	 * @param messenger
	 */
	public void get_ad_list(Context context, String url, String StID,
			String Chid, String ADtype, String ADFor, String IsIndexAD,
			String sign, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.list.message", messenger);
		intent.putExtra("url", url);
		// The ADtype parameter goes under the key "ADType". Extra keys are case-sensitive, so the
		// key spelling here, not the parameter name, is what the service has to match.
		intent.putExtra("ADType", ADtype);
		intent.putExtra("ADFor", ADFor);
		intent.putExtra("Chid", Chid);
		intent.putExtra("IsIndexAD", IsIndexAD);
		intent.putExtra("sign", sign);
		intent.putExtra("StID", StID);
		context.startService(intent);
	}
	/**
	 * 广告比值
	 * @param context
	 * @param url
	 * @param StID
	 * @param ChID
	 * @param ADType
	 * @param sign
	 * @param messenger
	 */
	public void get_ad_compare(Context context, String url, String StID,
			String ChID, String ADType, String sign, Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_COMPARE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.compare.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ADType", ADType);
		// This method uses "ChID" for the channel, while get_ad_list uses "Chid". Keep each
		// spelling as it is, because the two keys are different.
		intent.putExtra("ChID", ChID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 广告点击
	 * @param context
	 * @param url
	 * @param OPType
	 * @param OPID
	 * @param OPName
	 * @param UserGUID
	 * @param Device
	 * @param System
	 * @param Resolution
	 * @param Network
	 * @param CarrierOperator
	 * @param StID
	 * @param sign
	 * @param messenger
	 */
	public void get_ad_click(Context context, String url, String OPType,
			String OPID, String OPName, String UserGUID, String Device,
			String System, String Resolution, String Network,
			String CarrierOperator, String StID, String sign,
			Messenger messenger) {
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_CLICK_COUNT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.click.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("OPType", OPType);
		intent.putExtra("OPID", OPID);
		intent.putExtra("OPName", OPName);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Device", Device);
		// Inside this method the parameter named System hides java.lang.System. Any call such as
		// System.currentTimeMillis() added here would not compile without the full class name.
		intent.putExtra("System", System);
		intent.putExtra("Resolution", Resolution);
		intent.putExtra("Network", Network);
		intent.putExtra("CarrierOperator", CarrierOperator);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	public void get_collects_list(Context context, String url,
			String CollectType, String stid, String UserGUID,
			Messenger messenger) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		// Putting "url" before "api" makes no difference, because extras are stored by key. These
		// user-center requests send the station ID under the lowercase key "stid" instead of
		// "StID".
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.GET_COLLECTS_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.GetCollectsList.message", messenger);
		intent.putExtra("CollectType", CollectType);
		intent.putExtra("stid", stid);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}

	public void get_Contacts_AddressList(Context context, String url,
			String stId, String userGuid, Messenger messenger) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_CONTACTS_ADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.contacts_address.message", messenger);
		intent.putExtra("url", url);
		// The camel-case parameters stId and userGuid are stored under the keys "StID" and
		// "UserGUID".
		intent.putExtra("StID", stId);
		intent.putExtra("UserGUID", userGuid);
		context.startService(intent);
	}
	/**
	 * 获取报纸信息
	 * @param context
	 * @param url
	 * @param num
	 * @param PagesID
	 * @param top
	 * @param dtop
	 * @param messenger
	 */
	public void getNewspaperInfo(Context context, String url, String num,
			String PagesID, String top, String dtop, Messenger messenger) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEWSPAGERS_NEWSLIST_API);
		// Unlike the other helpers, the messenger key here is "com.evnedor.NEWSLIST". The service
		// must read it under this exact name.
		intent.putExtra("com.evnedor.NEWSLIST", messenger);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("PagesID", PagesID);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		context.startService(intent);
	}
	/**
	 * 获取所有报料下拉
	 * @param context
	 * @param url
	 * @param top
	 * @param StID
	 * @param sign
	 * @param messenger
	 */
	public void get_all_baoliao_down(Context context, String url, String top,
			String StID, String sign, Messenger messenger) {
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		// This pull-down variant sends only top and has no dtop, which is how it differs from
		// get_all_baoliao.
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 获取所有曝光下拉
	 * @param context
	 * @param url
	 * @param top
	 * @param StID
	 * @param Chid
	 * @param sign
	 * @param messenger
	 */
	public void get_all_shxun_down(Context context, String url, String top,
			String StID, String Chid,String sign, Messenger messenger) {
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		// The api code is different from get_all_baoliao_down, but the messenger key is the same
		// one. Only the "api" value tells the two requests apart, and "Chid" is the only extra
		// parameter.
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_SHXUN_DOWN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("Chid", Chid);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	/**
	 * 获取所有曝光信息
	 * @param context
	 * @param url
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param Chid
	 * @param sign
	 * @param messenger
	 */
	public void get_all_shxun(Context context, String url, String top,
			String dtop,String StID,String Chid,String sign,
			Messenger messenger) {
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		// The messenger is stored under the same key as in get_all_baoliao. This request differs
		// only in its api code and the added "Chid" extra.
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_SHXUN__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("Chid", Chid);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
}
