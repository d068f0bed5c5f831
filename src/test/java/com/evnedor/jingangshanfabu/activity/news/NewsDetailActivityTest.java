/*
 * Drives the news detail screen, its comment page and the photo-set view in Robolectric against
 * the test server that Host starts before every test. It checks commenting, points awards,
 * collecting, likes, sharing, and picture and video links. Articles are named by a two-digit
 * suffix appended to GUID. The static helpers open an article, read the " 跟帖" counter, post on the
 * comment page, read comment rows and query the server's favourites list. Most tests log in
 * through Host before opening a screen, since the posting, collecting and liking paths check for
 * it.
 */
package com.evnedor.jingangshanfabu.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.evnedor.util.HttpUtils_2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
	/**
	 * Article ids are this prefix plus a two-digit suffix; for example "20" gives the full id
	 * ending in 000000000020, which the comment page then receives as DID.
	 */
	static final String GUID = "5e1d7a20-6c3b-4f8e-9d21-0000000000";
	/**
	 * Collection list of the user whose GUID is in the query; favourite searches its raw JSON
	 * text.
	 */
	static final String FAVOURITES = "http://news.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID&CollectType=1&stid=56&UserGUID=6f1c2a3e-41b7-4c2d-9e5a-1b2c3d4e5f60";
	/**
	 * Points history read by awards; the user GUID is fixed in the query, apart from the name used
	 * to log in.
	 */
	static final String POINTS = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreHistoryByUserGUID&UserGUID=8a9b0c1d-2e3f-4a5b-8c6d-7e8f9a0b1c2d";

	@Before
	public void setUp() throws Exception {
		Host.server();
	}

	/**
	 * The detail screen needs both the ID and the ResourceType extras; every article opened here
	 * uses ResourceType "1".
	 */
	static NewsDetailActivity open(String id) throws Exception {
		return Host.open(NewsDetailActivity.class, new Intent().putExtra("ID", GUID + id).putExtra("ResourceType", "1"));
	}

	/**
	 * Reads the counter label, so "5 跟帖" gives 5; a label with no number makes parseInt throw
	 * NumberFormatException.
	 */
	static int count(TextView gentie) {
		return Integer.parseInt(gentie.getText().toString().replace(" 跟帖", ""));
	}

	/**
	 * Types the text, taps send, lets Host run pending services so the post completes, and returns
	 * the latest toast for the caller to compare with the expected outcome.
	 */
	static String send(NewsPinglunActivity p, String text) throws Exception {
		((EditText) p.findViewById(R.id.pinglun_content)).setText(text);
		p.findViewById(R.id.pinglun_send).performClick();
		Host.runServices();
		return ShadowToast.getTextOfLatestToast();
	}

	static ListView comments(NewsPinglunActivity p) {
		return ((PullToRefreshListView) p.findViewById(R.id.pinglun_list)).getRefreshableView();
	}

	/**
	 * Position counts attached child views of the ListView, and the tests read the posted comment
	 * at child 1.
	 */
	static String row(ListView l, int position, int id) {
		return ((TextView) l.getChildAt(position).findViewById(id)).getText().toString();
	}

	/**
	 * Encodes the full article id as Base64 with NO_WRAP, so there are no line breaks, and does a
	 * substring test on the whole JSON text rather than parsing it.
	 */
	static boolean favourite(String id) {
		return HttpUtils_2.GetJsonStrByURL(FAVOURITES).contains(Base64.encodeToString((GUID + id).getBytes(), Base64.NO_WRAP));
	}

	@Test
	public void commentIsPostedListedAndCounted() throws Exception {
		Host.login("zhangwei", "zw123456");
		NewsDetailActivity detail = open("20");
		TextView gentie = (TextView) detail.findViewById(R.id.titlebar_gentie);
		// The starting count is read first, so the check holds whatever count the server begins
		// with.
		int before = count(gentie);
		gentie.performClick();
		// The counter tap starts the comment page, and its intent is used both to open that page
		// and to route the page's result back.
		Intent i = Host.next();
		assertEquals("5e1d7a20-6c3b-4f8e-9d21-000000000020", i.getStringExtra("DID"));
		NewsPinglunActivity p = Host.open(NewsPinglunActivity.class, i);
		assertEquals("评论成功", send(p, "会议开得好"));
		ListView l = comments(p);
		// The logged-in poster's display name heads text1, followed by two spaces.
		assertTrue(row(l, 1, android.R.id.text1).startsWith("张伟  "));
		assertEquals("会议开得好", row(l, 1, android.R.id.text2));
		// After a post the comment page sets result code 30; the next line replays that result
		// into the detail screen as if the page had returned, which is what raises its counter by
		// one.
		assertEquals(30, shadowOf(p).getResultCode());
		shadowOf(detail).receiveResult(i, 30, shadowOf(p).getResultIntent());
		assertEquals(before + 1, count(gentie));
		// A freshly opened detail screen shows the new count too, so the increase is held by the
		// server and not only by the first screen.
		assertEquals(before + 1, count((TextView) open("20").findViewById(R.id.titlebar_gentie)));
	}

	/** The points server's awards (11 points each) in lifang's points history. */
	static int awards() {
		// Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
		// equals the number of matches: two awards give three pieces, hence 2.
		return HttpUtils_2.GetJsonStrByURL(POINTS).split("\"Score\":\"MTE=\"", -1).length - 1;
	}

	@Test
	public void commentFromTheFooterEarnsThePointsServersAward() throws Exception {
		Host.login("lifang", "lf123456");
		int before = awards();
		NewsDetailActivity detail = open("13");
		long t = SystemClock.uptimeMillis();
		// ACTION_DOWN on the footer box opens a popup window, which is then fetched as the
		// application's latest popup.
		detail.findViewById(R.id.et_comment).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_content)).setText("云海真美");
		pop.findViewById(R.id.btn_send).performClick();
		// The award arrives asynchronously, so the loop sleeps 50 ms and drains the main looper up
		// to 100 times, about five seconds, and stops as soon as the count changes.
		for (int i = 0; i < 100 && awards() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowToast.showedToast("评论成功，请稍后"));
		assertEquals(before + 1, awards());
	}

	/** 27 is served with an empty count: the comment box and 赞 wait for the article; a comment then counts 1, here and in its photo set. */
	@Test
	public void commentBeforeTheArticleLoadsAndOnAnEmptyCount() throws Exception {
		Host.login("zhangwei", "zw123456");
		// Built directly instead of through Host.open, so the article is still loading when the
		// first touch and 赞 click arrive; Host.runServices below lets it finish.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
				new Intent().putExtra("ID", GUID + "27").putExtra("ResourceType", "1")).setup().get();
		detail.findViewById(R.id.et_comment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("数据正在加载中请加载完后再评论！", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.newsDe_layout_zan).performClick();
		assertEquals("数据正在加载中请加载完后再点赞！", ShadowToast.getTextOfLatestToast());
		Host.runServices();
		// Makes AsyncTask work run synchronously on the calling thread, so the idle after sending
		// completes the post before the counter is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		detail.findViewById(R.id.et_comment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_content)).setText("植树好");
		pop.findViewById(R.id.btn_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The label is compared as whole text, because the empty starting count gives count
		// nothing to parse.
		assertEquals("1 跟帖", ((TextView) detail.findViewById(R.id.titlebar_gentie)).getText().toString());

		NewsListModel n = new NewsListModel();
		n.setResourceGUID(GUID + "27");
		// The photo-set view gets the same resource id through a NewsListModel extra, so after its
		// own comment it shows article 27's counter.
		ImageDetailActivity set = Host.open(ImageDetailActivity.class, new Intent().putExtra("RPID", "1").putExtra("newspicture", n));
		set.findViewById(R.id.imageView4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.et_edit_content)).setText("图也好");
		pop.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 跟帖", ((TextView) set.findViewById(R.id.titlebar_gentie)).getText().toString());
	}

	@Test
	public void postingRules() throws Exception {
		// Flags are passed as the strings "True" and "False", and gentie "0" is the starting
		// counter; later putExtra calls change this same intent, so each reopening sees the
		// earlier changes.
		Intent i = new Intent().putExtra("DID", GUID + "16").putExtra("gentie", "0").putExtra("isComment", "True")
				.putExtra("isNoNameComent", "False");
		NewsPinglunActivity p = Host.open(NewsPinglunActivity.class, i);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		// A lone space counts as no content and is refused before the login check.
		assertEquals("请先输入内容", send(p, " "));
		assertEquals("请您先登录后再评论！", send(p, "好"));
		// The refusal for a missing login also starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		p = Host.open(NewsPinglunActivity.class, i.putExtra("isComment", "False"));
		assertEquals("该新闻不支持评论", send(p, "好"));
		// Article 10 allows anonymous comments, so the poster shows as 网友 and the counter goes
		// from the passed 0 to 1.
		p = Host.open(NewsPinglunActivity.class, i.putExtra("DID", GUID + "10").putExtra("isComment", "True").putExtra("isNoNameComent", "True"));
		assertEquals("评论成功", send(p, "匿名说一句"));
		assertTrue(row(comments(p), 1, android.R.id.text1).startsWith("网友  "));
		assertEquals("1 跟帖", ((TextView) p.findViewById(R.id.pinglun_gentie)).getText());
	}

	@Test
	public void collectLikeSharePicturesAndVideo() throws Exception {
		Host.login("zhangwei", "zw123456");
		NewsDetailActivity detail = open("17");
		detail.findViewById(R.id.newsDe_layout_shoucang).performClick();
		Host.runServices();
		assertEquals("成功收藏！", ShadowToast.getTextOfLatestToast());
		assertTrue(favourite("17"));
		// A second collect tap on the same article removes it again; favourite confirms each state
		// on the server.
		detail.findViewById(R.id.newsDe_layout_shoucang).performClick();
		Host.runServices();
		assertEquals("已取消该收藏！", ShadowToast.getTextOfLatestToast());
		assertFalse(favourite("17"));

		TextView zan = (TextView) detail.findViewById(R.id.tv_zan);
		int likes = Integer.parseInt(zan.getText().toString());
		detail.findViewById(R.id.newsDe_layout_zan).performClick();
		Host.runServices();
		assertEquals("赞成", ShadowToast.getTextOfLatestToast());
		// The repeated like is refused; the reopened article's count of likes + 1 shows that only
		// the first tap counted.
		detail.findViewById(R.id.newsDe_layout_zan).performClick();
		assertEquals("您已经赞过了！", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(likes + 1), ((TextView) open("17").findViewById(R.id.tv_zan)).getText());

		detail.findViewById(R.id.newsDe_layout_fenxiang).performClick();
		// lastShare maps platforms to share parameters; the first entry's title is the article
		// title with a 视频： prefix.
		assertEquals("视频：黄洋界上的红色课堂", OnekeyShare.lastShare.values().iterator().next().title);

		WebView web = (WebView) detail.findViewById(R.id.detail_webview);
		// The page's JavaScript bridge is registered as "imagelistner". Each setImageUri call
		// appends a picture, and openImage starts the gallery at the zero-based index of the given
		// address, here 1 for the second picture.
		NewsDetailActivity.JavascriptInterface2 js = (NewsDetailActivity.JavascriptInterface2) shadowOf(web).getJavascriptInterface("imagelistner");
		js.setImageUri("http://news.example/Uploads/video/17.jpg");
		js.setImageUri("http://news.example/Uploads/video/17-2.jpg");
		js.openImage("http://news.example/Uploads/video/17-2.jpg");
		Intent i = Host.next();
		assertEquals(TuJiActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("current", 0));
		// An .mp4 link is intercepted and opened with its address passed as video_url.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/Uploads/video/17.mp4");
		assertEquals("http://news.example/Uploads/video/17.mp4", Host.next().getStringExtra("video_url"));
	}

	@Test
	public void photoSetCountsEachCommentFromTheHomeRow() throws Exception {
		Host.login("zhangwei", "zw123456");
		((AdapterView<?>) Host.open(IndexNewsActivity.class, new Intent()).findViewById(R.id.xlvIndexList)).performItemClick(null, 2, 2);
		ImageDetailActivity set = Host.open(ImageDetailActivity.class, Host.next());
		TextView gentie = (TextView) set.findViewById(R.id.titlebar_gentie);
		int before = count(gentie);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each send starts an activity whose gentie extra carries the running count, first before
		// + 1 and then before + 2; the set's own label ends at before + 2.
		for (int i = 1; i <= 2; i++) {
			set.findViewById(R.id.imageView4).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			((EditText) pop.findViewById(R.id.et_edit_content)).setText("云海真美" + i);
			pop.findViewById(R.id.btn_ok).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(String.valueOf(before + i), Host.next().getStringExtra("gentie"));
		}
		assertEquals(before + 2, count(gentie));
	}

	@Test
	public void photoSetCollectedAfterLoggingInFromIt() throws Exception {
		NewsListModel n = new NewsListModel();
		n.setResourceGUID(GUID + "14");
		ActivityController<ImageDetailActivity> c = Robolectric.buildActivity(ImageDetailActivity.class,
				new Intent().putExtra("RPID", "1").putExtra("newspicture", n)).setup();
		Host.runServices();
		c.get().findViewById(R.id.imageView3).performClick();
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("zhangwei", "zw123456");
		// Pausing and resuming takes the activity through onResume after the login and before the
		// second tap.
		c.pause().resume();
		c.get().findViewById(R.id.imageView3).performClick();
		Host.runServices();
		assertEquals("成功收藏！", ShadowToast.getTextOfLatestToast());
		assertTrue(favourite("14"));
	}
}
