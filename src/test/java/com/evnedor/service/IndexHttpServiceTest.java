/*
 * Checks the home index-list job in both directions. A down request stores its page in the
 * DataHelper index table and answers 100, while an up request sends its page back in the reply
 * Bundle and writes nothing. request() empties the table before each call, so the table's contents
 * reflect that one request alone.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.BaseFragment;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.index.IndexListModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexHttpServiceTest {
	static final String DOWN = "http://api.example/interface/IndexAPI.ashx?action=GetIndexList";
	static final String UP = "http://api.example/interface/IndexAPI.ashx?action=GetIndexListShangla";
	private Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	/**
	 * Every call fetches the index-table DAO afresh; RuntimeExceptionDao turns SQL errors into
	 * runtime exceptions.
	 */
	private RuntimeExceptionDao<IndexListModel, String> table() {
		return OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class).get_index_list_mode();
	}

	/** BaseFragment.get_index_list with the values IndexActivity.getData sends. */
	private Message request(String url, String num, String top, String dtop, String state) throws Exception {
		table().delete(table().queryForAll());
		new BaseFragment().get_index_list(p, url, "56", num, top, dtop, "1", state, "1", p.messenger);
		return p.reply();
	}

	@SuppressWarnings("unchecked")
	private static List<IndexListModel> list(Message m) {
		return (List<IndexListModel>) m.getData().getParcelableArrayList("list").get(0);
	}

	@Test
	public void downStoresTheFirstPageBeforeReplying() throws Exception {
		Message m = request(DOWN, "20", "0", "0", "down");
		assertEquals(100, m.what);
		assertEquals("成功", m.obj);
		List<IndexListModel> rows = table().queryForAll();
		assertEquals(19, rows.size());
		assertEquals("井冈山杜鹃花节专题", rows.get(0).getAppIndexTitle());
		assertEquals("4", rows.get(0).getLinkTo());
		// Several pictures are kept as one comma-joined string in a single column.
		assertEquals("http://news.example/Uploads/Photo/yunhai1.jpg,http://news.example/Uploads/Photo/yunhai2.jpg", rows.get(2).getPictures());
		// A missing goods ID is stored as "", not null.
		assertEquals("", rows.get(0).getGoodsID());
	}

	@Test
	public void upSendsTheNextPageInTheBundleAndLeavesTheTable() throws Exception {
		// The sizes fit dtop counting rows already shown: of 19 rows, 17 shown leaves 2, and 19
		// shown leaves none.
		Message m = request(UP, "0", "20", "17", "up");
		assertEquals(100, m.what);
		List<IndexListModel> page = list(m);
		assertEquals(2, page.size());
		assertEquals("周末活动", page.get(0).getAppIndexTitle());
		assertEquals("5", page.get(1).getModuleID());
		// Up pages never touch the table, so it stays as empty as request() left it.
		assertEquals(0, table().countOf());
	}

	@Test
	public void upPastTheEndAnswersNoMoreData() throws Exception {
		Message m = request(UP, "0", "20", "19", "up");
		assertEquals(100, m.what);
		// Running past the end still answers 100, with a notice in obj and no list.
		assertEquals("暂无更多数据", m.obj);
		assertNull(m.getData().getParcelableArrayList("list"));
	}

	@Test
	public void aFailedRequestAnswers2222() throws Exception {
		// A failed request answers 2222 and stores nothing.
		assertEquals(2222, request("http://api.example/interface/IndexAPI.ashx?action=GetIndexListGone", "20", "0", "0", "down").what);
		assertEquals(0, table().countOf());
	}
}
