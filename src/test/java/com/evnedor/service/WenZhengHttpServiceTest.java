/*
 * Exercises the question calls through Host: leaders by area, asking, my progress, pull-down and
 * pull-up lists, details and area lists. A pull-down writes the listed WenZhengModel items into
 * the cache, which tests read back through DataHelper.get_wenzheng_list. Replies carry a list
 * wrapped in the "list" array on success and a reason in obj otherwise. Codes are 1 and -1 for
 * most calls, 304 and 305 for pull-down and pull-up, and 0 for a failed pull-down.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.wenzheng.MyWenzhengModel;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WenZhengHttpServiceTest {
	static final String P = "http://news-api.example/Interface/PoliticsAPI.ashx?action=";
	static final String ZHANG = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60";

	Host.Probe p;
	Messenger m;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
		m = p.messenger;
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Message m) {
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	private static List<String> ids(List<WenZhengModel> l) {
		List<String> ids = new ArrayList<String>();
		for (WenZhengModel w : l)
			ids.add(w.getID());
		return ids;
	}

	private Message down(String url, String top) throws Exception {
		p.getWenZhengListByDown(p, url, top, "56", "1", m);
		return p.reply();
	}

	private Message up(String top, String dtop) throws Exception {
		p.getWenZhengListByUp(p, P + "GetPoliticsListShangLa", top, dtop, "56", "1", m);
		return p.reply();
	}

	private Message ask(String title, String UserGUID) throws Exception {
		// Only the title and user GUID vary between calls. An empty title or an unknown user
		// answers -1.
		p.addWenZheng(p, "http://api.example/interface/PoliticsAPI.ashx?action=InsertPolitics", "56", title, "学校门口早晚高峰拥堵，建议安排交警疏导。",
				UserGUID, "13800000001", "建议", "交通", "", "False", "360000", "张伟", "", "", "0", "", "1", m);
		return p.reply();
	}

	private List<MyWenzhengModel> mine(String UserGUID) throws Exception {
		p.getWenZhengProgress(p, P + "GetPoliticsListByUserGUID", UserGUID, m);
		return list(p.reply());
	}

	/**
	 * Returns null when no title matches, which lets a test assert that a question is absent.
	 */
	private static MyWenzhengModel titled(List<MyWenzhengModel> l, String title) {
		for (MyWenzhengModel m : l)
			if (m.getPoliticsTitle().equals(title))
				return m;
		return null;
	}

	@Test
	public void leadersOfAnArea() throws Exception {
		p.getWenZhengLeaderByArea(p, "http://api.example//Interface/PoliticsAPI.ashx?action=GetLeaderInfo", "360800", m);
		Message r = p.reply();
		assertEquals(1, r.what);
		List<String> leaders = new ArrayList<String>();
		for (Map<String, String> a : WenZhengHttpServiceTest.<Map<String, String>> list(r))
			leaders.add(a.get("AreaName") + " " + a.get("LeaderPost") + a.get("LeaderName"));
		assertEquals(Arrays.asList("吉州区 区长周文", "井冈山市 市长赵云峰"), leaders);
	}

	@Test
	public void askedQuestionWaitsForReviewInMyProgress() throws Exception {
		// The nanoTime suffix makes the title unique, so titled finds this question among the same
		// user's earlier ones. A new question starts at progress "1".
		String title = "学校门口交通拥堵" + System.nanoTime();
		Message r = ask(title, ZHANG);
		assertEquals(1, r.what);
		assertEquals("提交成功", r.obj);
		MyWenzhengModel q = titled(mine(ZHANG), title);
		assertEquals("1", q.getProgress());
		assertEquals("江西省", q.getPoliticsAreaName());
	}

	@Test
	public void questionOfAnUnknownUserOrWithoutTitleIsRefused() throws Exception {
		assertEquals(-1, ask("路灯", "no-such-user").what);
		assertEquals(-1, ask("", ZHANG).what);
	}

	@Test
	public void progressOfMyQuestions() throws Exception {
		List<MyWenzhengModel> l = mine(ZHANG);
		MyWenzhengModel q = titled(l, "红军路夜间路灯不亮");
		assertEquals("4", q.getProgress());
		assertEquals("井冈山市", q.getPoliticsAreaName());
		assertEquals("2015-06-11 09:30:00", q.getReplyTime());
		// That question must not appear in this user's list.
		assertNull(titled(l, "茨坪镇停车场收费标准是多少？"));
	}

	@Test
	public void pullDownReplaces304AndTheCache() throws Exception {
		Message r = down(P + "GetPoliticsListXiaLa", "10");
		// Pull-down answers 304 with an empty obj. Top 10 caps the count, and the fixture holds at
		// least six items.
		assertEquals(304, r.what);
		assertEquals("", r.obj);
		List<WenZhengModel> l = list(r);
		assertTrue(l.size() >= 6 && l.size() <= 10);
		List<WenZhengModel> cached = OpenHelperManager.getHelper(p, DataHelper.class).get_wenzheng_list().queryForAll();
		// Rows come back from queryForAll in no set order, so they are sorted by WenZhengModel's
		// natural order before their IDs are compared with the reply's.
		java.util.Collections.sort(cached);
		assertEquals(ids(l), ids(cached));
	}

	@Test
	public void pullUpContinuesAfterDtopUntilNoMoreData() throws Exception {
		List<WenZhengModel> first = list(down(P + "GetPoliticsListXiaLa", "2"));
		// After a pull-down of two, pull-up with top 1 and dtop 1 returns exactly the second of
		// those two. So dtop 1 skips the first item already shown.
		Message r = up("1", "1");
		assertEquals(305, r.what);
		assertEquals(ids(first).subList(1, 2), ids(list(r)));
		// Past the end, pull-up still answers 305, but with the no-more text and an empty data
		// bundle rather than an empty list.
		r = up("10", "1000");
		assertEquals(305, r.what);
		assertEquals("暂无更多数据", r.obj);
		assertTrue(r.getData().isEmpty());
	}

	@Test
	public void failedPullDownAnswers0AndKeepsTheCache() throws Exception {
		// A pull-down of three seeds the cache. The failing list then answers 0 and leaves those
		// three rows in place.
		down(P + "GetPoliticsListXiaLa", "3");
		Message r = down(P + "NoSuchList", "10");
		assertEquals(0, r.what);
		assertEquals("列表获取失败", r.obj);
		assertEquals(3, OpenHelperManager.getHelper(p, DataHelper.class)
				.get_wenzheng_list().queryForAll().size());
	}

	@Test
	public void detailOfAQuestion() throws Exception {
		// ID 5 answers 1 with its reply content and progress "4". ID 99999 answers -1 with the
		// no-data text.
		p.getWenZhengDetail(p, P + "GetPoliticsInfoByID", "5", m);
		Message r = p.reply();
		assertEquals(1, r.what);
		Map<String, String> q = WenZhengHttpServiceTest.<Map<String, String>> list(r).get(0);
		assertEquals("红军路夜间路灯不亮", q.get("PoliticsTitle"));
		assertEquals("已安排维修，红军路路灯现已恢复照明。", q.get("ReplyContent"));
		assertEquals("4", q.get("Progress"));
		p.getWenZhengDetail(p, P + "GetPoliticsInfoByID", "99999", m);
		r = p.reply();
		assertEquals(-1, r.what);
		assertEquals("没有数据", r.obj);
	}

	@Test
	public void questionsOfAnArea() throws Exception {
		// The area list answers 1 with IDs 5 then 3 in that order. The first item carries its
		// comment count, reply flag, combined type and reply department.
		p.getAreaWenZheng(p, P + "GetPoliticsListForAreaXiaLa", "10", "0", "360881", m);
		Message r = p.reply();
		assertEquals(1, r.what);
		List<WenZhengModel> l = list(r);
		assertEquals(Arrays.asList("5", "3"), ids(l));
		WenZhengModel w = l.get(0);
		assertEquals("2", w.getCommentCount());
		assertEquals("True", w.getIsReply());
		assertEquals("投诉-城建-路灯", w.getPoliticsTypeCombine());
		assertEquals("井冈山市城市管理局", w.getReplyDepartment());
	}
}
