package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WenZhengHttpServiceTest {
	static final String P = "http://news-api.example/Interface/PoliticsAPI.ashx?action=";
	static final String ZHANG = "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60";

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** The intent of the BaseActivity helper: api, its Messenger key, then the helper's extras in its order. */
	private Message call(int api, String key, String... extras) throws Exception {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				got.add(Message.obtain(msg));
			}
		};
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(context, WenZhengHttpService.class);
		intent.putExtra("api", api);
		intent.putExtra("com.evnedor.jingangshanfabu.wenzheng." + key + ".message", new Messenger(handler));
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		context.startService(intent);
		Host.runServices();
		assertEquals(1, got.size());
		return got.get(0);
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
		return call(304, "list_down_wenzheng", "state", "down", "url", url, "top", top, "StID", "56", "sign", "1");
	}

	private Message up(String top, String dtop) throws Exception {
		return call(305, "list_up_wenzheng", "state", "up", "url", P + "GetPoliticsListShangLa", "top", top, "dtop", dtop,
				"StID", "56", "sign", "1");
	}

	private Message ask(String title, String UserGUID) throws Exception {
		return call(302, "add_wenzheng", "url", "http://api.example/interface/PoliticsAPI.ashx?action=InsertPolitics",
				"StID", "56", "PoliticsTitle", title, "PoliticsContent", "学校门口早晚高峰拥堵，建议安排交警疏导。",
				"UserGUID", UserGUID, "UserPhone", "13800000001", "PoliticsType", "建议", "PoliticsTypeOne", "交通",
				"PoliticsTypeTwo", "", "IsNoName", "False", "PoliticsAreaCode", "360000", "UserRealName", "张伟", "PicUrl", "",
				"VideoUrl", "", "UploadType", "0", "FileDate", "", "sign", "1");
	}

	private List<MyWenzhengModel> mine(String UserGUID) throws Exception {
		return list(call(303, "my_wenzheng", "UserGUID", UserGUID, "url", P + "GetPoliticsListByUserGUID"));
	}

	private static MyWenzhengModel titled(List<MyWenzhengModel> l, String title) {
		for (MyWenzhengModel m : l)
			if (m.getPoliticsTitle().equals(title))
				return m;
		return null;
	}

	@Test
	public void leadersOfAnArea() throws Exception {
		Message m = call(301, "all_wenzheng", "ParentID", "360800", "url",
				"http://api.example//Interface/PoliticsAPI.ashx?action=GetLeaderInfo");
		assertEquals(1, m.what);
		List<String> leaders = new ArrayList<String>();
		for (Map<String, String> a : this.<Map<String, String>> list(m))
			leaders.add(a.get("AreaName") + " " + a.get("LeaderPost") + a.get("LeaderName"));
		assertEquals(Arrays.asList("吉州区 区长周文", "井冈山市 市长赵云峰"), leaders);
	}

	@Test
	public void askedQuestionWaitsForReviewInMyProgress() throws Exception {
		String title = "学校门口交通拥堵" + System.nanoTime();
		Message m = ask(title, ZHANG);
		assertEquals(1, m.what);
		assertEquals("提交成功", m.obj);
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
		assertNull(titled(l, "茨坪镇停车场收费标准是多少？"));
	}

	@Test
	public void pullDownReplaces304AndTheCache() throws Exception {
		Message m = down(P + "GetPoliticsListXiaLa", "10");
		assertEquals(304, m.what);
		assertEquals("", m.obj);
		List<WenZhengModel> l = list(m);
		assertTrue(l.size() >= 6 && l.size() <= 10);
		List<WenZhengModel> cached = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class)
				.get_wenzheng_list().queryForAll();
		java.util.Collections.sort(cached);
		assertEquals(ids(l), ids(cached));
	}

	@Test
	public void pullUpContinuesAfterDtopUntilNoMoreData() throws Exception {
		List<WenZhengModel> first = list(down(P + "GetPoliticsListXiaLa", "2"));
		Message m = up("1", "1");
		assertEquals(305, m.what);
		assertEquals(ids(first).subList(1, 2), ids(list(m)));
		m = up("10", "1000");
		assertEquals(305, m.what);
		assertEquals("暂无更多数据", m.obj);
		assertTrue(m.getData().isEmpty());
	}

	@Test
	public void failedPullDownAnswers0AndKeepsTheCache() throws Exception {
		down(P + "GetPoliticsListXiaLa", "3");
		Message m = down(P + "NoSuchList", "10");
		assertEquals(0, m.what);
		assertEquals("列表获取失败", m.obj);
		assertEquals(3, OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class)
				.get_wenzheng_list().queryForAll().size());
	}

	@Test
	public void detailOfAQuestion() throws Exception {
		Message m = call(306, "detail_wenzheng", "ID", "5", "url", P + "GetPoliticsInfoByID");
		assertEquals(1, m.what);
		Map<String, String> q = this.<Map<String, String>> list(m).get(0);
		assertEquals("红军路夜间路灯不亮", q.get("PoliticsTitle"));
		assertEquals("已安排维修，红军路路灯现已恢复照明。", q.get("ReplyContent"));
		assertEquals("4", q.get("Progress"));
		m = call(306, "detail_wenzheng", "ID", "99999", "url", P + "GetPoliticsInfoByID");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
	}

	@Test
	public void questionsOfAnArea() throws Exception {
		Message m = call(308, "area.down", "top", "10", "url", P + "GetPoliticsListForAreaXiaLa", "dtop", "0",
				"PoliticsAreaCode", "360881");
		assertEquals(1, m.what);
		List<WenZhengModel> l = list(m);
		assertEquals(Arrays.asList("5", "3"), ids(l));
		WenZhengModel w = l.get(0);
		assertEquals("2", w.getCommentCount());
		assertEquals("True", w.getIsReply());
		assertEquals("投诉-城建-路灯", w.getPoliticsTypeCombine());
		assertEquals("井冈山市城市管理局", w.getReplyDepartment());
	}
}
