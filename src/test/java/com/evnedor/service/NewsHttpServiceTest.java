/*
 * Drives the news, channel and newspaper request methods through Host and checks the Message each
 * one answers with. The checks cover its what code and, on success, the list carried as element 0
 * of the "list" parcelable array in its data. Each helper fires one request with the argument
 * layout the app's screens use, then waits on reply(), so every test's requests run strictly one
 * after another. Codes differ per call: channels answer 1, 1111, 2222 or 0, parent channels -1
 * when empty, newspaper calls 100 or 101, and news details 2328 or 222.
 */
package com.evnedor.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.evnedor.Host;
import com.evnedor.base.BaseFragment;
import com.evnedor.base.BaseFragmentActivity;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageListBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewspaperKindInfoBean;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsHttpServiceTest {
	static final String CHANNELS = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
	/**
	 * Action prefix: each newspaper helper appends its action name, for example PAPER +
	 * "GetNewspaperPagesInfo".
	 */
	static final String PAPER = "http://newspaper.example/Interface/NewspaperInfoAPI.ashx?action=";
	static final String PAGER = "http://news.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfo";
	Host.Probe p;

	@Before
	public void probe() throws Exception {
		p = Host.probe();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Message m) {
		// Unchecked cast of the single wrapped list. It throws NullPointerException when a reply
		// carries no "list" entry, as the 1111 channel reply does.
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	private Message lanmu(String url, String parentID) throws Exception {
		// After the URL come the station "56", the parent ID and a fixed "1". An empty parentID
		// answers 1111.
		p.get_news_lanmu(p, url, "56", parentID, "1", p.messenger);
		return p.reply();
	}

	// BaseFragment.get_new_list as NewsActivity calls it
	private Message newList(String num, String chid, String sign, String sign2, String state) throws Exception {
		new BaseFragment().get_new_list(p, "http://news.example/interface/newsApi.ashx?action=GetNewsListXiaLa", num, chid, sign, sign2, state, p.messenger);
		return p.reply();
	}

	// as NumberNewsPapers calls it
	private Message newsPager(String url, String num, String top, String dtop) throws Exception {
		p.getNewsPagerByPull(p, url, num, top, dtop, "1", p.messenger);
		return p.reply();
	}

	private Message banMian(String NewspaperID) throws Exception {
		p.getNewsPagerBanMian(p, PAPER + "GetNewspaperPagesInfo", NewspaperID, p.messenger);
		return p.reply();
	}

	// as NewsDetailActivity.getData calls it
	private Message detail(String guid) throws Exception {
		p.get_new_detail(p, "http://news.example/interface/newsApi.ashx?action=NewsInfo", guid, "1", p.messenger);
		return p.reply();
	}

	@Test
	public void channelsOfDepartment() throws Exception {
		// Parent 668 has four child channels. Index 3 is flagged IsHtml "True" and carries a page
		// URL, while index 0 is "False" and carries an image URL.
		Message m = lanmu(CHANNELS, "668");
		assertEquals(1, m.what);
		List<NewsChannelModel> l = list(m);
		assertEquals(4, l.size());
		assertEquals("我是拍客", l.get(2).getChannelName());
		assertEquals("True", l.get(3).getIsHtml());
		assertEquals("http://news.example/wap/xianlu.html", l.get(3).getChannelUrl());
		assertEquals("False", l.get(0).getIsHtml());
		assertEquals("http://news.example/Uploads/channel/721.jpg", l.get(0).getImageUrl());
	}

	@Test
	public void channelsEmptyFailedOrUnreadable() throws Exception {
		// Three failure shapes are checked. An empty parent ID answers 1111 with no list. An
		// unknown API answers 2222. A URL that serves an image instead of channel data answers 0,
		// yet still carries an empty list.
		Message m = lanmu(CHANNELS, "");
		assertEquals(1111, m.what);
		assertNull(m.getData().getParcelableArrayList("list"));
		assertEquals(2222, lanmu("http://news.example/interface/NoSuchAPI.ashx?action=X", "667").what);
		// NewsActivityTab reads the list of a 0 reply without a check
		m = lanmu("http://news.example/Uploads/channel/716.jpg?action=", "667");
		assertEquals(0, m.what);
		assertEquals(0, list(m).size());
	}

	@Test
	public void parentChannels() throws Exception {
		// Parent "0" gives eight channels with code 1. Asking again with parent 711 answers -1
		// instead of 1 with an empty list.
		new BaseFragmentActivity().get_news_parent_lanmu(p, CHANNELS, "56", "0", "1", p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		List<NewsChannelModel> l = list(m);
		assertEquals(8, l.size());
		assertEquals("井冈山新闻", l.get(1).getChannelName());
		new BaseFragmentActivity().get_news_parent_lanmu(p, CHANNELS, "56", "711", "1", p.messenger);
		assertEquals(-1, p.reply().what);
	}

	@Test
	public void businessChannels() throws Exception {
		// BaseFragmentActivity.get_shXun_lanmu as ShXunActivity calls it
		new BaseFragmentActivity().get_shXun_lanmu(p, "http://news.example/Interface/BusinessAPI.ashx?action=GetNewsChannelList", "56", "0", "1", p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		List<NewsChannelModel> l = list(m);
		assertEquals("首页", l.get(0).getChannelName());
		assertEquals("房产信息", l.get(1).getChannelName());
		assertEquals("1", l.get(1).getID());
	}

	@Test
	public void newsListAndNoMore() throws Exception {
		// Arguments are num 10, channel 711, sign 1, no sign2 and an empty state. Each
		// ResourceFlag is joined into one comma string, so the order of all seven item kinds is
		// checked by a single assert.
		Message m = newList("10", "711", "1", null, "");
		assertEquals(1, m.what);
		List<NewsListModel> l = list(m);
		String flags = "";
		for (NewsListModel n : l) {
			flags += n.getResourceFlag() + ",";
		}
		assertEquals("0,1,2,3,0,10,1,", flags);
		// Item 1, of flag 1, carries three photos and an RPNum of "3".
		assertEquals(3, l.get(1).getPhotos().length);
		assertEquals("http://news.example/Uploads/photo/19-2.jpg", l.get(1).getPhotos()[1].getPhotoUrl());
		assertEquals("3", l.get(1).getRPNum());
		assertEquals("716", l.get(2).getChID());
		// With state "up", the second argument becomes 6 and then 7, and 711 moves into sign. The
		// first call yields one item; the second answers -1 instead of an empty list.
		assertEquals(1, ((List<?>) list(newList("10", "6", "711", "1", "up"))).size());
		assertEquals(-1, newList("10", "7", "711", "1", "up").what);
	}

	@Test
	public void newsDetail() throws Exception {
		Message m = detail("5e1d7a20-6c3b-4f8e-9d21-000000000020");
		// A found item answers 2328 with its NewsDetailModel as element 0. The second GUID answers
		// 222 with the no-data text in obj and no model.
		assertEquals(2328, m.what);
		NewsDetailModel d = (NewsDetailModel) list(m).get(0);
		assertEquals("井冈山市召开旅游工作会议", d.getTitle());
		assertTrue(d.getContent().contains("<img src=\"http://news.example/Uploads/news/20-1.jpg\"/>"));
		assertEquals("2015-06-03 10:00:00", d.getUpdateTime());
		assertEquals("5", d.getGoodPoint());
		m = detail("00000000-0000-0000-0000-000000000000");
		assertEquals(222, m.what);
		assertEquals("没有数据", m.obj);
	}

	@Test
	public void newspaperIssuesCachedAndNoMore() throws Exception {
		// XiaLa with num 10 and empty top and dtop answers 100. It also writes the three issues
		// into the get_newspagelist table, where queryForId("4") finds issue 4 with its logo.
		Message m = newsPager(PAGER + "XiaLa", "10", "", "");
		assertEquals(100, m.what);
		List<NewsPageBean> l = list(m);
		assertEquals(3, l.size());
		assertEquals("井冈山报 2015年6月3日", l.get(0).getNewspaperName());
		DataHelper helper = OpenHelperManager.getHelper(p, DataHelper.class);
		assertEquals(3, helper.get_newspagelist().queryForAll().size());
		assertEquals("http://newspaper.example/Uploads/paper/4.jpg", helper.get_newspagelist().queryForId("4").getNewspaperLogo());
		// ShangLa answers 101 here and leaves the cached rows as they were, still three.
		assertEquals(101, newsPager(PAGER + "ShangLa", "", "10", "3").what);
		assertEquals(3, helper.get_newspagelist().queryForAll().size());
	}

	@Test
	public void newspaperPages() throws Exception {
		Message m = banMian("4");
		assertEquals(100, m.what);
		List<NewsPageListBean> l = list(m);
		assertEquals("第二版 本地新闻", l.get(1).getPagesName());
		// An empty NewspaperID answers 1111, the same code as the channel call with an empty
		// parent.
		assertEquals(1111, banMian("").what);
	}

	@Test
	public void newspaperKinds() throws Exception {
		// The station ID rides inside the URL here, so this call takes no separate station
		// argument.
		p.GetNewspaperKindInfo(p, PAPER + "GetNewspaperKindInfo&StID=56", p.messenger);
		Message m = p.reply();
		assertEquals(100, m.what);
		List<NewspaperKindInfoBean> l = list(m);
		assertEquals("井冈山旅游周刊", l.get(1).getNewspaperKindName());
	}

	@Test
	public void newsOfPageAndItsDetail() throws Exception {
		// Lists a page's news and feeds the first item's ResourceGUID into getNewspaperDetail.
		// Both calls answer 1, unlike get_new_detail, which answers 2328.
		p.getNewspaperInfo(p, PAPER + "GetNewsContentInfoXiaLa", "10", "1", "", "", p.messenger);
		Message m = p.reply();
		assertEquals(1, m.what);
		List<NewsListModel> l = list(m);
		assertEquals(2, l.size());
		p.getNewspaperDetail(p, PAPER + "GetNewsContentInfo", l.get(0).getResourceGUID(), p.messenger);
		m = p.reply();
		assertEquals(1, m.what);
		assertTrue(((NewsDetailModel) list(m).get(0)).getContent().contains("src=\"http://newspaper.example/Uploads/news/24-1.jpg\""));
	}
}
