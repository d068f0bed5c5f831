/*
 * Runs the mall helpers and checks each Message from p.reply(): goods lists and paging, detail,
 * types, orders, comments, search, contact addresses, the area cache and compare tokens. Order
 * submission and order lists go through a plain BaseFragment and the rest through the probe,
 * always with p as the context and m as the reply target. A success reply wraps its result list as
 * the first Bundle "list" element. list() unwraps it, and ids() renders goods IDs as a
 * comma-terminated string so that page contents compare in order.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.BaseFragment;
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
	/**
	 * Two user GUIDs, so ownership can be checked: LI's address cannot be deleted under ZHANG.
	 */
	static final String ZHANG = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", LI = "8a9b0c1d-2e3f-4a5b-8c6d-7e8f9a0b1c2d";
	/**
	 * The order helpers are called on BaseFragment; one instance serves every call, since each
	 * call receives the context and messenger as arguments.
	 */
	final BaseFragment f = new BaseFragment();
	Host.Probe p;
	/**
	 * An alias for p.messenger, refreshed with each new probe.
	 */
	Messenger m;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
		m = p.messenger;
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Message msg) {
		return (List<T>) msg.getData().getParcelableArrayList("list").get(0);
	}

	/**
	 * Casts every element to GoodsModel, so only goods-list replies fit; a page of IDs 4 and 2
	 * gives "4,2,", and an empty page gives "".
	 */
	static String ids(Message msg) {
		StringBuilder sb = new StringBuilder();
		for (Object g : list(msg))
			sb.append(((GoodsModel) g).getID()).append(',');
		return sb.toString();
	}

	/**
	 * Search words, city names and comment text are URL-encoded as UTF-8 before they reach the
	 * helpers.
	 */
	static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "utf-8");
	}

	@Test
	public void goodsListDownAndUp() throws Exception {
		p.get_GoodsList(p, I + "GetGoodsIndexList", "2", "56", "0", "1", "0", "0", "1", "down", m);
		Message msg = p.reply();
		assertEquals(1, msg.what);
		// The state argument comes back in obj, so a caller can tell a down page from an up page.
		assertEquals("down", msg.obj);
		assertEquals("4,2,", ids(msg));
		// Paging up with "2","2" after a down page of "4,2," is expected to yield "1,", the next
		// row in the same order.
		p.get_GoodsList_Shangla(p, I + "GetGoodsIndexListShangLa", "2", "2", "56", "0", "1", "0", "0", "1", "up", m);
		msg = p.reply();
		assertEquals("up", msg.obj);
		assertEquals("1,", ids(msg));
	}

	@Test
	public void goodsDetail() throws Exception {
		p.get_GoodsDetail(p, I + "GetGoodsDetail", "1", "1", m);
		Message msg = p.reply();
		assertEquals(1, msg.what);
		assertEquals("井冈山红米", ((GoodsModel) list(msg).get(0)).getTitle());
	}

	@Test
	public void goodsTypes() throws Exception {
		p.get_GoodsAllType(p, "http://api.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList", new String[] { "0", "1" }, "56", m);
		List<GoodsTypeModel> types = list(p.reply());
		assertEquals(2, types.size());
		assertEquals("景区门票", types.get(0).getTypeName());
	}

	@Test
	public void orderSubmitListAndDelete() throws Exception {
		// The thirteen fields go positionally in one array; the expected reply is 1 with "提交成功"
		// and the new order ID as the list's first element.
		f.submit_order(p, O + "InsertOrders", new String[] { ZHANG, "2", "张伟", "13800000001", "True", "井冈山市茨坪镇红军南路12号",
				"不限", "3", "88.00", "176.00", "56", "送货前电话联系", "1" }, m);
		Message msg = p.reply();
		assertEquals(1, msg.what);
		assertEquals("提交成功", msg.obj);
		String id = (String) list(msg).get(0);
		f.get_order_list(p, O + "GetGoodsOrdersListByUserGUID", ZHANG, "0", "1", m);
		GoodsOrderModel order = (GoodsOrderModel) list(p.reply()).get(0);
		assertEquals(id, order.getID());
		assertEquals("井冈山市茨坪镇红军南路12号", order.getDispatchingAddress());
		// The same order ID fails to delete while the second field is "1" and deletes with "0";
		// the refused call answers -1.
		p.del_GoodsOrder(p, O + "DelOrders", new String[] { id, "1", "1" }, m);
		msg = p.reply();
		assertEquals(-1, msg.what);
		assertEquals("删除失败！", msg.obj);
		p.del_GoodsOrder(p, O + "DelOrders", new String[] { id, "0", "1" }, m);
		assertEquals("删除成功", p.reply().obj);
		f.get_order_list(p, O + "GetGoodsOrdersListByUserGUID", ZHANG, "0", "1", m);
		// After the delete, the ID must be gone from ZHANG's order list.
		for (Object o : list(p.reply()))
			assertNotEquals(id, ((GoodsOrderModel) o).getID());
	}

	@Test
	public void commentsListAddAndPage() throws Exception {
		// The nanoTime suffix keeps the text unique, so the one-row page below can only match this
		// insert.
		String text = "茶香浓郁" + System.nanoTime();
		p.inset_GoodsCommList(p, M + "InsertGoodsComment", new String[] { enc(text), "0", LI, "3", "5" }, m);
		Message msg = p.reply();
		// Posting a comment answers 2, not 1.
		assertEquals(2, msg.what);
		assertEquals("评论成功", msg.obj);
		p.get_GoodsCommList(p, M + "GetGoodsCommentList", new String[] { "1", "3", "1" }, m);
		List<GoodsCommModel> comments = list(p.reply());
		assertEquals(1, comments.size());
		assertEquals(text, comments.get(0).getCommentContent());
		// The nickname comes from the posting user LI, not from any comment field.
		assertEquals("李芳", comments.get(0).getUserNickName());
		p.get_goodscomm(p, M + "GetGoodsCommentListShangla", "1", "1", "1", "1", m);
		comments = list(p.reply());
		// The ShangLa page is expected to return a seeded comment rather than the new one.
		assertEquals("发货快，包装结实。", comments.get(0).getCommentContent());
	}

	@Test
	public void typeGoodsListDownAndUp() throws Exception {
		String url = "http://api.example/interface/GoodsListAPI.ashx?action=GetGoodsList";
		p.get_GoodsType_GoodsList(p, url, "2", "0", "1", "56", "1", "0", "0", "down", m);
		Message msg = p.reply();
		assertEquals("down", msg.obj);
		// The same down and up pattern as the index list: down gives "3,2,", and up from offset 2
		// gives "1,".
		assertEquals("3,2,", ids(msg));
		p.get_GoodsType_GoodsList_UP(p, url + "Shangla", "2", "2", "0", "1", "56", "1", "0", "0", "up", m);
		assertEquals("1,", ids(p.reply()));
	}

	@Test
	public void searchByTitle() throws Exception {
		p.get_Search_GoodsList(p, "http://api.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch", enc("门票"), "56", "1", m);
		assertEquals("5,4,", ids(p.reply()));
	}

	@Test
	public void addressesAddModifyDefaultDelete() throws Exception {
		// The new address is added as the default ("True"); the listing puts it first and turns
		// the previous default to "False".
		p.add_goods_address(p, C + "InsertUserContacts", "56", "人民路9号", "江西省吉安市吉州区", "", "李芳", "13800000002", "343000", LI, "True", "1", m);
		Message msg = p.reply();
		assertEquals("添加成功", msg.obj);
		String id = (String) list(msg).get(0);
		p.get_Contacts_AddressList(p, C + "GetContactsDataByUserGUID", "56", LI, m);
		List<GoodsContactsModel> l = list(p.reply());
		assertEquals(id, l.get(0).getID());
		assertEquals("True", l.get(0).getIsDefault());
		assertEquals("False", l.get(1).getIsDefault());
		// Name and phone change; the listing below shows the new name on this address.
		p.modify_address(p, C + "UpdateContactsData", id, "人民路9号", "江西省吉安市吉州区", "", "王芳", "13800000003", "343000", "True", LI, "1", m);
		assertEquals("修改成功", p.reply().obj);
		// Making address 3 the default moves it to the top and clears the flag on the edited
		// address.
		p.defalt_address(p, C + "UpdateContactsDefaultData", "3", LI, m);
		assertEquals("设置成功", p.reply().obj);
		p.get_Contacts_AddressList(p, C + "GetContactsDataByUserGUID", "56", LI, m);
		l = list(p.reply());
		assertEquals("3", l.get(0).getID());
		assertEquals("王芳", l.get(1).getContactsName());
		assertEquals("False", l.get(1).getIsDefault());
		// Deleting with ZHANG's GUID must fail because the address was added for LI; with LI it
		// succeeds and one address is left.
		p.del_address(p, C + "DelContactsData", id, ZHANG, m);
		assertEquals("删除失败！", p.reply().obj);
		p.del_address(p, C + "DelContactsData", id, LI, m);
		assertEquals("删除成功", p.reply().obj);
		p.get_Contacts_AddressList(p, C + "GetContactsDataByUserGUID", "56", LI, m);
		assertEquals(1, list(p.reply()).size());
	}

	@Test
	public void mallIndex() throws Exception {
		p.get_GoodsIndex(p, I + "GetGoodsIndexList", "10", "56", "1", m);
		// A page size of "10" returns all three index goods, in the ID order 4, 2, 1.
		assertEquals("4,2,1,", ids(p.reply()));
	}

	@Test
	public void areaListReplacesCache() throws Exception {
		String url = "http://api.example/interface/AreaAPI.ashx?action=GetAreaListByCityName";
		// A successful fetch writes the areas to the DataHelper area table; names are compared as
		// a set, so row order does not matter.
		p.get_AreaList_Cache(p, url, enc("吉安市"), "1", m);
		Message msg = p.reply();
		assertEquals(1, msg.what);
		assertEquals(3, list(msg).size());
		List<GoodsAreaListModel> cached = OpenHelperManager.getHelper(p, DataHelper.class).get_goods_area_list().queryForAll();
		Set<String> names = new HashSet<String>();
		for (GoodsAreaListModel area : cached)
			names.add(area.getAreaName());
		assertEquals(new HashSet<String>(Arrays.asList("井冈山市", "吉州区", "青原区")), names);
		// A city with no areas answers -1 and leaves the area table empty, so the cache is
		// replaced rather than appended to.
		p.get_AreaList_Cache(p, url, enc("北京市"), "1", m);
		msg = p.reply();
		assertEquals(-1, msg.what);
		assertEquals("没有数据", msg.obj);
		assertEquals(0, OpenHelperManager.getHelper(p, DataHelper.class).get_goods_area_list().countOf());
	}

	@Test
	public void compareTokenPerType() throws Exception {
		String url = "http://api.example/interface/CompareAPI.ashx?action=CompareChannelData";
		// The same type twice gives the same non-empty token, another type gives a different
		// token, and type "9" answers -1.
		p.get_GoodsCompare(p, url, "56", "1", "1", m);
		Message msg = p.reply();
		assertEquals(1, msg.what);
		String token = (String) list(msg).get(0);
		assertFalse(token.isEmpty());
		p.get_GoodsCompare(p, url, "56", "1", "1", m);
		assertEquals(token, list(p.reply()).get(0));
		p.get_GoodsCompare(p, url, "56", "2", "1", m);
		assertNotEquals(token, list(p.reply()).get(0));
		p.get_GoodsCompare(p, url, "56", "9", "1", m);
		assertEquals(-1, p.reply().what);
	}

	@Test
	public void moreGoodsByAreaDownAndUp() throws Exception {
		// With area "360881" and page size "1", the first page holds goods 5 and the up page from
		// offset 1 holds goods 3.
		p.get_GoodsIndexMore(p, I + "GetGoodsIndexListForAllGoodsByAreaAndShowOrders", "1", "56", "360881", "2", "1", m);
		assertEquals("5,", ids(p.reply()));
		p.get_GoodsIndexMore_UP(p, I + "GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders", "1", "1", "56", "360881", "2", "1", m);
		assertEquals("3,", ids(p.reply()));
	}

	@Test
	public void failureRepliesCarryNoList() throws Exception {
		// Three failures are told apart: a missing ID answers -1 "没有数据", and an unknown action
		// answers -1 "获取失败". A URL pointing at an image instead of the API answers 0 with
		// "抱歉，出错了..." and an empty Bundle.
		p.get_GoodsDetail(p, I + "GetGoodsDetail", "999", "1", m);
		Message msg = p.reply();
		assertEquals(-1, msg.what);
		assertEquals("没有数据", msg.obj);
		p.get_GoodsDetail(p, I + "NoSuchAction", "1", "1", m);
		msg = p.reply();
		assertEquals(-1, msg.what);
		assertEquals("获取失败", msg.obj);
		p.get_GoodsDetail(p, "http://api.example/upload/goods/1.jpg?action=x", "1", "1", m);
		msg = p.reply();
		assertEquals(0, msg.what);
		assertEquals("抱歉，出错了...", msg.obj);
		assertTrue(msg.getData().isEmpty());
		// Order deletion reports "删除失败！" for a failed request as well as for a refused delete.
		p.del_GoodsOrder(p, O + "NoSuchAction", new String[] { "1", "0", "1" }, m);
		msg = p.reply();
		assertEquals(-1, msg.what);
		assertEquals("删除失败！", msg.obj);
	}
}
