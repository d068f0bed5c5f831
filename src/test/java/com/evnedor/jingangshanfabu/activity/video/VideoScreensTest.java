/*
 * Drives the video screens under Robolectric against the server that Host.server starts, and
 * Host.server runs only once for the class. The tests cover opening the tab screen on a channel,
 * switching channels, searching and starring a result, a video's page with its ding count and
 * comments, and uploading. Each test opens an activity through Host.open and acts on its views. It
 * calls Host.runServices before reading results that come from the server, and reads the next
 * started intent with Host.next. Actions that need a user are tried first without one, which must
 * lead to LoginActivity, and are then repeated after Host.login.
 */
package com.evnedor.jingangshanfabu.activity.video;

import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.intent;
import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.rows;
import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.video.MediaList;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The video channels, a channel's videos, the search with its favourite stars, and a video's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	/**
	 * Channel ids sent as the videoChID extra, which preselects a channel; the server data must
	 * hold them, with one video under TRAVEL and two under NEWS.
	 */
	static final String LIFE = "7b3cad74-2f6d-4b3c-9d80-4c7e0f9a1b23";
	static final String NEWS = "3c1e7a52-0d4b-4f1a-9b6e-2a5c8d7e9f01", TRAVEL = "5a2b9c63-1e5c-4a2b-8c7f-3b6d9e8f0a12";
	/**
	 * V1 is the second NEWS video, the one the search finds and the star adds and removes; V4 is
	 * opened directly on the video page.
	 */
	static final String V1 = "b1c2d3e4-1e5c-4a2b-8c7f-3b6d9e8f0a12", V4 = "e4f5a6b7-4b8f-4d5e-9fa2-6e9a2b1c3d45";

	@BeforeClass
	public static void server() throws Exception {
		// @BeforeClass runs this once before all tests of the class, not before each test.
		Host.server();
	}

	/**
	 * Reads the adapter rather than the child views, so rows not yet laid out still count; two
	 * videos A and B give "A;B;", and an empty grid gives "".
	 */
	static String names(GridView g) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < g.getAdapter().getCount(); i++)
			sb.append(((MediaList) g.getAdapter().getItem(i)).getName()).append(';');
		return sb.toString();
	}

	@Test
	public void channelsAsTabsPreselectedSwitchedAndAVideoOpens() throws Exception {
		// The travel channel is the second tab (index 1), and before any tap the grid holds only
		// its single video.
		VideoTabActivity a = Host.open(VideoTabActivity.class, intent(VideoTabActivity.class, "videoChID", TRAVEL));
		LinearLayout tabs = (LinearLayout) a.findViewById(R.id.video_channels);
		GridView grid = (GridView) a.findViewById(R.id.video_grid);
		assertEquals("红色旅游", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertEquals("黄洋界红色之旅;", names(grid));
		// Tapping the first tab selects the news channel; the grid is read only after
		// Host.runServices, since the new rows are expected only after it.
		tabs.getChildAt(0).performClick();
		Host.runServices();
		assertEquals("杜鹃花展开幕;红军路改造完工;", names(grid));
		// Position 1 is the second video, so the intent carries its id V1 and its name as Title.
		grid.performItemClick(null, 1, 0);
		Intent next = Host.next();
		assertEquals(VideoMainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(V1, next.getStringExtra("ID"));
		assertEquals("红军路改造完工", next.getStringExtra("Title"));
	}

	/**
	 * Builds a fresh view for position 0, so the click hits the star of the first search result;
	 * idling the main looper runs the posted work before Host.runServices, and callers read the
	 * toast afterwards.
	 */
	void star(VideoTabActivity a) throws Exception {
		GridView grid = (GridView) a.findViewById(R.id.video_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.video_collec).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Host.runServices();
	}

	@Test
	public void searchFindsByNameAndItsStarAddsOrRemovesAFavourite() throws Exception {
		VideoTabActivity a = Host.open(VideoTabActivity.class, intent(VideoTabActivity.class));
		GridView grid = (GridView) a.findViewById(R.id.video_grid);
		// The type helper enters the word and presses search; a word with no match gives the
		// no-data toast and an empty grid.
		type(a, R.id.video_search_word, "火车", R.id.video_search);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		assertEquals("", names(grid));
		type(a, R.id.video_search_word, "红军", R.id.video_search);
		assertEquals("红军路改造完工;", names(grid));
		// Without a user the star opens LoginActivity instead of saving anything.
		star(a);
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("lifang", "lf123456");
		// Once logged in, the first star adds V1 to the local favourites and the next star removes
		// it, so the test leaves no favourite behind.
		star(a);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		// get_collects is keyed by the video id, so the saved row is found by V1 and must carry a
		// non-empty ID.
		UserCollects c = a.getHelper().get_collects().queryForId(V1);
		assertFalse(c.getID().isEmpty());
		star(a);
		assertEquals("已取消该收藏！", ShadowToast.getTextOfLatestToast());
		assertNull(a.getHelper().get_collects().queryForId(V1));
	}

	/** Waits up to 2 s for the pictures loading in the background. */
	static boolean shown(ImageView v) throws Exception {
		// Idles the main looper on every 50 ms round so a bitmap delivered to it reaches the view;
		// returns false if none arrived.
		for (int t = 0; t < 40 && !(v.getDrawable() instanceof BitmapDrawable); t++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return v.getDrawable() instanceof BitmapDrawable;
	}

	/** A cell reused for another video while its earlier picture still loads shows only the new video's picture. */
	@Test
	public void aReusedCellShowsOnlyItsVideosPicture() throws Exception {
		VideoTabActivity a = Host.open(VideoTabActivity.class, intent(VideoTabActivity.class, "videoChID", NEWS));
		GridView grid = (GridView) a.findViewById(R.id.video_grid);
		assertEquals("杜鹃花展开幕;红军路改造完工;", names(grid));
		// Waits for each on-screen cell's picture, so no load from the first layout is still
		// running when the cache is cleared.
		for (int n = 0; n < grid.getChildCount(); n++)
			shown((ImageView) grid.getChildAt(n).findViewById(R.id.video_image));
		// Clearing the memory cache makes the later getView calls load in the background instead
		// of setting a cached bitmap at once.
		ImageLoader.getInstance().clearMemoryCache();
		ListAdapter videos = grid.getAdapter();
		View cell = videos.getView(1, null, grid);
		ImageView image = (ImageView) cell.findViewById(R.id.video_image);
		assertTrue(shown(image));
		Object second = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Binding the same cell to video 0 and back to video 1 starts a load for video 0 that may
		// finish last; assertSame requires that late picture not to replace video 1's.
		videos.getView(0, cell, grid);
		videos.getView(1, cell, grid);
		for (int t = 0; t < 40; t++) { // time for the first video's picture to arrive
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(second, ((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	@Test
	public void videoPlaysIsDingedAndTakesComments() throws Exception {
		// The page takes the video's ID and Title from the intent, and V4's stream URL must be set
		// on the VideoView.
		VideoMainActivity a = Host.open(VideoMainActivity.class, intent(VideoMainActivity.class, "ID", V4, "Title", "社区广场舞比赛"));
		VideoView v = (VideoView) a.findViewById(R.id.video_view);
		assertEquals("http://media.example/upload/video/4.mp4", shadowOf(v).getVideoURIString());
		TextView ding = (TextView) a.findViewById(R.id.video_ding);
		// The ding text has two characters before the count, so "顶 12" gives 12, and after one tap
		// the text must read "顶 13".
		int n = Integer.parseInt(ding.getText().toString().substring(2));
		ding.performClick();
		Host.runServices();
		assertEquals("顶 " + (n + 1), ding.getText().toString());
		AdapterView<?> comments = (AdapterView<?>) a.findViewById(R.id.video_comments);
		assertTrue(rows(comments).endsWith("张伟：跳得真整齐。;"));
		// A pull up asks for more comments, and here it must end with the no-data toast.
		a.onPullUpToRefresh(null);
		Host.runServices();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		type(a, R.id.video_comm_word, "讲得好", R.id.video_comm_send);
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("zhangwei", "zw123456");
		// nanoTime makes the text unique, so it cannot match a comment already on the server.
		String text = "讲得好 " + System.nanoTime();
		type(a, R.id.video_comm_word, text, R.id.video_comm_send);
		Host.runServices();
		// The new comment must come first, as the user's name, "：" and the text.
		assertEquals("张伟：" + text, comments.getAdapter().getItem(0));
	}

	@Test
	public void myUploadsNeedALoginAndAnUploadGoesToTheChannelAndShowsFirst() throws Exception {
		VideoTabActivity a = Host.open(VideoTabActivity.class, intent(VideoTabActivity.class, "videoChID", LIFE));
		GridView grid = (GridView) a.findViewById(R.id.video_grid);
		// My uploads needs a user: without one a toast asks for a login and LoginActivity starts.
		a.findViewById(R.id.video_mine).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("lifang", "lf123456");
		a.findViewById(R.id.video_upload).performClick();
		// The upload button starts a picker for a result; the test answers it with a content Uri
		// whose stream the shadow resolver serves as three bytes.
		IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		Uri uri = Uri.parse("content://media/external/video/media/9");
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		Host.runServices();
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String mine = names(grid);
		// The mine view must list the new upload first, under a name of digits, ahead of the
		// user's earlier videos.
		assertTrue(mine, mine.matches("\\d+;社区广场舞比赛;红军路改造完工;"));
		((LinearLayout) a.findViewById(R.id.video_channels)).getChildAt(2).performClick();
		Host.runServices();
		// The third tab's channel must also start with that same numeric name, followed by the
		// dance video.
		assertTrue(names(grid).startsWith(mine.split(";")[0] + ";社区广场舞比赛;"));
	}
}
