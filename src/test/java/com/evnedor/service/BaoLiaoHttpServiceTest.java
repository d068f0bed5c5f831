/*
 * Exercises the citizen-report helpers and checks each reply Message that p.reply() returns: list
 * paging, pull-down caching, detail, comment threads and posting. Management actions go to the M
 * endpoint and comment actions to the C endpoint. A successful reply puts the whole result as the
 * first element of the Bundle's "list" array. Pull-down lists are also written to the DataHelper
 * report table, and they are there by the time the reply arrives.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/** The citizen-report jobs through the BaseActivity helpers, BaoLiaoHttpService and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoHttpServiceTest {
	static final String M = "http://service.example/Interface/RevelationManagementAPI.ashx?action=";
	static final String C = "http://news.example/interface/RevelationCommentAPI.ashx?action=";
	Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	@SuppressWarnings("unchecked")
	static <T> T list(Message m) {
		// No what check here, so callers assert the code first; T comes from the assignment, or
		// from an explicit type witness where there is no target.
		return (T) m.getData().getParcelableArrayList("list").get(0);
	}

	Message reports(String url, String top, String dtop) throws Exception {
		p.get_all_baoliao(p, url, top, dtop, "56", "1", p.messenger);
		return p.reply();
	}

	/**
	 * Pulls from the ShangLa list and fails unless the reply code is 1.
	 */
	List<BaoliaoModel> reports(String top, String dtop) throws Exception {
		Message m = reports(M + "GetRevelationListShangLa", top, dtop);
		assertEquals(1, m.what);
		return list(m);
	}

	@Test
	public void reportsListPagesAndDecodes() throws Exception {
		List<BaoliaoModel> all = reports("10", "0");
		// Only a lower bound is checked, so reports added elsewhere do not break it.
		assertTrue(all.size() >= 3);
		List<BaoliaoModel> second = reports("1", "1");
		assertEquals(1, second.size());
		// With top 1 and dtop 1, the single row returned must be the full list's second one.
		assertEquals(all.get(1).getID(), second.get(0).getID());
		assertTrue(all.get(all.size() - 1).getRevelationContent().contains("杜鹃花展"));
	}

	@Test
	public void pullDownListIsStoredBeforeTheReply() throws Exception {
		p.get_all_baoliao_down(p, M + "GetRevelationListXiaLa", "2", "56", "1", p.messenger);
		assertEquals(1, p.reply().what);
		// Two rows are expected in the cached report table once the pull-down reply has arrived.
		DataHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class);
		assertEquals(2, db.get_baoliao_model().queryForAll().size());
	}

	@Test
	public void detailOfOneReport() throws Exception {
		p.get_BaoliaoDetail(p, "http://news.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID", "2", "1", "0", p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		// The explicit type witness is needed because a chained call gives list() no target type
		// to infer T from.
		BaoliaoModel b = BaoLiaoHttpServiceTest.<List<BaoliaoModel>>list(m).get(0);
		assertEquals("2", b.getID());
		assertTrue(b.getVideoUrl().endsWith(".mp4"));
	}

	List<List<BaoLiaoCommModel>> comments(String rid) throws Exception {
		p.get_BaoliaoComm(p, C + "GetUp", "0", "10", rid, "1", p.messenger);
		Message m = p.reply();
		// Comment replies carry arg1 3 whether they succeed or not; only what 1 brings a list, and
		// otherwise this returns null.
		assertEquals(3, m.arg1);
		// Each inner list is one thread: the top-level comment first, then its replies.
		return m.what == 1 ? BaoLiaoHttpServiceTest.<List<List<BaoLiaoCommModel>>>list(m) : null;
	}

	@Test
	public void commentsCarryTheirReplies() throws Exception {
		List<List<BaoLiaoCommModel>> c = comments("3");
		int replies = 0;
		// Every element after the first in a thread is a reply, so threads of 2 and 1 entries give
		// 1 + 0 = 1.
		for (List<BaoLiaoCommModel> thread : c)
			replies += thread.size() - 1;
		assertEquals(2, c.size());
		assertEquals(1, replies);
	}

	Message comment(String content, String pid) throws Exception {
		p.add_BaoliaoComm(p, C + "InsertContent", "1", content, "0", pid, "00000000-0000-0000-0000-000000000000", "1", p.messenger);
		return p.reply();
	}

	@Test
	public void postedCommentAndReplyAreListed() throws Exception {
		// An empty pid posts a top-level comment; content is sent percent-encoded and read back
		// decoded.
		Message m = comment("%E8%B7%AF%E8%BF%87", "");
		assertEquals(2, m.what);
		// The first reply's list holds the new comment's ID, which is passed as pid so the second
		// comment lands in the same thread.
		assertEquals(2, comment("%E5%90%8C%E6%84%8F", BaoLiaoHttpServiceTest.<List<String>>list(m).get(0)).what);
		List<List<BaoLiaoCommModel>> c = comments("1");
		assertEquals(1, c.size());
		assertEquals("路过", c.get(0).get(0).getCommentContent());
		assertEquals("同意", c.get(0).get(1).getCommentContent());
	}

	@Test
	public void publishedReportShowsInTheList() throws Exception {
		p.insert_Baoliao(p, M + "InsertRevelation", "56", "桥边路灯不亮", "13800000001", "1", "", "", "114.1", "26.5", "1",
				"6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", "", p.messenger);
		assertEquals(1, p.reply().what);
		// The newly published report is expected first in a one-row page taken from offset 0.
		assertEquals("桥边路灯不亮", reports("1", "0").get(0).getRevelationContent());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		// An offset past the end and an unknown action both answer -1, and only obj tells them
		// apart.
		Message m = reports(M + "GetRevelationListShangLa", "10", "1000");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		m = reports(M + "NoSuchAction", "10", "0");
		assertEquals(-1, m.what);
		assertEquals("列表获取失败", m.obj);
		// A report with no comments makes comments() return null rather than an empty list.
		assertEquals(null, comments("999"));
	}
}
