package com.evnedor.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Messenger;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.application.ExitApplication;
import com.evnedor.jingangshanfabu.db.goods.GoodsAreaListModel;
import com.evnedor.service.ADHttpService;
import com.evnedor.service.ActiveHttpService;
import com.evnedor.service.BaoLiaoHttpService;
import com.evnedor.service.ConvenienceHttpService;
import com.evnedor.service.GoodsHttpService;
import com.evnedor.service.HttpService;
import com.evnedor.service.NewsHttpService;
import com.evnedor.service.StartPageHttpService;
import com.evnedor.service.UserCenterHttpService;
import com.evnedor.service.WenZhengHttpService;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the app's activities. It opens the database helper, registers with ExitApplication and
 * reports page views to MobclickAgent. It also offers request helpers. Each helper builds an
 * Intent for one HTTP service class and puts on it an "api" number, the address under "url", its
 * own String extras and the caller's Messenger. It then calls startService on the context passed
 * in, not on this activity, and returns at once. The answer comes back through the Messenger,
 * never as a return value; get_AreaList_Cache additionally returns cached rows.
 */
public class BaseActivity extends Activity {
	
	
	Animation shake;	
	
	/**
	 * Public and null until getHelper has run. Going through getHelper avoids reading null.
	 */
	public DataHelper dataHelper;
	/**
	 * Creates the ORMLite helper on first use and keeps it in dataHelper. Later calls return the
	 * same instance.
	 */
	public DataHelper getHelper() {
		if (dataHelper == null) {
			dataHelper =OpenHelperManager
					.getHelper(this, DataHelper.class);
		}
		return dataHelper;
	}
	
	
	//代码优化新接口调用开始==============================================代码优化新接口调用开始===============================================代码优化新接口调用开始===============================================
	/**
	 * [报料]【进入我的报料接口-baoliao】【api 202】
	 * @param context
	 * @param url 接口地址
	 * @param UserGUID
	 * @param sign
	 * @param type
	 * @param message
	 */
	//通用
	public void get_my_baoliao(Context context,String url,String UserGUID,String sign,String type,Messenger message)
	{
		// The Messenger key differs for each request. The reply can reach the caller only when the
		// service looks it up under this exact key, so renaming it on one side alone loses the
		// reply.
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_MY_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.my_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("UserGUID", UserGUID);
		// "Sign" is capitalised here, while get_all_baoliao sends "sign". Each spelling must match
		// what BaoLiaoHttpService reads for that api.
		intent.putExtra("Sign", sign);		
		context.startService(intent);
	}
	/**
	 * [报料]【删除我的报料接口-baoliao】【api 203】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param sign
	 * @param type
	 * @param message
	 */
	public void del_my_baoliao(Context context,String url,String ID,String sign,String type,Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_DEL_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.del_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("ID", ID);
		intent.putExtra("Sign", sign);
		context.startService(intent);
	}
	/**
	 * [报料]【进入当前栏目接口-baoliao】【api 201】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param Sign
	 * @param message
	 */
	//下拉动态更新数据
	public void get_all_baoliao(Context context,String url,String top,String dtop,String StID,String Sign,Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		// The key is lower-case "sign" here, unlike "Sign" in get_my_baoliao and
		// get_BaoliaoDetail.
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);//栏目ID
		intent.putExtra("sign", Sign);		
		context.startService(intent);
	}
	
	//上拉动态更新数据
	public void get_all_baoliao_down(Context context,String url,String top,String StID,String Sign,Messenger message)
	{
		// This is the pull-up variant of get_all_baoliao. It uses api 210 instead of 201 and sends
		// no dtop.
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ALL_BAOLIAO_DOWN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message", message);
		intent.putExtra("url", url);	
		intent.putExtra("top", top);
		intent.putExtra("StID", StID);//栏目ID
		intent.putExtra("sign", Sign);		
		context.startService(intent);
	}
	
	
	/**
	 * [报料]【查询可报料地区缓存方法】【api 210】
	 * 先返回缓存中的地区列表，同时请求更新
	 * @param context
	 * @param url 接口地址
	 * @param CityName
	 * @param sign
	 * @param message
	 */
	public ArrayList get_AreaList_Cache(Context context, String url,
			String CityName, String sign, Messenger message) 
	{	
		ArrayList<GoodsAreaListModel> arraylist = (ArrayList) getHelper().get_goods_area_list().queryForAll();
		
		Intent intent = new Intent(context, GoodsHttpService.class);
		// The same number 210 also goes to BaoLiaoHttpService from get_all_baoliao_down. An api
		// number names a request only together with the service class it is sent to.
		intent.putExtra("api", GoodsAPI.GOODS_CITY_AREA__API);
		// The Messenger key carries the baoliao prefix although the request goes to
		// GoodsHttpService. Keep it exactly as that service reads it.
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.goodstop_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("CityName", CityName);
		intent.putExtra("sign", sign);			
		context.startService(intent);
		return arraylist;
	}
	
	
	/**
	 * 【默认联系地址】【商城】【api 113】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param UserGUID
	 * @param message
	 */
	public void defalt_address(Context context, String url,String ID, String UserGUID, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_DEFAULT_CONTACTSADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.default_contacts_address.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		intent.putExtra("UserGUID", UserGUID);		
		context.startService(intent);
	}
	
	/**
	 * 【删除联系地址】【商城】【api 112】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param UserGUID
	 * @param message
	 */
	public void del_address(Context context, String url,String ID, String UserGUID, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_DEL_CONTACTSADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.del_contacts_address.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		intent.putExtra("UserGUID", UserGUID);		
		context.startService(intent);
	}
	
	/**
	 * 【修改联系地址】【商城】【api 115】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param ContactsAddress
	 * @param ContactsArea
	 * @param ContactsEmail
	 * @param ContactsName
	 * @param ContactsPhone
	 * @param ContactsZipPost
	 * @param IsDefault
	 * @param UserGUID
	 * @param sign
	 * @param message
	 */
	public void modify_address(Context context, String url,String ID,String ContactsAddress,String ContactsArea,String ContactsEmail,String ContactsName,String ContactsPhone,String ContactsZipPost,String IsDefault, String UserGUID, String sign,Messenger message)
	{
		// In this list IsDefault comes before UserGUID, the reverse of add_goods_address. All are
		// Strings, so swapped arguments still compile.
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_UPDATE_CONTACTSADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.update_contacts_address.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		intent.putExtra("ContactsAddress", ContactsAddress);
		intent.putExtra("ContactsArea", ContactsArea);
		intent.putExtra("ContactsEmail", ContactsEmail);
		intent.putExtra("ContactsName", ContactsName);
		intent.putExtra("ContactsPhone", ContactsPhone);
		intent.putExtra("ContactsZipPost", ContactsZipPost);
		intent.putExtra("IsDefault", IsDefault);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("sign", sign);		
		context.startService(intent);
	}
	
	
	/**
	 * 【添加联系地址】【商城】【api 114】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param ContactsAddress
	 * @param ContactsArea
	 * @param ContactsEmail
	 * @param ContactsName
	 * @param ContactsPhone
	 * @param ContactsZipPost
	 * @param UserGUID
	 * @param IsDefault
	 * @param sign
	 * @param message
	 */
	public void add_goods_address(Context context, String url,String StID,String ContactsAddress,String ContactsArea,String ContactsEmail,String ContactsName,String ContactsPhone,String ContactsZipPost, String UserGUID, String IsDefault, String sign,Messenger message)
	{
		// UserGUID precedes IsDefault here, the reverse of modify_address.
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_ADD_CONTACTSADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.add_contacts_address.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ContactsAddress", ContactsAddress);
		intent.putExtra("ContactsArea", ContactsArea);
		intent.putExtra("ContactsEmail", ContactsEmail);
		intent.putExtra("ContactsName", ContactsName);
		intent.putExtra("ContactsPhone", ContactsPhone);
		intent.putExtra("ContactsZipPost", ContactsZipPost);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("IsDefault", IsDefault);
		intent.putExtra("sign", sign);		
		context.startService(intent);
	}
	
	/**
	 * 【获取联系地址】【商城】【api 111】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param UserGUID
	 * @param message
	 */
	public void get_Contacts_AddressList(Context context, String url, String StID, String UserGUID, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_CONTACTS_ADDRESS__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.contacts_address.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("UserGUID", UserGUID);		
		context.startService(intent);
	}
	
	
	/**
	 * 【根据标题搜索商品列表】【商城】【api 110】
	 * @param context
	 * @param url 接口地址
	 * @param search
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void get_Search_GoodsList(Context context, String url,String search, String StID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_SEARCH_GOODSLIST__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.search_goodslist.message", message);
		intent.putExtra("url", url);
		intent.putExtra("Search", search);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);		
		context.startService(intent);
	}
	
	
	/**
	 * 【根据类型查询商品列表】【商城】【api 109】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param AreaCode
	 * @param GoodsType
	 * @param StID
	 * @param sign
	 * @param ALL
	 * @param ShowOrder
	 * @param load_static
	 * @param message
	 */
	public void get_GoodsType_GoodsList(Context context, String url,String num, String AreaCode, String GoodsType, String StID, String sign,String ALL, String ShowOrder,String load_static,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSTYEP_GOODSLIST__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message", message);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		intent.putExtra("ALL", ALL);
		intent.putExtra("ShowOrder", ShowOrder);	
		intent.putExtra("load_static", load_static);	
		context.startService(intent);
	}
	
	/**
	 * 【根据类型查询商品列表】【商城】【api 109】上拉刷新
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param AreaCode
	 * @param GoodsType
	 * @param StID
	 * @param sign
	 * @param ALL
	 * @param ShowOrder
	 * @param load_static
	 * @param message
	 */
	public void get_GoodsType_GoodsList_UP(Context context, String url,String top,String dtop, String AreaCode, String GoodsType, String StID, String sign,String ALL, String ShowOrder,String load_static,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		// Same api 109 and same Messenger key as get_GoodsType_GoodsList. The only difference on
		// the intent is top and dtop in place of num.
		intent.putExtra("api", GoodsAPI.GOODS_GOODSTYEP_GOODSLIST__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		intent.putExtra("ALL", ALL);
		intent.putExtra("ShowOrder", ShowOrder);	
		intent.putExtra("load_static", load_static);	
		context.startService(intent);
	}
	
	
	
	/**
	 * 【删除商品订单】【商城】【api 107】
	 * @param context
	 * @param url 接口地址
	 * @param str ID、PayStatus、sign
	 * @param message
	 */
	public void del_GoodsOrder(Context context, String url,String[] str, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSORDERDEL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodssubmit.message", message);
		intent.putExtra("url", url);
		// str must hold at least three elements in the order ID, PayStatus, sign. A shorter array
		// throws ArrayIndexOutOfBoundsException before any service is started.
		intent.putExtra("ID", str[0]);
		intent.putExtra("PayStatus", str[1]);
		intent.putExtra("sign", str[2]);		
		context.startService(intent);
	}
	
	/**
	 * 【查询商品评论列表】【商城】【api 106】
	 * @param context
	 * @param url 接口地址
	 * @param str num、GID、sign
	 * @param message
	 */
	public void get_GoodsCommList(Context context, String url,String[] str, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSCOMMLIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodscommlist.message", message);
		intent.putExtra("url", url);
		// str must hold num, GID and sign in that order. Fewer than three elements throws here,
		// before the service is started.
		intent.putExtra("num", str[0]);
		intent.putExtra("GID", str[1]);
		intent.putExtra("sign", str[2]);		
		context.startService(intent);
	}
	
	/**
	 * 【添加商品评论】【商城】【api 108】
	 * @param context
	 * @param url 接口地址
	 * @param str
	 * @param message
	 */
	public void inset_GoodsCommList(Context context, String url,String[] str, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSCOMM_INSERT__API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodscomm_insert.message", message);
		intent.putExtra("url", url);
		// str needs five elements in the order content, good point, user GUID, GCID, star level.
		// Fewer throws before anything is sent. No sign is put on this request.
		intent.putExtra("commentContent", str[0]);
		intent.putExtra("getGoodPoint", str[1]);
		// The key is lower-case "userGUID" here, unlike "UserGUID" elsewhere. Extra keys are
		// case-sensitive.
		intent.putExtra("userGUID", str[2]);
		intent.putExtra("GCID", str[3]);
		intent.putExtra("StarLevel", str[4]);	
		context.startService(intent);
	}
	
	/**
	 * [商城]【商品类型】【api 104】
	 * @param context
	 * @param url 接口地址
	 * @param str ParentID、sign
	 * @param StID
	 * @param message
	 */
	public void get_GoodsAllType(Context context, String url,String[] str, String StID, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSTYPE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype.message", message);
		intent.putExtra("url", url);
		// str holds ParentID then sign. StID comes as its own parameter, so str needs only two
		// elements.
		intent.putExtra("ParentID", str[0]);
		intent.putExtra("StID", StID);	
		intent.putExtra("sign", str[1]);		
		context.startService(intent);
	}
	
	
	/**
	 * [商城]【读取今日头条、抢购列表数据】【api 101】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param StID
	 * @param GoodsType
	 * @param ALL
	 * @param AreaCode
	 * @param ShowOrder
	 * @param sign
	 * @param load_static
	 * @param message
	 */
	//下拉动态更新数据
	public void get_GoodsList(Context context, String url,String num, String StID, String GoodsType, String ALL, String AreaCode, String ShowOrder, String sign, String load_static, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSLIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodslist.message", message);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("StID", StID);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("ALL", ALL);
		intent.putExtra("AreaCode", AreaCode);	
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);	
		intent.putExtra("load_static", load_static);	
		context.startService(intent);
	}
	
	//上拉更新数据
	public void get_GoodsList_Shangla(Context context, String url,String top,String dtop, String StID, String GoodsType, String ALL, String AreaCode, String ShowOrder, String sign, String load_static, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSLIST_API);
		// Same api 101 and same Messenger key as get_GoodsList. Only top and dtop, in place of
		// num, tell the two requests apart.
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodslist.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("ALL", ALL);
		intent.putExtra("AreaCode", AreaCode);	
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);	
		intent.putExtra("load_static", load_static);	
		context.startService(intent);
	}
	
	/**
	 * [商城]【商城首页接口】【api 116】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void get_GoodsIndex(Context context, String url,String num, String StID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSINDEX_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsindex.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("num", num);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
	/**
	 * [商城]【进入商品详情接口】【api 102】
	 * @param context
	 * @param url 接口地址
	 * @param gid
	 * @param sign
	 * @param message
	 */
	public void get_GoodsDetail(Context context, String url,String gid, String sign, Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_GOODSDETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsdetail.message", message);
		intent.putExtra("url", url);
		intent.putExtra("GID", gid);
		intent.putExtra("sign", sign);		
		context.startService(intent);
	}
	
	
	
	/**
	 * [设置]【上传视频接口】【api 26】
	 * @param context
	 * @param url 接口地址
	 * @param ChannelID
	 * @param UserName
	 * @param Name
	 * @param ImageUrl
	 * @param Detail
	 * @param UploadType
	 * @param FileDate
	 * @param UserGUID
	 * @param StID
	 * @param sign
	 * @param FileName
	 * @param FileExt
	 * @param message
	 */
	public void insert_video(Context context, String url,String ChannelID, String UserName, String Name, String ImageUrl, String Detail, String UploadType,String FileDate, String UserGUID, String StID,String sign,String FileName,String FileExt,Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_INSERT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VIDEOINSERT.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ChannelID", ChannelID);
		intent.putExtra("UserName", UserName);
		intent.putExtra("Name", Name);
		
		intent.putExtra("ImageUrl", ImageUrl);
		intent.putExtra("Detail", Detail);
		intent.putExtra("UploadType", UploadType);
		intent.putExtra("FileDate", FileDate);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		intent.putExtra("FileName", FileName);
		intent.putExtra("FileExt", FileExt);	
		
		
		context.startService(intent);
	}
	
	/**
	 * [设置]【我上传的视频】【api 21】
	 * @param context
	 * @param url 接口地址
	 * @param UserGUID
	 * @param sign
	 * @param message
	 */
	public void get_myupload_video(Context context, String url,String UserGUID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_MY_UPLOAD_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.MYUPLOADVIDEO.message", message);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【播放视频详情接口】【api 11】
	 * @param context
	 * @param url 接口地址
	 * @param VideoID
	 * @param message
	 */
	public void get_video_detail(Context context, String url,String VideoID, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_DETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoDetail.message", message);
		intent.putExtra("url", url);
		intent.putExtra("VideoID", VideoID);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【发表视频评论接口】【api 20】
	 * @param context
	 * @param url 接口地址
	 * @param commentContent
	 * @param userGUID
	 * @param MID
	 * @param message
	 */
	public void insert_video_comments(Context context, String url,String commentContent, String userGUID, String MID, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_INSERT_COMMENTS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoiNSERTComments.message", message);
		intent.putExtra("url", url);
		intent.putExtra("commentContent", commentContent);
		intent.putExtra("userGUID", userGUID);
		intent.putExtra("MID", MID);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【上拉视频详情评论列表更新】【api 18】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param MID
	 * @param sign
	 * @param message
	 */
	public void get_video_comments_shangla(Context context, String url,String top,String dtop, String MID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_COMMENTS_SHANGLA_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoCommentsShangLa.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("MID", MID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【下拉视频详情更新评论】【api 19】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param MID
	 * @param sign
	 * @param message
	 */
	public void get_video_comments_xiala(Context context, String url,String num, String MID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_COMMENTS_XIALA_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoCommentsXiaLa.message", message);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("MID", MID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【顶视频接口】【api 17】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param message
	 */
	public void video_ding(Context context, String url,String ID, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_DING_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoDing.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【踩视频】【api 16】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param message
	 */
	public void video_cai(Context context, String url,String ID, Messenger message)
	{
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_CAI_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideocCai.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ID", ID);
		context.startService(intent);	
	}
	
	/**
	 * [设置]【进入图集接口】【api 15】
	 * @param context
	 * @param url 接口地址
	 * @param PhotosID
	 * @param sign
	 * @param message
	 */
	public void get_photos_tuji(Context context, String url,String PhotosID, String sign, Messenger message)
	{
		// This request goes to UserCenterHttpService with api 15, not to HttpService like the
		// neighbouring video calls.
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.PHOTOS_TUJI_API);
		intent.putExtra("com.evnedor.jingangshanfabu.PhotosTuji.message", message);
		intent.putExtra("url", url);
		intent.putExtra("PhotosID", PhotosID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	/**
	 * [新闻]【进入新闻详情接口】【api 2】
	 * @param context
	 * @param url 接口地址
	 * @param guid
	 * @param sign
	 * @param message
	 */
	public void get_new_detail(Context context, String url,String guid,String sign, Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_DETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message", message);
		intent.putExtra("url", url);
		intent.putExtra("guid", guid);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	/**
	 * [视频]【获取视频频道列表】【api 9】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param ParentID_en
	 * @param message
	 */
	public void get_video_channe(Context context, String url,String StID, String ParentID_en, Messenger message)
	{
		// ParentID_en is sent under plain "ParentID".
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_CHANNE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VideoChanne.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ParentID", ParentID_en);
	
		context.startService(intent);	
	}
	
	/**
	 * [设置]【登录接口】【api 7】
	 * @param context
	 * @param url 接口地址
	 * @param stID
	 * @param UserName
	 * @param UserPassWord
	 * @param message
	 */
	public void user_login(Context context, String url,String stID,String UserName, String UserPassWord, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_LOGIN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.UserLogin.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", stID);
		intent.putExtra("UserName", UserName);
		intent.putExtra("UserPassWord", UserPassWord);
		context.startService(intent);	
	}
	/**
	 * 【新闻】【获取新闻栏目接口】【api 1】
	 * @param context
	 * @param url
	 * @param stID
	 * @param parentID
	 * @param sign
	 * @param message
	 */
	public void get_news_lanmu(Context context,String url,String stID, String parentID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_LANMU_API);
		intent.putExtra("com.evnedor.jingangshanfabu.news.lanmu.message", message);
		intent.putExtra("url", url);
		intent.putExtra("stID", stID);
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	
	//代码优化新接口调用结束==============================================代码优化新接口调用结束===============================================代码优化新接口调用结束===============================================
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取屏幕的宽和高
        Display display = getWindowManager().getDefaultDisplay(); 			
		// screenWidth is private, so subclasses cannot read it. It stays 0 until onCreate runs.
		screenWidth=display.getWidth();  // 屏幕宽（像素，如：480px）
	    int screenHeight=display.getHeight(); // 屏幕高（像素，如：800px）
	    // Called for its side effect of creating dataHelper, so later getHelper calls reuse it.
	    getHelper();
	    // A subclass that overrides onCreate without calling super skips this registration and the
	    // helper setup above.
	    ExitApplication.getInstance().addActivity(this);
	}
	
	private int screenWidth;	
	
	
	
	
	
	/**个人收藏常用接口**/
	
	
	
	
	
	
	
	/**
	 * 获取用户收藏列表
	 * @param context
	 * @param url 接口地址
	 * @param CollectType
	 * @param StID
	 * @param UserGUID
	 * @param message
	 */
	public void get_collects_list(Context context, String url,String CollectType, String StID, String UserGUID,Messenger message)
	{
		// The station id goes under lower-case "stid" here, while the address goes under "url".
		// Other helpers use "StID", and keys are case-sensitive.
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.GET_COLLECTS_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.GetCollectsList.message", message);
		intent.putExtra("CollectType", CollectType);
		intent.putExtra("stid", StID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}
	
	/**
	 * 删除用户收藏
	 * @param context
	 * @param url 接口地址
	 * @param id
	 * @param message
	 */
	public void del_user_collects(Context context, String url,String id, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.DEL_COLLECTS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.userDelCollects.message", message);
		intent.putExtra("ID", id);
		context.startService(intent);
	}
	
	/**
	 * 添加用户收藏
	 * @param context
	 * @param url 接口地址
	 * @param CollectType
	 * @param StID
	 * @param CollectID
	 * @param UserGUID
	 * @param userName
	 * @param message
	 */
	public void add_user_collects(Context context, String url, String CollectType, String StID, String CollectID, String UserGUID, String userName, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("url", url);
		intent.putExtra("api", UsercenterAPI.ADD_COLLECTS_API);
		intent.putExtra("com.evnedor.jingangshanfabu.userCollects.message", message);
		intent.putExtra("CollectType", CollectType);
		// The key is lower-case "stid" again, matching get_collects_list rather than the "StID"
		// used elsewhere.
		intent.putExtra("stid", StID);
		intent.putExtra("CollectID", CollectID);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("userName", userName);
		context.startService(intent);
	}
	
	
	
	
	/**
	 * 点击个人中心触发的事件，启动服务从接口获取个人用户中心的信息
	 * @param UserGUID 当前登录用户的凭证
	 */
	public void user_center(Context context, String UserGUID, String url, Messenger message)
	{
		// UserGUID comes before url in this parameter list, the reverse of most helpers.
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_CENTER_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.UserCenterModel.message", message);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	 
	/**
	 * 修改用户的信息
	 * @param userid 用户ID
	 * @param url 接口的参数
	 * @param UserGUID 当前登录用户的凭证
	 * @param UserAddress 用户的地址
	 * @param UserEmail 用户的邮箱地址
	 * @param UserZipPost 用户的邮政编码
	 * @param UserPhone 用户的手机号码
	 * @param UserNickName 用户的昵称
	 * @param UserRealName 用户的真实姓名
	 * @param message 返回给UI，即调用该方法的Activity声明的消息。
	 */
	public void user_modify(Context context, String userid, String url, String UserGUID, String UserAddress, String UserEmail, String UserZipPost, String UserPhone, String UserNickName,  String UserRealName, Messenger message)
	{
		// The parameter order differs from the other helpers: userid first, then url, then
		// UserGUID. userid is sent last under "userid".
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_MODIFY_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.UserModify.message", message);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserAddress", UserAddress);
		intent.putExtra("UserEmail", UserEmail);
		intent.putExtra("UserRealName", UserRealName);
		intent.putExtra("UserNickName", UserNickName);
		intent.putExtra("UserPhone", UserPhone);
		intent.putExtra("UserZipPost", UserZipPost);
		intent.putExtra("userid", userid);
		context.startService(intent);
	}
	
	/** * 修改用户的密码
	 * @param context
	 * @param url
	 * @param UserGUID
	 * @param UserOldPassWord 原密码
	 * @param UserNewPassWord 新密码
	 * @param message
	 */
	public void user_modify_pwd(Context context, String url, String UserGUID, String UserOldPassWord, String UserNewPassWord, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_MODIFY_PWD_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.UserModifyPwd.message", message);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserOldPassWord", UserOldPassWord);
		intent.putExtra("UserNewPassWord", UserNewPassWord);
		context.startService(intent);
	}
	
	/**
	 * 第三方登录时候的提交信息
	 * @param context
	 * @param url
	 * @param StID
	 * @param UserName 用户名
	 * @param UserNickName 用户昵称
	 * @param UserIcon 用户图片 路径
	 * @param UserSex 用户性别
	 * @param UserSource 用户来源
	 * @param ThirdUser 第三方用户来源
	 * @param message
	 */
	public void user_thread_login(Context context, String url, String StID, String UserName,String UserNickName, String UserIcon, String UserSex, String UserSource, String ThirdUser, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_THREAD_LOGIN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.USERTHREADMESSAGE.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("UserName", UserName);
		intent.putExtra("UserNickName", UserNickName);
		intent.putExtra("UserIcon", UserIcon);
		intent.putExtra("UserSex", UserSex);
		intent.putExtra("UserSource", UserSource);
		intent.putExtra("ThirdUser", ThirdUser);
		context.startService(intent);
	}
	
	/**
	 * 注册的提交信息
	 * @param url 用户接口源码
	 * @param UserPassWord 用户的密码
	 * @param userZipPost 用户的邮编
	 * @param userName 用户的姓名
	 * @param userRealName 用户的真实姓名
	 * @param userNickName
	 * @param stID 用户所在的地区的ID
	 * @param userEmail 用户的邮箱
	 * @param userAddress 用户的地址
	 * @param userPhone 用户的手机号
	 * @param UserSource 用户来源
	 * @param UserSex 用户性别
	 */
	public void user_register(Context context, String url, String UserPassWord, String userZipPost, String userName, String userRealName, String userNickName, String stID, String userEmail, String userAddress, String userPhone, String UserSource, String UserSex, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_REGIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.RegisterActivity.message", message);
		intent.putExtra("url", url);
		intent.putExtra("UserPassWord", UserPassWord);
		intent.putExtra("userZipPost", userZipPost);
		intent.putExtra("userName", userName);
		intent.putExtra("userRealName", userRealName);
		intent.putExtra("userNickName", userNickName);
		intent.putExtra("stID", stID);
		intent.putExtra("userEmail", userEmail);
		intent.putExtra("userAddress", userAddress);
		intent.putExtra("userPhone", userPhone);
		intent.putExtra("UserSource", UserSource);
		intent.putExtra("UserSex",UserSex);
		context.startService(intent);
	}
	/////////////////////////////////////////////////////////报料接口====================================================================================
	
	/**
	 * 【进入报料详情】【内】【api 204】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param Sign
	 * @param type
	 * @param message
	 */
	//url, type, ID, Sign
	public void get_BaoliaoDetail(Context context, String url,String ID, String Sign, String type,Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_DETAIL_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.detail_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("type", type);
		intent.putExtra("ID", ID);
		intent.putExtra("Sign", Sign);		
		context.startService(intent);
	}
	
	/**
	 * 【进入报料评论列表】【内】【api 205】
	 * @param context
	 * @param url 接口地址
	 * @param drop
	 * @param num
	 * @param rid
	 * @param sign
	 * @param message
	 */
	public void get_BaoliaoComm(Context context, String url,String drop, String num, String rid, String sign, Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_COMM_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.comm_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("drop", drop);
		intent.putExtra("num", num);
		intent.putExtra("rid", rid);
		intent.putExtra("Sign", sign);	
		context.startService(intent);
	}
	
	/**
	 * 【评论报料】【内】【api 206】
	 * @param context
	 * @param url 接口地址
	 * @param rid
	 * @param commentContent
	 * @param GetGoodPoint
	 * @param pid
	 * @param userGUID
	 * @param sign
	 * @param message
	 */
	public void add_BaoliaoComm(Context context, String url,String rid, String commentContent, String GetGoodPoint, String pid, String userGUID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_ADDCOMM_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.addcomm_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("rid", rid);
		intent.putExtra("commentContent", commentContent);
		intent.putExtra("GetGoodPoint", GetGoodPoint);
		intent.putExtra("pid", pid);
		intent.putExtra("userGUID", userGUID);
		intent.putExtra("Sign", sign);	
		context.startService(intent);
	}
	
	///////////////////////////////////////////报料接口====================================================================================
	
	/**
	 * 【查询积分列表】【api 22】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param UserGUID
	 * @param message
	 */
	public void get_userscore_list(Context context, String url,String StID, String UserGUID, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_SCORE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.USERSCORE.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Page start and end use the same runtime class name, so each subclass is counted as its
	    // own page, not as BaseActivity.
	    MobclickAgent.onPageStart(getClass().getName()); //统计页面
	    
	    Log.i("tag", getClass().getName()+"?");
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Mirrors onResume with the same name string, so each start has a matching end.
	    MobclickAgent.onPageEnd(getClass().getName());
	    MobclickAgent.onPause(this);
	}
	
	
		
	
	/**
	 * 【提交报料】【api 208】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param RevelationContent
	 * @param UserPhone
	 * @param RevelationType
	 * @param PicUrl
	 * @param VideoUrl
	 * @param Longitude
	 * @param Latitude
	 * @param Sign
	 * @param UserGUID
	 * @param FileDate
	 * @param message
	 */
	public void insert_Baoliao(Context context, String url,String StID, String RevelationContent, String UserPhone, String RevelationType, String PicUrl, String VideoUrl, String Longitude, String Latitude, String Sign, String UserGUID, String FileDate, Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.BAOLIAO_INSERT_BAOLIAO__API);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.insert_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("RevelationContent", RevelationContent);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserPhone", UserPhone);
		intent.putExtra("RevelationType", RevelationType);
		intent.putExtra("PicUrl", PicUrl);
		intent.putExtra("VideoUrl", VideoUrl);
		intent.putExtra("Longitude", Longitude);
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Sign", Sign);	
		intent.putExtra("FileDate", FileDate);
		
		context.startService(intent);
	}
	
	
	/**
	 * 【获取积分记录统计】【api 25】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param UserGUID
	 * @param TaskCode
	 * @param message
	 */
	public void get_user_score_count(Context context, String url,String StID,String UserGUID,String TaskCode,Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_SCORE_COUNT);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.USERSCORECOUNT.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("TaskCode", TaskCode);
		context.startService(intent);
	}


	/**
	 * 【进入积分增减记录列表】【api 24】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param UserGUID
	 * @param ScoreType
	 * @param message
	 */
	public void get_userscore_history(Context context, String url,String StID,String UserGUID,String ScoreType,Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_SCORE_HISTORY);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.USERSCOREADD.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("ScoreType", ScoreType);
		context.startService(intent);
	}
	
	
	/**
	 * 【添加积分】【api 23】
	 * @param context
	 * @param url 接口地址
	 * @param UserGUID
	 * @param UserName
	 * @param ScoreType
	 * @param TaskCode
	 * @param ExchangeID
	 * @param StID
	 * @param message
	 */
	public void add_userscore(Context context, String url,String UserGUID, String UserName, String ScoreType, String TaskCode, String ExchangeID, String StID, Messenger message)
	{
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_SCORE_ADD);
		// Shares the USERSCOREADD Messenger key with get_userscore_history. Only the api number
		// (23 versus 24) separates them on the intent.
		intent.putExtra("com.evnedor.jingangshanfabu.setting.USERSCOREADD.message", message);
		intent.putExtra("url", url);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserName", UserName);
		intent.putExtra("ScoreType", ScoreType);
		intent.putExtra("TaskCode", TaskCode);
		intent.putExtra("ExchangeID", ExchangeID);
		intent.putExtra("StID", StID);
		context.startService(intent);
	}
	
	
	
	///////////////////////////////////广告///////////////升级///////////////广告///////////////升级///////////////广告///////////////升级///////////////
	
	/**
	 * 获取广告列表
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param Chid
	 * @param ADType
	 * @param ADFor
	 * @param IsIndexAD
	 * @param sign
	 * @param message
	 */
	public void get_ad_list(Context context, String url,String StID,String Chid, String ADType,String ADFor,String IsIndexAD, String sign, Messenger message)
	{
		Intent intent = new Intent(context, ADHttpService.class);
		// 1000 is also the api number of getZhouBianList, which targets ActiveHttpService. The
		// pair of service class and api picks the request.
		intent.putExtra("api", ADAPI.AD_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.list.message", message);
		intent.putExtra("url", url);
		intent.putExtra("ADType", ADType);
		intent.putExtra("ADFor", ADFor);
		intent.putExtra("Chid", Chid);
		intent.putExtra("sign", sign);	
		intent.putExtra("StID", StID);
		intent.putExtra("IsIndexAD", IsIndexAD);
		context.startService(intent);
	}
	
	/**
	 * 【广告】【api 1001】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param ChID
	 * @param ADType
	 * @param sign
	 * @param message
	 */
	public void get_ad_compare(Context context, String url,String StID, String ChID,String ADType, String sign, Messenger message)
	{
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_COMPARE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.compare.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ADType", ADType);
		intent.putExtra("ChID", ChID);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	/**
	 * 【广告】【api 1002】
	 * @param context
	 * @param url 接口地址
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
	 * @param message
	 */
	public void get_ad_click(Context context, String url,String OPType, String OPID,String OPName, String UserGUID, String Device, String System, String Resolution, String Network, String CarrierOperator, String StID, String sign , Messenger message)
	{
		Intent intent = new Intent(context, ADHttpService.class);
		intent.putExtra("api", ADAPI.AD_CLICK_COUNT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.ad.click.message", message);
		intent.putExtra("url", url);
		intent.putExtra("OPType", OPType);
		intent.putExtra("OPID", OPID);
		intent.putExtra("OPName", OPName);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("Device", Device);
		intent.putExtra("System", System);
		intent.putExtra("Resolution", Resolution);
		intent.putExtra("Network", Network);
		intent.putExtra("CarrierOperator", CarrierOperator);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	
	///////////////////////////////////广告///////////////升级///////////////广告///////////////升级///////////////广告///////////////升级///////////////
	
	/**
	 * 【开机图片】【api 100】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param sign
	 * @param ForApp
	 * @param message
	 */
	public void get_openpic_list(Context context, String url,String StID,String sign,String ForApp,Messenger message)
	{
		Intent intent = new Intent(context, StartPageHttpService.class);
		// api 100 is also used by get_convenience_list and get_active_list, and 101 by
		// get_GoodsList. Each reaches a different service.
		intent.putExtra("api", StartPageAPI.OPENPIC_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.openpic.list.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		intent.putExtra("ForApp", ForApp);
		context.startService(intent);
	}
	
	
	/**
	 * 【开机图片】【api 101】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param ForApp
	 * @param sign
	 * @param message
	 */
	public void get_openpic_compare(Context context, String url,String StID,String ForApp,String sign, Messenger message)
	{
		Intent intent = new Intent(context, StartPageHttpService.class);
		intent.putExtra("api", StartPageAPI.OPENPIC_COMPARE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.openpic.compare.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("ForApp", ForApp);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
	///////////////////////////////////便民服务///////////////接口///////////////便民服务///////////////接口///////////////便民服务///////////////接口///////////////
	
	/**
	 * 【便民服务】【api 100】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void get_convenience_list(Context context, String url,String StID,String sign,Messenger message)
	{
		Intent intent = new Intent(context, ConvenienceHttpService.class);
		intent.putExtra("api", ConvenienceAPI.CONVENIENCE_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.convenience.list.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
	
	///////////////////////////////////活动///////////////升级///////////////活动///////////////升级///////////////活动///////////////升级///////////////
	
	/**
	 * 【活动】【api 100】
	 * @param context
	 * @param url 接口地址
	 * @param state
	 * @param num
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void get_active_list(Context context, String url,String state,String num, String top,String dtop, String StID,String sign,Messenger message)
	{
		Intent intent = new Intent(context, ActiveHttpService.class);
		intent.putExtra("api", ActiveAPI.ACTIVE_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.active.list.message", message);
		intent.putExtra("url", url);
		intent.putExtra("state", state);
		intent.putExtra("num", num);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
	///////////////////////////////////活动///////////////升级///////////////活动///////////////升级///////////////活动///////////////升级///////////////
	
	
	
	///////////////////////////////////新接口///////////////升级///////////////新接口///////////////升级///////////////新接口///////////////升级///////////////
	
	/**
	 * 【商品评论列表接口【商城】】【api 408】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param GID
	 * @param sign
	 * @param message
	 */
	public void get_goodscomm(Context context, String url,String top,String dtop, String GID, String sign,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODS_COMMENT_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.comment.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("GID", GID);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	/**
	 * 【视频搜索】【api 28】
	 * @param context
	 * @param url 接口地址
	 * @param detail
	 * @param sign
	 * @param StID
	 * @param message
	 */
	public void video_search(Context context, String url,String detail, String sign, String StID,Messenger message)
	{
		// This video_search takes detail, sign and StID. A call with only three strings after
		// the address resolves to the five-parameter overload, which sends nothing.
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", API.VIDEO_SEARCH_API);
		intent.putExtra("com.evnedor.jingangshanfabu.setting.VIDEOSEARCH.message", message);
		intent.putExtra("url", url);
		// detail goes out under "Search", the same key get_Search_GoodsList uses.
		intent.putExtra("Search", detail);
		intent.putExtra("sign", sign);
		intent.putExtra("StID", StID);
		context.startService(intent);	
	}
	
	/**
	 * 【获取本地回收大类对应所有价格】【商城】【api 409】
	 * @param context
	 * @param url 接口地址
	 * @param StID //栏目id
	 * @param Type //回收类型
	 * @param sign //md5
	 * @param message
	 */
	public void get_GoodsCompare(Context context, String url,String StID,String Type, String sign,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODSTYPE_COMPARE_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goodstype.compare.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("Type", Type);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	/**
	 * 获取抢购列表【下拉】【商城】【api 410】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param StID
	 * @param AreaCode
	 * @param ShowOrder
	 * @param sign
	 * @param message
	 */
	public void get_GoodsIndexMore(Context context, String url,String num, String StID, String AreaCode, String ShowOrder, String sign,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODSMORE_GOODSINDEX_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goodsmore.goodsindex.message", message);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("StID", StID);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	/**
	 * 获取抢购列表【上拉】【商城】【api 411】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param AreaCode
	 * @param ShowOrder
	 * @param sign
	 * @param message
	 */
	public void get_GoodsIndexMore_UP(Context context, String url, String top,String dtop, String StID, String AreaCode, String ShowOrder, String sign,Messenger message)
	{
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", GoodsAPI.GOODSMORE_GOODSINDEX_UP_API);
		intent.putExtra("com.evnedor.jingangshanfabu.goodsmore.goodsindex_up.message", message);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	
	
	///////////////////////////////////新接口///////////////升级///////////////新接口///////////////升级///////////////新接口///////////////升级///////////////
	
	/**
	 * 【上拉动态更新问政列表】【问政】【api 305】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void getWenZhengListByUp(Context context, String url,String top,String dtop,String StID, String sign,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_LIST_UP_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.list_up_wenzheng.message", message);
		// state is fixed to "up" here and "down" in getWenZhengListByDown, and the api numbers
		// differ as well (305 and 304).
		intent.putExtra("state", "up");
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	/**
	 * 【获取自己对应区域的领导接口】【问政】【api 301】
	 * @param context
	 * @param url 接口地址
	 * @param ParentID
	 * @param message
	 */
	public void getWenZhengLeaderByArea(Context context, String url,String ParentID,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.all_wenzheng.message", message);
		// Extras are a keyed map, so putting url after ParentID changes nothing.
		intent.putExtra("ParentID", ParentID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * 【添加问政】【问政】【api 302】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param PoliticsTitle
	 * @param PoliticsContent
	 * @param UserGUID
	 * @param UserPhone
	 * @param PoliticsType
	 * @param PoliticsTypeOne
	 * @param PoliticsTypeTwo
	 * @param IsNoName
	 * @param PoliticsAreaCode
	 * @param UserRealName
	 * @param PicUrl
	 * @param VideoUrl
	 * @param UploadType
	 * @param FileDate
	 * @param sign
	 * @param message
	 */
	public void addWenZheng(Context context, String url,String StID,String PoliticsTitle, String PoliticsContent, String UserGUID, String UserPhone, String PoliticsType, String PoliticsTypeOne, String PoliticsTypeTwo, String IsNoName,String PoliticsAreaCode,String UserRealName, String PicUrl, String VideoUrl, String UploadType,String FileDate,String sign,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_ADD_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.add_wenzheng.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("PoliticsTitle", PoliticsTitle);
		intent.putExtra("PoliticsContent", PoliticsContent);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserPhone", UserPhone);
		intent.putExtra("PoliticsType", PoliticsType);
		intent.putExtra("PoliticsTypeOne", PoliticsTypeOne);
		intent.putExtra("PoliticsTypeTwo", PoliticsTypeTwo);
		intent.putExtra("IsNoName", IsNoName);
		intent.putExtra("PoliticsAreaCode", PoliticsAreaCode);
		intent.putExtra("UserRealName", UserRealName);
		intent.putExtra("PicUrl", PicUrl);
		intent.putExtra("VideoUrl", VideoUrl);
		intent.putExtra("UploadType", UploadType);
		intent.putExtra("FileDate", FileDate);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
	
	/**
	 * 【下拉动态更新问政列表】【问政】【api 304】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param StID
	 * @param sign
	 * @param message
	 */
	public void getWenZhengListByDown(Context context, String url,String top,String StID, String sign,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_LIST_DOWN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.list_down_wenzheng.message", message);
		// state is fixed to "down", and unlike the up variant no dtop is sent.
		intent.putExtra("state", "down");
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", sign);	
		context.startService(intent);
	}
	
	/**
	 * 【问政详情】【问政】【api 306】
	 * @param context
	 * @param url 接口地址
	 * @param ID
	 * @param message
	 */
	public void getWenZhengDetail(Context context, String url,String ID,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_DETAIL_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.detail_wenzheng.message", message);
		intent.putExtra("ID", ID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * 【我的问政列表】【问政】【api 303】
	 * @param context
	 * @param url 接口地址
	 * @param UserGUID
	 * @param message
	 */
	public void getWenZhengProgress(Context context, String url,String UserGUID, Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_MY_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.my_wenzheng.message", message);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	

	// 空实现，不发起任何请求
	public void video_search(Context context, String url,String UserGUID, String sign, Messenger message)
	{}
	
	
	/**
	 * 【获取按区域区分的列表】【问政】【api 308】
	 * @param context
	 * @param url 接口地址
	 * @param top
	 * @param dtop
	 * @param PoliticsAreaCode
	 * @param message
	 */
	public void getAreaWenZheng(Context context, String url,String top,String dtop,String PoliticsAreaCode,Messenger message)
	{
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", WenZhengAPI.WENZHENG_AREA_DOWN_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng.area.down.message", message);
		intent.putExtra("top", top);
		intent.putExtra("url", url);
		// This request carries no StID or sign, only paging values and PoliticsAreaCode.
		intent.putExtra("dtop", dtop);		
		intent.putExtra("PoliticsAreaCode", PoliticsAreaCode);
		context.startService(intent);
	}
	
	
	
	
	
	
	
	/**
	 * 【根据版面ID，获取该版面的新闻列表信息】【api 854】
	 * @param context
	 * @param url 接口地址
	 * @param num
	 * @param PagesID
	 * @param top
	 * @param dtop
	 * @param message
	 */
	//下拉
	public void getNewspaperInfo(Context context, String url,String num,String PagesID, String top, String dtop,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEWSPAGERS_NEWSLIST_API);
		// This key lacks the package prefix used elsewhere. The service must read
		// "com.evnedor.NEWSLIST" exactly.
		intent.putExtra("com.evnedor.NEWSLIST", message);
		intent.putExtra("url", url);
		intent.putExtra("num", num);
		intent.putExtra("PagesID", PagesID);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		context.startService(intent);
	}
	
	//上拉
	public void getNewsPagerByPull(Context context, String url,String num,String top,String dtop,String KindsId,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		// api 852 here versus 854 for getNewspaperInfo. This one pages by KindsId, the other by
		// PagesID.
		intent.putExtra("api", NewsAPI.NEWSPAPERS_API);
		intent.putExtra("com.evnedor.newspage", message);
		intent.putExtra("num", num);
		intent.putExtra("url", url);		
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("KindsId", KindsId);
		context.startService(intent);
	}
	
	/**
	 * 根据报纸Id,获取该报纸的版面信息【api 853】
	 * @param context
	 * @param url 接口地址
	 * @param NewspaperID
	 * @param message
	 */
	public void getNewsPagerBanMian(Context context, String url,String NewspaperID,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEWSPAGERS_BANMIAN_API);
		// The bare key "com.evnedor.newspagebanmian" must match the service's lookup exactly.
		intent.putExtra("com.evnedor.newspagebanmian", message);
		intent.putExtra("NewspaperID", NewspaperID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * 根据新闻GUID,获取报纸新闻详情【api 855】
	 * @param context
	 * @param url 接口地址
	 * @param NewsGUID
	 * @param message
	 */
	public void getNewspaperDetail(Context context, String url,String NewsGUID,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEWSPAGERS_NEWSDETAIL_API);
		intent.putExtra("com.evnedor.NEWSDETAIL", message);
		intent.putExtra("NewsGUID", NewsGUID);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	/**
	 * 周边列表【api 1000】
	 * @param context
	 * @param url 接口地址
	 * @param StID
	 * @param message
	 */
	public void getZhouBianList(Context context, String url,String StID,Messenger message)
	{
		// api 1000 again, but for ActiveHttpService. ADHttpService uses the same number for its
		// list.
		Intent intent = new Intent(context, ActiveHttpService.class);
		intent.putExtra("api", ZhouBianAPI.ZHOUBIAN_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.zhoubian.list.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		context.startService(intent);
	}
	
	/**
	 * Detail counterpart of getZhouBianList. It goes to the same service with api 1001 and adds
	 * SCID.
	 */
	public void getZhouBianInfo(Context context, String url,String SCID,String StID,Messenger message)
	{
		Intent intent = new Intent(context, ActiveHttpService.class);
		intent.putExtra("api", ZhouBianAPI.ZHOUBIAN_INFO_API);
		intent.putExtra("com.evnedor.jingangshanfabu.zhoubian.info.message", message);
		intent.putExtra("url", url);
		intent.putExtra("SCID", SCID);
		intent.putExtra("StID", StID);
		context.startService(intent);
	}
	
	/**
	 * 修改app的字体必须采用这种方式来进行修改，并且必须要在页面输出之前采用，在嵌套
	 * 页面下无法修改成功。
	 * 提示：TextView以及TextView的超类。
	 * @param fontPath
	 */
	public List<View> getAllChildViews(String fontPath) {
        // The walk starts at the window's decor view, so the whole content of this activity is
        // covered. Views added after this call keep their old font.
        View view = getWindow().getDecorView();
        return getAllChildViews(view, fontPath); 
    }
    
    //递归,获取一个布局下面所有的组件，比如说盛放静态文本的TextView,按钮Buttong组件等等
    private List<View> getAllChildViews(View view, String font_path) {
        List<View> allchildren = new ArrayList<View>();
        // The path must name a readable font file. It is loaded again on every call of this
        // method, leaf views included.
        Typeface typeFace=Typeface.createFromFile(font_path);
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                // Each child is added before its own descendants, so the list is depth-first
                // pre-order. Example: children B (holding C) and D give [B, C, D]. The starting
                // view itself is never in the list.
                allchildren.add(viewchild);
                //再次 调用本身（递归）
                allchildren.addAll(getAllChildViews(viewchild, font_path));
                // The font is set after the child's subtree has been walked. Button and EditText
                // extend TextView, so they get it too.
                if(viewchild instanceof TextView)
                {
                     ((TextView)viewchild).setTypeface(typeFace);
                }
            }
            return allchildren;
        } else {
            // A view that is not a ViewGroup adds nothing, which ends the recursion.
            return allchildren;
        } 
    }
    
    /**
     * 获取新闻列表
     * state为空时按num、chid、sign请求，否则依次作为top、dtop、chid、sign
     * @param context
     * @param url
     * @param num
     * @param chid
     * @param sign
     * @param SecurityStamp
     * @param state
     * @param message
     */
    public void get_new_list(Context context,String url, String num, String chid,String sign,String SecurityStamp, String state,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEW_LIST_API);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.news_activity.message", message);
		// state is always put on the intent, empty or not, beside whichever key set the branch
		// below chooses.
		intent.putExtra("state", state);
		intent.putExtra("url", url);
		// "".equals(state) is false for null, so a null state takes the else branch just as "up"
		// or "down" would. In that branch every value moves one slot: num goes out as top, chid as
		// dtop, sign as chid and SecurityStamp as sign. Example: state "up", num "20", chid "5",
		// sign "37", SecurityStamp "ab" sends top=20, dtop=5, chid=37, sign=ab.
		if("".equals(state))
		{
			// Only with an empty state do num, chid and sign keep their own keys, and
			// SecurityStamp is not sent at all.
			intent.putExtra("num", num);
			intent.putExtra("chid", chid);
			intent.putExtra("sign", sign);
		}
		else
		{
			intent.putExtra("top", num);
			intent.putExtra("dtop", chid);
			intent.putExtra("chid", sign);
			intent.putExtra("sign", SecurityStamp);
		}
		
		context.startService(intent);
	}
	
    
   
    
    
    
    /**
	 * [新闻]【获取新闻类别列表】【api 856】
	 * @param context
	 * @param url 接口地址
	 * @param message
	 */
	public void GetNewspaperKindInfo(Context context, String url,Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.NEWSPAGERSINFO_API);
		intent.putExtra("com.evnedor.NEWSPAGERSINFO", message);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	
	 /**
	  * [新闻]【获取新闻点赞】【api 998】
	  * @param context
	  * @param url 接口地址
	  * @param message
	  */
	public void news_dianzan(Context context, String url,Messenger message)
	{
		// Only the address is sent. api 998 is read by UserCenterHttpService.
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.NEW_DIANZAN_API);
		intent.putExtra("com.evnedor.jingangshanfabu.NewsZAN.message", message);
		intent.putExtra("url", url);
		context.startService(intent);
	}
	
	/**
	 * 【新闻】【获取栏目】【api 857】
	 * @param context
	 * @param url
	 * @param stID
	 * @param parentID
	 * @param sign
	 * @param message
	 */
	public void get_shXun_lanmu(Context context,String url,String stID, String parentID, String sign, Messenger message)
	{
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", NewsAPI.XHXUN_LANMU_API);
		// Same Messenger key as get_news_lanmu. Only api 857 instead of 1 separates the two.
		intent.putExtra("com.evnedor.jingangshanfabu.news.lanmu.message", message);
		intent.putExtra("url", url);
		intent.putExtra("stID", stID);
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", sign);
		context.startService(intent);	
	}
	
	
	
	
	
	
	
	
	
	//[api=213] //进入 爆料  
	public void insert_shxun(Context context, String url,String StID, String RevelationContent, 
			String UserPhone, String RevelationType, String Chid,String PicUrl, String VideoUrl,
			String Longitude, String Latitude, String Sign, String UserGUID, String FileDate, Messenger message)
	{
		Intent intent = new Intent(context, BaoLiaoHttpService.class);
		intent.putExtra("api", BaoLiaoAPI.SHXUN_INSERT_SHXUN__API);
		// Reuses the insert_Baoliao Messenger key but sends api 213 and an extra Chid.
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.insert_baoliao.message", message);
		intent.putExtra("url", url);
		intent.putExtra("StID", StID);
		intent.putExtra("RevelationContent", RevelationContent);
		intent.putExtra("UserGUID", UserGUID);
		intent.putExtra("UserPhone", UserPhone);
		intent.putExtra("RevelationType", RevelationType);
		intent.putExtra("PicUrl", PicUrl);
		intent.putExtra("VideoUrl", VideoUrl);
		intent.putExtra("Longitude", Longitude);
		intent.putExtra("Chid", Chid);
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Sign", Sign);	
		intent.putExtra("FileDate", FileDate);
		
		// Sends one request per call, with no check that the same report was already sent.
		context.startService(intent);
	}
	
	
}
