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
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageListBean;
import com.evnedor.jingangshanfabu.activity.newspapers.NewspaperKindInfoBean;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.NewsDetailModel;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsHttpServiceTest {
	static final String CHANNELS = "http://news.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
	static final String PAPER = "http://newspaper.example/Interface/NewspaperInfoAPI.ashx?action=";
	static final String PAGER = "http://news.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfo";
	static final String LANMU_KEY = "com.evnedor.jingangshanfabu.news.lanmu.message";
	final Context context = RuntimeEnvironment.getApplication();
	final List<Message> replies = new ArrayList<Message>();
	final Messenger message = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(Message.obtain(msg));
		}
	});

	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** Starts the intent as the app does, runs the service and returns the one reply. */
	private Message run(Intent intent) throws Exception {
		context.startService(intent);
		Host.runServices();
		assertEquals(1, replies.size());
		return replies.remove(0);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(Message m) {
		return (List<T>) m.getData().getParcelableArrayList("list").get(0);
	}

	// BaseActivity/BaseFragmentActivity.get_news_lanmu (api 1) and get_shXun_lanmu (857), get_news_parent_lanmu (333)
	private Intent lanmu(int api, String key, String url, String parentID) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", api);
		intent.putExtra(key, message);
		intent.putExtra("url", url);
		intent.putExtra("stID", "56");
		intent.putExtra("parentID", parentID);
		intent.putExtra("sign", "1");
		return intent;
	}

	// BaseFragment.get_new_list (api 3)
	private Intent newList(String num, String chid, String sign, String sign2, String state) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 3);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.news_activity.message", message);
		intent.putExtra("state", state);
		intent.putExtra("url", "http://news.example/interface/newsApi.ashx?action=GetNewsListXiaLa");
		if ("".equals(state)) {
			intent.putExtra("num", num);
			intent.putExtra("chid", chid);
			intent.putExtra("sign", sign);
		} else {
			intent.putExtra("top", num);
			intent.putExtra("dtop", chid);
			intent.putExtra("chid", sign);
			intent.putExtra("sign", sign2);
		}
		return intent;
	}

	// BaseActivity.getNewsPagerByPull (api 852), as NumberNewsPapers calls it
	private Intent newsPager(String url, String num, String top, String dtop, String KindsId) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 852);
		intent.putExtra("com.evnedor.newspage", message);
		intent.putExtra("num", num);
		intent.putExtra("url", url);
		intent.putExtra("top", top);
		intent.putExtra("dtop", dtop);
		intent.putExtra("KindsId", KindsId);
		return intent;
	}

	// BaseActivity.getNewsPagerBanMian (api 853)
	private Intent banMian(String NewspaperID) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 853);
		intent.putExtra("com.evnedor.newspagebanmian", message);
		intent.putExtra("NewspaperID", NewspaperID);
		intent.putExtra("url", PAPER + "GetNewspaperPagesInfo");
		return intent;
	}

	// BaseActivity.get_new_detail (api 2), as NewsDetailActivity.getData calls it
	private Intent detail(String guid) {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 2);
		intent.putExtra("com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message", message);
		intent.putExtra("url", "http://news.example/interface/newsApi.ashx?action=NewsInfo");
		intent.putExtra("guid", guid);
		intent.putExtra("sign", "1");
		return intent;
	}

	@Test
	public void channelsOfDepartment() throws Exception {
		Message m = run(lanmu(1, LANMU_KEY, CHANNELS, "668"));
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
		Message m = run(lanmu(1, LANMU_KEY, CHANNELS, ""));
		assertEquals(1111, m.what);
		assertNull(m.getData().getParcelableArrayList("list"));
		assertEquals(2222, run(lanmu(1, LANMU_KEY, "http://news.example/interface/NoSuchAPI.ashx?action=X", "667")).what);
		// NewsActivityTab reads the list of a 0 reply without a check
		m = run(lanmu(1, LANMU_KEY, "http://news.example/Uploads/channel/716.jpg?action=", "667"));
		assertEquals(0, m.what);
		assertEquals(0, list(m).size());
	}

	@Test
	public void parentChannels() throws Exception {
		Message m = run(lanmu(333, "com.evnedor.jingangshanfabu.activity.newsPARENTRT.news_activity.message", CHANNELS, "0"));
		assertEquals(1, m.what);
		List<NewsChannelModel> l = list(m);
		assertEquals(8, l.size());
		assertEquals("井冈山新闻", l.get(1).getChannelName());
		assertEquals(-1, run(lanmu(333, "com.evnedor.jingangshanfabu.activity.newsPARENTRT.news_activity.message", CHANNELS, "711")).what);
	}

	@Test
	public void businessChannels() throws Exception {
		Message m = run(lanmu(857, LANMU_KEY, "http://news.example/Interface/BusinessAPI.ashx?action=GetNewsChannelList", "0"));
		assertEquals(1, m.what);
		List<NewsChannelModel> l = list(m);
		assertEquals("房产信息", l.get(0).getChannelName());
		assertEquals("1", l.get(0).getID());
	}

	@Test
	public void newsListAndNoMore() throws Exception {
		Message m = run(newList("10", "711", "1", null, ""));
		assertEquals(1, m.what);
		List<NewsListModel> l = list(m);
		String flags = "";
		for (NewsListModel n : l) {
			flags += n.getResourceFlag() + ",";
		}
		assertEquals("0,1,2,3,0,10,1,", flags);
		assertEquals(3, l.get(1).getPhotos().length);
		assertEquals("http://news.example/Uploads/photo/19-2.jpg", l.get(1).getPhotos()[1].getPhotoUrl());
		assertEquals("3", l.get(1).getRPNum());
		assertEquals("716", l.get(2).getChID());
		assertEquals(1, ((List<?>) list(run(newList("10", "6", "711", "1", "up")))).size());
		assertEquals(-1, run(newList("10", "7", "711", "1", "up")).what);
	}

	@Test
	public void newsDetail() throws Exception {
		Message m = run(detail("5e1d7a20-6c3b-4f8e-9d21-000000000020"));
		assertEquals(2328, m.what);
		NewsDetailModel d = (NewsDetailModel) list(m).get(0);
		assertEquals("井冈山市召开旅游工作会议", d.getTitle());
		assertTrue(d.getContent().contains("<img src=\"http://news.example/Uploads/news/20-1.jpg\"/>"));
		assertEquals("2015-06-03 10:00:00", d.getUpdateTime());
		assertEquals("5", d.getGoodPoint());
		m = run(detail("00000000-0000-0000-0000-000000000000"));
		assertEquals(222, m.what);
		assertEquals("没有数据", m.obj);
	}

	@Test
	public void newspaperIssuesCachedAndNoMore() throws Exception {
		Message m = run(newsPager(PAGER + "XiaLa", "10", "", "", "1"));
		assertEquals(100, m.what);
		List<NewsPageBean> l = list(m);
		assertEquals(3, l.size());
		assertEquals("井冈山报 2015年6月3日", l.get(0).getNewspaperName());
		DataHelper helper = OpenHelperManager.getHelper(context, DataHelper.class);
		assertEquals(3, helper.get_newspagelist().queryForAll().size());
		assertEquals("http://newspaper.example/Uploads/paper/4.jpg", helper.get_newspagelist().queryForId("4").getNewspaperLogo());
		assertEquals(101, run(newsPager(PAGER + "ShangLa", "", "10", "3", "1")).what);
		assertEquals(3, helper.get_newspagelist().queryForAll().size());
	}

	@Test
	public void newspaperPages() throws Exception {
		Message m = run(banMian("4"));
		assertEquals(100, m.what);
		List<NewsPageListBean> l = list(m);
		assertEquals("第二版 本地新闻", l.get(1).getPagesName());
		assertEquals(1111, run(banMian("")).what);
	}

	@Test
	public void newspaperKinds() throws Exception {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 856);
		intent.putExtra("com.evnedor.NEWSPAGERSINFO", message);
		intent.putExtra("url", PAPER + "GetNewspaperKindInfo&StID=56");
		Message m = run(intent);
		assertEquals(100, m.what);
		List<NewspaperKindInfoBean> l = list(m);
		assertEquals("井冈山旅游周刊", l.get(1).getNewspaperKindName());
	}

	@Test
	public void newsOfPageAndItsDetail() throws Exception {
		Intent intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 854);
		intent.putExtra("com.evnedor.NEWSLIST", message);
		intent.putExtra("url", PAPER + "GetNewsContentInfoXiaLa");
		intent.putExtra("num", "10");
		intent.putExtra("PagesID", "1");
		intent.putExtra("top", "");
		intent.putExtra("dtop", "");
		Message m = run(intent);
		assertEquals(1, m.what);
		List<NewsListModel> l = list(m);
		assertEquals(2, l.size());
		intent = new Intent(context, NewsHttpService.class);
		intent.putExtra("api", 855);
		intent.putExtra("com.evnedor.NEWSDETAIL", message);
		intent.putExtra("NewsGUID", l.get(0).getResourceGUID());
		intent.putExtra("url", PAPER + "GetNewsContentInfo");
		m = run(intent);
		assertEquals(1, m.what);
		assertTrue(((NewsDetailModel) list(m).get(0)).getContent().contains("src=\"http://newspaper.example/Uploads/news/24-1.jpg\""));
	}
}
