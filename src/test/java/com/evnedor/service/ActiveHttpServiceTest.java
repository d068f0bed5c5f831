package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianInfoModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;
import com.evnedor.jingangshanfabu.index.IndexListModel;

/** The events list and the nearby (周边) jobs through ActiveHttpService and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHttpServiceTest {
	static final String S = "http://api.example/interface/SurroundAPI.ashx?action=";
	final List<Message> got = new ArrayList<Message>();

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	Message send(int api, String key, String... extras) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ActiveHttpService.class);
		i.putExtra("api", api);
		i.putExtra("com.evnedor.jingangshanfabu." + key + ".message", new Messenger(new Handler(Looper.getMainLooper()) {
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
	static <T> List<T> list(Message m, int what) {
		assertEquals(what, m.what);
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	Message events(String state, String num, String top, String dtop) throws Exception {
		return send(100, "active.list", "url", "http://service.example/Interface/ActiveAPI.ashx?action=GetActiveListShangla", "state", state,
				"num", num, "top", top, "dtop", dtop, "StID", "56", "sign", "1");
	}

	@Test
	public void eventsPageDownAndUp() throws Exception {
		List<IndexListModel> down = list(events("down", "10", "10", "2"), 1);
		assertEquals(3, down.size());
		assertEquals("井冈山杜鹃花摄影大赛", down.get(0).getAppIndexTitle());
		assertEquals("http://service.example/active/3.html", down.get(0).getActiveUrl());
		assertEquals("http://service.example/upload/active/3.jpg", down.get(0).getPicUrl());
		List<IndexListModel> up = list(events("up", "10", "1", "1"), 1);
		assertEquals(1, up.size());
		assertEquals(down.get(1).getID(), up.get(0).getID());
	}

	List<ZhouBianModel> channels() throws Exception {
		Message m = send(1000, "zhoubian.list", "url", S + "GetSurroundChannelsInfo", "StID", "56");
		assertEquals("获取成功", m.obj);
		return list(m, 1000);
	}

	@Test
	public void nearbyChannels() throws Exception {
		List<ZhouBianModel> c = channels();
		assertEquals(3, c.size());
		assertEquals("银行", c.get(0).getSurroundChannelName());
	}

	@Test
	public void entriesOfANearbyChannel() throws Exception {
		Message m = send(1001, "zhoubian.info", "url", S + "GetSurroundInfoBySCID", "SCID", channels().get(1).getID(), "StID", "56");
		List<ZhouBianInfoModel> e = list(m, 1001);
		assertEquals(1, e.size());
		assertEquals("井冈山市人民医院", e.get(0).getName());
		assertEquals("26.5789", e.get(0).getLatitude());
		assertEquals("114.1721", e.get(0).getLongitude());
		assertEquals("0796-6553120", e.get(0).getReMark());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		Message m = send(1001, "zhoubian.info", "url", S + "GetSurroundInfoBySCID", "SCID", "0", "StID", "56");
		assertEquals(1001, m.what);
		assertEquals("暂无更多数据", m.obj);
		assertNull(m.getData().getParcelableArrayList("list"));
		m = send(1000, "zhoubian.list", "url", S + "NoSuchAction", "StID", "56");
		assertEquals(-1, m.what);
		m = events("up", "10", "10", "1000");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
	}
}
