package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.goods.GoodsAreaListModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsCommModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsContactsModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsOrderModel;
import com.evnedor.jingangshanfabu.db.goods.GoodsTypeModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

@RunWith(RobolectricTestRunner.class)
public class GoodsHttpServiceTest {
	static final String I = "http://api.example/interface/GoodsIndexAPI.ashx?action=";
	static final String O = "http://api.example/interface/GoodsOrdersAPI.ashx?action=";
	static final String M = "http://api.example/interface/GoodsCommentAPI.ashx?action=";
	static final String C = "http://api.example/Interface/RegisterUserContactsAPI.ashx?action=";
	static final String ZHANG = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", LI = "8a9b0c1d-2e3f-4a5b-8c6d-7e8f9a0b1c2d";
	final Context context = RuntimeEnvironment.getApplication();
	final List<Message> got = new ArrayList<Message>();
	final Messenger m = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}
	});

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	Message reply() throws Exception {
		got.clear();
		Host.runServices();
		assertEquals(1, got.size());
		return got.get(0);
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Message msg) {
		return (List<T>) msg.getData().getParcelableArrayList("list").get(0);
	}

	static String ids(Message msg) {
		StringBuilder sb = new StringBuilder();
		for (Object g : list(msg))
			sb.append(((GoodsModel) g).getID()).append(',');
		return sb.toString();
	}

	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "utf-8");
	}

	@Test
	public void goodsListDownAndUp() throws Exception {
		get_GoodsList(context, I + "GetGoodsIndexList", "2", "56", "0", "1", "0", "0", "1", "down", m);
		Message msg = reply();
		assertEquals(1, msg.what);
		assertEquals("down", msg.obj);
		assertEquals("4,2,", ids(msg));
		get_GoodsList_Shangla(context, I + "GetGoodsIndexListShangLa", "2", "2", "56", "0", "1", "0", "0", "1", "up", m);
		msg = reply();
		assertEquals("up", msg.obj);
		assertEquals("1,", ids(msg));
	}

	@Test
	public void goodsDetail() throws Exception {
		get_GoodsDetail(context, I + "GetGoodsDetail", "1", "1", m);
		Message msg = reply();
		assertEquals(1, msg.what);
		assertEquals("井冈山红米", ((GoodsModel) list(msg).get(0)).getTitle());
	}

	@Test
	public void goodsTypes() throws Exception {
		get_GoodsAllType(context, "http://api.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList", new String[] { "0", "1" }, "56", m);
		List<GoodsTypeModel> types = list(reply());
		assertEquals(2, types.size());
		assertEquals("景区门票", types.get(0).getTypeName());
	}

	@Test
	public void orderSubmitListAndDelete() throws Exception {
		submit_order(context, O + "InsertOrders", new String[] { ZHANG, "2", "张伟", "13800000001", "True", "井冈山市茨坪镇红军南路12号",
				"不限", "3", "88.00", "176.00", "56", "送货前电话联系", "1" }, m);
		Message msg = reply();
		assertEquals(1, msg.what);
		assertEquals("提交成功", msg.obj);
		String id = (String) list(msg).get(0);
		get_order_list(context, O + "GetGoodsOrdersListByUserGUID", ZHANG, "0", "1", m);
		GoodsOrderModel order = (GoodsOrderModel) list(reply()).get(0);
		assertEquals(id, order.getID());
		assertEquals("井冈山市茨坪镇红军南路12号", order.getDispatchingAddress());
		del_GoodsOrder(context, O + "DelOrders", new String[] { id, "1", "1" }, m);
		msg = reply();
		assertEquals(-1, msg.what);
		assertEquals("删除失败！", msg.obj);
		del_GoodsOrder(context, O + "DelOrders", new String[] { id, "0", "1" }, m);
		assertEquals("删除成功", reply().obj);
		get_order_list(context, O + "GetGoodsOrdersListByUserGUID", ZHANG, "0", "1", m);
		for (Object o : list(reply()))
			assertNotEquals(id, ((GoodsOrderModel) o).getID());
	}

	@Test
	public void commentsListAddAndPage() throws Exception {
		String text = "茶香浓郁" + System.nanoTime();
		inset_GoodsCommList(context, M + "InsertGoodsComment", new String[] { enc(text), "0", LI, "3", "5" }, m);
		Message msg = reply();
		assertEquals(2, msg.what);
		assertEquals("评论成功", msg.obj);
		get_GoodsCommList(context, M + "GetGoodsCommentList", new String[] { "1", "3", "1" }, m);
		List<GoodsCommModel> comments = list(reply());
		assertEquals(1, comments.size());
		assertEquals(text, comments.get(0).getCommentContent());
		assertEquals("李芳", comments.get(0).getUserNickName());
		get_goodscomm(context, M + "GetGoodsCommentListShangla", "1", "1", "1", "1", m);
		comments = list(reply());
		assertEquals("发货快，包装结实。", comments.get(0).getCommentContent());
	}

	@Test
	public void typeGoodsListDownAndUp() throws Exception {
		String url = "http://api.example/interface/GoodsListAPI.ashx?action=GetGoodsList";
		get_GoodsType_GoodsList(context, url, "2", "0", "1", "56", "1", "0", "0", "down", m);
		Message msg = reply();
		assertEquals("down", msg.obj);
		assertEquals("3,2,", ids(msg));
		get_GoodsType_GoodsList_UP(context, url + "Shangla", "2", "2", "0", "1", "56", "1", "0", "0", "up", m);
		assertEquals("1,", ids(reply()));
	}

	@Test
	public void searchByTitle() throws Exception {
		get_Search_GoodsList(context, "http://api.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch", enc("门票"), "56", "1", m);
		assertEquals("5,4,", ids(reply()));
	}

	@Test
	public void addressesAddModifyDefaultDelete() throws Exception {
		add_goods_address(context, C + "InsertUserContacts", "56", "人民路9号", "江西省吉安市吉州区", "", "李芳", "13800000002", "343000", LI, "True", "1", m);
		Message msg = reply();
		assertEquals("添加成功", msg.obj);
		String id = (String) list(msg).get(0);
		get_Contacts_AddressList(context, C + "GetContactsDataByUserGUID", "56", LI, m);
		List<GoodsContactsModel> l = list(reply());
		assertEquals(id, l.get(0).getID());
		assertEquals("True", l.get(0).getIsDefault());
		assertEquals("False", l.get(1).getIsDefault());
		modify_address(context, C + "UpdateContactsData", id, "人民路9号", "江西省吉安市吉州区", "", "王芳", "13800000003", "343000", "True", LI, "1", m);
		assertEquals("修改成功", reply().obj);
		defalt_address(context, C + "UpdateContactsDefaultData", "3", LI, m);
		assertEquals("设置成功", reply().obj);
		get_Contacts_AddressList(context, C + "GetContactsDataByUserGUID", "56", LI, m);
		l = list(reply());
		assertEquals("3", l.get(0).getID());
		assertEquals("王芳", l.get(1).getContactsName());
		assertEquals("False", l.get(1).getIsDefault());
		del_address(context, C + "DelContactsData", id, ZHANG, m);
		assertEquals("删除失败！", reply().obj);
		del_address(context, C + "DelContactsData", id, LI, m);
		assertEquals("删除成功", reply().obj);
		get_Contacts_AddressList(context, C + "GetContactsDataByUserGUID", "56", LI, m);
		assertEquals(1, list(reply()).size());
	}

	@Test
	public void mallIndex() throws Exception {
		get_GoodsIndex(context, I + "GetGoodsIndexList", "10", "56", "1", m);
		assertEquals("4,2,1,", ids(reply()));
	}

	@Test
	public void areaListReplacesCache() throws Exception {
		String url = "http://api.example/interface/AreaAPI.ashx?action=GetAreaListByCityName";
		get_AreaList_Cache(context, url, enc("吉安市"), "1", m);
		Message msg = reply();
		assertEquals(1, msg.what);
		assertEquals(3, list(msg).size());
		List<GoodsAreaListModel> cached = OpenHelperManager.getHelper(context, DataHelper.class).get_goods_area_list().queryForAll();
		Set<String> names = new HashSet<String>();
		for (GoodsAreaListModel area : cached)
			names.add(area.getAreaName());
		assertEquals(new HashSet<String>(Arrays.asList("井冈山市", "吉州区", "青原区")), names);
		get_AreaList_Cache(context, url, enc("北京市"), "1", m);
		msg = reply();
		assertEquals(-1, msg.what);
		assertEquals("没有数据", msg.obj);
		assertEquals(0, OpenHelperManager.getHelper(context, DataHelper.class).get_goods_area_list().countOf());
	}

	@Test
	public void compareTokenPerType() throws Exception {
		String url = "http://api.example/interface/CompareAPI.ashx?action=CompareChannelData";
		get_GoodsCompare(context, url, "56", "1", "1", m);
		Message msg = reply();
		assertEquals(1, msg.what);
		String token = (String) list(msg).get(0);
		assertFalse(token.isEmpty());
		get_GoodsCompare(context, url, "56", "1", "1", m);
		assertEquals(token, list(reply()).get(0));
		get_GoodsCompare(context, url, "56", "2", "1", m);
		assertNotEquals(token, list(reply()).get(0));
		get_GoodsCompare(context, url, "56", "9", "1", m);
		assertEquals(-1, reply().what);
	}

	@Test
	public void moreGoodsByAreaDownAndUp() throws Exception {
		get_GoodsIndexMore(context, I + "GetGoodsIndexListForAllGoodsByAreaAndShowOrders", "1", "56", "360881", "2", "1", m);
		assertEquals("5,", ids(reply()));
		get_GoodsIndexMore_UP(context, I + "GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders", "1", "1", "56", "360881", "2", "1", m);
		assertEquals("3,", ids(reply()));
	}

	@Test
	public void failureRepliesCarryNoList() throws Exception {
		get_GoodsDetail(context, I + "GetGoodsDetail", "999", "1", m);
		Message msg = reply();
		assertEquals(-1, msg.what);
		assertEquals("没有数据", msg.obj);
		get_GoodsDetail(context, I + "NoSuchAction", "1", "1", m);
		msg = reply();
		assertEquals(-1, msg.what);
		assertEquals("获取失败", msg.obj);
		get_GoodsDetail(context, "http://api.example/upload/goods/1.jpg?action=x", "1", "1", m);
		msg = reply();
		assertEquals(0, msg.what);
		assertEquals("抱歉，出错了...", msg.obj);
		assertTrue(msg.getData().isEmpty());
		del_GoodsOrder(context, O + "NoSuchAction", new String[] { "1", "0", "1" }, m);
		msg = reply();
		assertEquals(-1, msg.what);
		assertEquals("删除失败！", msg.obj);
	}

	// The base-class helpers, as they put the extras (base/BaseActivity.java, base/BaseFragment.java).

	void get_AreaList_Cache(Context context, String stid, String CityName, String email, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 210);
		intent.putExtra("com.evnedor.jingangshanfabu.baoliao.goodstop_baoliao.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("CityName", CityName);
		intent.putExtra("sign", email);
		context.startService(intent);
	}

	void defalt_address(Context context, String stid, String ID, String UserGUID, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 113);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.default_contacts_address.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("ID", ID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}

	void del_address(Context context, String stid, String ID, String UserGUID, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 112);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.del_contacts_address.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("ID", ID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}

	void modify_address(Context context, String stid, String ID, String ContactsAddress, String ContactsArea, String ContactsEmail,
			String ContactsName, String ContactsPhone, String ContactsZipPost, String IsDefault, String UserGUID, String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 115);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.update_contacts_address.message", message);
		intent.putExtra("url", stid);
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

	void add_goods_address(Context context, String stid, String StID, String ContactsAddress, String ContactsArea, String ContactsEmail,
			String ContactsName, String ContactsPhone, String ContactsZipPost, String UserGUID, String IsDefault, String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 114);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.add_contacts_address.message", message);
		intent.putExtra("url", stid);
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

	void get_Contacts_AddressList(Context context, String stid, String StID, String UserGUID, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 111);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.contacts_address.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("StID", StID);
		intent.putExtra("UserGUID", UserGUID);
		context.startService(intent);
	}

	void get_Search_GoodsList(Context context, String stid, String search, String StID, String email, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 110);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.search_goodslist.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("Search", search);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", email);
		context.startService(intent);
	}

	void get_GoodsType_GoodsList(Context context, String stid, String num, String AreaCode, String GoodsType, String StID, String email,
			String ALL, String ShowOrder, String load_static, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 109);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("num", num);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", email);
		intent.putExtra("ALL", ALL);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("load_static", load_static);
		context.startService(intent);
	}

	void get_GoodsType_GoodsList_UP(Context context, String stid, String top, String dtop, String AreaCode, String GoodsType, String StID,
			String email, String ALL, String ShowOrder, String load_static, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 109);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("GoodsType", GoodsType);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", email);
		intent.putExtra("ALL", ALL);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("load_static", load_static);
		context.startService(intent);
	}

	void del_GoodsOrder(Context context, String stid, String[] str, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 107);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodssubmit.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("ID", str[0]);
		intent.putExtra("PayStatus", str[1]);
		intent.putExtra("sign", str[2]);
		context.startService(intent);
	}

	void get_GoodsCommList(Context context, String stid, String[] str, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 106);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodscommlist.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("num", str[0]);
		intent.putExtra("GID", str[1]);
		intent.putExtra("sign", str[2]);
		context.startService(intent);
	}

	void inset_GoodsCommList(Context context, String stid, String[] str, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 108);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodscomm_insert.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("commentContent", str[0]);
		intent.putExtra("getGoodPoint", str[1]);
		intent.putExtra("userGUID", str[2]);
		intent.putExtra("GCID", str[3]);
		intent.putExtra("StarLevel", str[4]);
		context.startService(intent);
	}

	void get_GoodsAllType(Context context, String stid, String[] str, String StID, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 104);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodstype.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("ParentID", str[0]);
		intent.putExtra("StID", StID);
		intent.putExtra("sign", str[1]);
		context.startService(intent);
	}

	void get_GoodsList(Context context, String stid, String num, String StID, String GoodsType, String ALL, String AreaCode,
			String ShowOrder, String sign, String load_static, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 101);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodslist.message", message);
		intent.putExtra("url", stid);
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

	void get_GoodsList_Shangla(Context context, String stid, String top, String dtop, String StID, String GoodsType, String ALL,
			String AreaCode, String ShowOrder, String sign, String load_static, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 101);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodslist.message", message);
		intent.putExtra("url", stid);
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

	void get_GoodsIndex(Context context, String stid, String num, String StID, String email, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 116);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsindex.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("StID", StID);
		intent.putExtra("num", num);
		intent.putExtra("sign", email);
		context.startService(intent);
	}

	void get_GoodsDetail(Context context, String stid, String gid, String email, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 102);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsdetail.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("GID", gid);
		intent.putExtra("sign", email);
		context.startService(intent);
	}

	void get_goodscomm(Context context, String stid, String top, String dtop, String GID, String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 408);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.comment.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("GID", GID);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	void get_GoodsCompare(Context context, String stid, String StID, String Type, String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 409);
		intent.putExtra("com.evnedor.jingangshanfabu.goodstype.compare.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("StID", StID);
		intent.putExtra("Type", Type);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	void get_GoodsIndexMore(Context context, String stid, String num, String StID, String AreaCode, String ShowOrder, String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 410);
		intent.putExtra("com.evnedor.jingangshanfabu.goodsmore.goodsindex.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("num", num);
		intent.putExtra("StID", StID);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	void get_GoodsIndexMore_UP(Context context, String stid, String top, String dtop, String StID, String AreaCode, String ShowOrder,
			String sign, Messenger message) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 411);
		intent.putExtra("com.evnedor.jingangshanfabu.goodsmore.goodsindex_up.message", message);
		intent.putExtra("url", stid);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("StID", StID);
		intent.putExtra("AreaCode", AreaCode);
		intent.putExtra("ShowOrder", ShowOrder);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}

	void submit_order(Context context, String url, String[] strs, Messenger messenger) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 103);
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

	void get_order_list(Context context, String url, String userGUID, String PayStatus, String sign, Messenger messenger) {
		Intent intent = new Intent(context, GoodsHttpService.class);
		intent.putExtra("api", 105);
		intent.putExtra("com.evnedor.jingangshanfabu.goods.goodsorders.message", messenger);
		intent.putExtra("url", url);
		intent.putExtra("userGUID", userGUID);
		intent.putExtra("PayStatus", PayStatus);
		intent.putExtra("sign", sign);
		context.startService(intent);
	}
}
