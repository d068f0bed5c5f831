package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/** The citizen-report jobs through BaoLiaoHttpService and the server stand-in, as the BaseActivity helpers send them. */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoHttpServiceTest {
	static final String M = "http://service.example/Interface/RevelationManagementAPI.ashx?action=";
	static final String C = "http://news.example/interface/RevelationCommentAPI.ashx?action=";
	final List<Message> got = new ArrayList<Message>();

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Sends one request (api, its Messenger key, then key/value extras) and returns the reply the Handler got. */
	Message send(int api, String key, String... extras) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BaoLiaoHttpService.class);
		i.putExtra("api", api);
		i.putExtra("com.evnedor.jingangshanfabu.baoliao." + key + ".message", new Messenger(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message m = Message.obtain();
				m.copyFrom(msg);
				got.add(m);
			}
		}));
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		RuntimeEnvironment.getApplication().startService(i);
		Host.runServices();
		assertEquals(1, got.size());
		return got.remove(0);
	}

	@SuppressWarnings("unchecked")
	static <T> T list(Message m) {
		return (T) m.getData().getParcelableArrayList("list").get(0);
	}

	List<BaoliaoModel> reports(String top, String dtop) throws Exception {
		Message m = send(201, "all_baoliao", "url", M + "GetRevelationListShangLa", "top", top, "dtop", dtop, "StID", "56", "sign", "1");
		assertEquals(1, m.what);
		return list(m);
	}

	@Test
	public void reportsListPagesAndDecodes() throws Exception {
		List<BaoliaoModel> all = reports("10", "0");
		assertTrue(all.size() >= 3);
		List<BaoliaoModel> second = reports("1", "1");
		assertEquals(1, second.size());
		assertEquals(all.get(1).getID(), second.get(0).getID());
		assertTrue(all.get(all.size() - 1).getRevelationContent().contains("杜鹃花展"));
	}

	@Test
	public void pullDownListIsStoredBeforeTheReply() throws Exception {
		Message m = send(210, "all_baoliao_down", "url", M + "GetRevelationListXiaLa", "top", "2", "StID", "56", "sign", "1");
		assertEquals(1, m.what);
		DataHelper db = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class);
		assertEquals(2, db.get_baoliao_model().queryForAll().size());
	}

	@Test
	public void detailOfOneReport() throws Exception {
		Message m = send(204, "detail_baoliao", "url", "http://news.example/interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID", "type", "0", "ID", "2", "Sign", "1");
		assertEquals(1, m.what);
		BaoliaoModel b = BaoLiaoHttpServiceTest.<List<BaoliaoModel>>list(m).get(0);
		assertEquals("2", b.getID());
		assertTrue(b.getVideoUrl().endsWith(".mp4"));
	}

	List<List<BaoLiaoCommModel>> comments(String rid) throws Exception {
		Message m = send(205, "comm_baoliao", "url", C + "GetUp", "drop", "0", "num", "10", "rid", rid, "Sign", "1");
		assertEquals(3, m.arg1);
		return m.what == 1 ? BaoLiaoHttpServiceTest.<List<List<BaoLiaoCommModel>>>list(m) : null;
	}

	@Test
	public void commentsCarryTheirReplies() throws Exception {
		List<List<BaoLiaoCommModel>> c = comments("3");
		int replies = 0;
		for (List<BaoLiaoCommModel> thread : c)
			replies += thread.size() - 1;
		assertEquals(2, c.size());
		assertEquals(1, replies);
	}

	@Test
	public void postedCommentAndReplyAreListed() throws Exception {
		Message m = send(206, "addcomm_baoliao", "url", C + "InsertContent", "rid", "1", "commentContent", "%E8%B7%AF%E8%BF%87",
				"GetGoodPoint", "0", "pid", "", "userGUID", "00000000-0000-0000-0000-000000000000", "Sign", "1");
		assertEquals(2, m.what);
		String id = BaoLiaoHttpServiceTest.<List<String>>list(m).get(0);
		assertEquals(2, send(206, "addcomm_baoliao", "url", C + "InsertContent", "rid", "1", "commentContent", "%E5%90%8C%E6%84%8F",
				"GetGoodPoint", "0", "pid", id, "userGUID", "00000000-0000-0000-0000-000000000000", "Sign", "1").what);
		List<List<BaoLiaoCommModel>> c = comments("1");
		assertEquals(1, c.size());
		assertEquals("路过", c.get(0).get(0).getCommentContent());
		assertEquals("同意", c.get(0).get(1).getCommentContent());
	}

	@Test
	public void publishedReportShowsInTheList() throws Exception {
		Message m = send(208, "insert_baoliao", "url", M + "InsertRevelation", "StID", "56", "RevelationContent", "桥边路灯不亮",
				"UserGUID", "6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60", "UserPhone", "13800000001", "RevelationType", "1", "PicUrl", "",
				"VideoUrl", "", "Longitude", "114.1", "Latitude", "26.5", "Sign", "1", "FileDate", "");
		assertEquals(1, m.what);
		assertEquals("桥边路灯不亮", reports("1", "0").get(0).getRevelationContent());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		Message m = send(201, "all_baoliao", "url", M + "GetRevelationListShangLa", "top", "10", "dtop", "1000", "StID", "56", "sign", "1");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
		m = send(201, "all_baoliao", "url", M + "NoSuchAction", "top", "10", "dtop", "0", "StID", "56", "sign", "1");
		assertEquals(-1, m.what);
		assertEquals("列表获取失败", m.obj);
		assertEquals(null, comments("999"));
	}
}
