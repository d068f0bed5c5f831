/*
 * Drives the events-list and nearby-place jobs through the helpers on Host.Probe and checks the
 * Message each job posts back to p.messenger. Every request pairs one helper call with one
 * p.reply(), so calls and replies must alternate one to one. A success reply carries its whole
 * result list as the single first element of the Bundle's "list" array, which list() unwraps after
 * checking the what code.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianInfoModel;
import com.evnedor.jingangshanfabu.db.zhoubian.ZhouBianModel;
import com.evnedor.jingangshanfabu.index.IndexListModel;

/** The events list and the nearby (周边) jobs through the BaseActivity helpers, ActiveHttpService and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActiveHttpServiceTest {
	static final String S = "http://api.example/interface/SurroundAPI.ashx?action=";
	Host.Probe p;

	@Before
	public void probe() throws Exception {
		// A fresh probe before every test, so no test reuses another test's Probe.
		p = Host.probe();
	}

	@SuppressWarnings("unchecked")
	static <T> List<T> list(Message m, int what) {
		assertEquals(what, m.what);
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	Message events(String state, String num, String top, String dtop) throws Exception {
		p.get_active_list(p, "http://service.example/Interface/ActiveAPI.ashx?action=GetActiveListShangla", state, num, top, dtop, "56", "1", p.messenger);
		return p.reply();
	}

	@Test
	public void eventsPageDownAndUp() throws Exception {
		List<IndexListModel> down = list(events("down", "10", "10", "2"), 1);
		assertEquals(3, down.size());
		assertEquals("井冈山杜鹃花摄影大赛", down.get(0).getAppIndexTitle());
		assertEquals("http://service.example/active/3.html", down.get(0).getActiveUrl());
		assertEquals("http://service.example/upload/active/3.jpg", down.get(0).getPicUrl());
		// The assertions expect the up page to be the down page's second row: with dtop 1 and top
		// 1, one row is skipped and one is returned.
		List<IndexListModel> up = list(events("up", "10", "1", "1"), 1);
		assertEquals(1, up.size());
		assertEquals(down.get(1).getID(), up.get(0).getID());
	}

	List<ZhouBianModel> channels() throws Exception {
		p.getZhouBianList(p, S + "GetSurroundChannelsInfo", "56", p.messenger);
		Message m = p.reply();
		// The channel list reports "获取成功" in obj and answers with what 1000, unlike the events
		// job's 1.
		assertEquals("获取成功", m.obj);
		return list(m, 1000);
	}

	Message entries(String SCID) throws Exception {
		p.getZhouBianInfo(p, S + "GetSurroundInfoBySCID", SCID, "56", p.messenger);
		return p.reply();
	}

	@Test
	public void nearbyChannels() throws Exception {
		List<ZhouBianModel> c = channels();
		assertEquals(3, c.size());
		assertEquals("银行", c.get(0).getSurroundChannelName());
	}

	@Test
	public void entriesOfANearbyChannel() throws Exception {
		// Entries are fetched for the second channel's ID, so this relies on channels() returning
		// its rows in a stable order.
		List<ZhouBianInfoModel> e = list(entries(channels().get(1).getID()), 1001);
		assertEquals(1, e.size());
		assertEquals("井冈山市人民医院", e.get(0).getName());
		assertEquals("26.5789", e.get(0).getLatitude());
		assertEquals("114.1721", e.get(0).getLongitude());
		assertEquals("0796-6553120", e.get(0).getReMark());
	}

	@Test
	public void noDataAndFailureReplies() throws Exception {
		// An empty channel still answers with its success code 1001, but with a notice in obj and
		// no "list" entry in the Bundle.
		Message m = entries("0");
		assertEquals(1001, m.what);
		assertEquals("暂无更多数据", m.obj);
		assertNull(m.getData().getParcelableArrayList("list"));
		p.getZhouBianList(p, S + "NoSuchAction", "56", p.messenger);
		assertEquals(-1, p.reply().what);
		// The events job instead answers -1 with "没有数据" when the offset runs past the rows.
		m = events("up", "10", "10", "1000");
		assertEquals(-1, m.what);
		assertEquals("没有数据", m.obj);
	}
}
