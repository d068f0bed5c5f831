/*
 * Tests of the news channel tabs, their pages and lists, channel management, and the theme and
 * photo-set screens reached from news rows. setUp starts the server, points the tabs at parent
 * channel 667 and resets the static channel name, since static fields outlive a single test. rows
 * is the stored user-channel table, which tests clear or fill to choose the channels shown. page
 * finds a tab's fragment by its pager tag, and list reaches that page's pull list. Counts include
 * one header and one footer, hence the +2 in the assertions.
 */
package com.evnedor.jingangshanfabu.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserChannelModel;
import com.evnedor.jingangshanfabu.index.IndexActivity;
import com.evnedor.jingangshanfabu.index.IndexNewsActivity;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTabTest {
	RuntimeExceptionDao<UserChannelModel, String> rows;

	@Before
	public void setUp() throws Exception {
		Host.server();
		Assistant.NEWS_PARENTER = "667";
		NewsActivityTab.lanmuname = "新闻";
		// The helper's get_user_channe gives the DAO of stored user channels, and tests clear or
		// fill it before opening screens.
		rows = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DataHelper.class).get_user_channe();
	}

	static String titles(ViewGroup strip) {
		String s = "";
		for (int i = 0; i < strip.getChildCount(); i++)
			s += ((TextView) strip.getChildAt(i)).getText() + ",";
		return s;
	}

	static NewsActivity page(FragmentActivity a, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The lookup
		// returns null for a page that has not been created yet.
		return (NewsActivity) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/** The pull list of a page; its adapter holds a header and a footer besides the news rows. */
	static ListView list(FragmentActivity a, int position) {
		return ((PullToRefreshListView) page(a, position).getView().findViewById(R.id.news_list)).getRefreshableView();
	}

	@Test
	public void channelsPagesAndPulls() throws Exception {
		NewsActivityTab tab = Host.open(NewsActivityTab.class, new Intent().putExtra("SubjectName", "井冈山新闻"));
		ViewGroup strip = (ViewGroup) tab.findViewById(R.id.tab_content);
		assertEquals("要闻,本地,视频,井冈山精神专题,", titles(strip));
		// The first channel shows seven news rows plus the header and the footer.
		assertEquals(7 + 2, list(tab, 0).getAdapter().getCount());
		// Pulling up past the only page reports that there is no more data. Pulling down must
		// leave the same seven rows.
		page(tab, 0).refresh.onPullUpToRefresh(null);
		Host.runServices();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		page(tab, 0).refresh.onPullDownToRefresh(null);
		Host.runServices();
		assertEquals(7 + 2, list(tab, 0).getAdapter().getCount());

		// Tapping the second title switches to page 1. Its single news row is child 1, after the
		// header.
		strip.getChildAt(1).performClick();
		Host.runServices();
		ListView local = list(tab, 1);
		assertEquals(1 + 2, local.getAdapter().getCount());
		assertEquals("龙市镇举办农产品展销会", ((TextView) local.getChildAt(1).findViewById(R.id.lv_Item_Title)).getText());
	}

	@Test
	public void rowsOpenArticlePhotoSetAndTheme() throws Exception {
		NewsActivityTab tab = Host.open(NewsActivityTab.class, new Intent().putExtra("SubjectName", "井冈山新闻"));
		ListView lv = list(tab, 0);
		// Position 1 is the first news row, after the header. It is an article and opens
		// NewsDetailActivity with its ID.
		shadowOf(lv).performItemClick(1);
		Intent i = Host.next();
		assertEquals(NewsDetailActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("5e1d7a20-6c3b-4f8e-9d21-000000000020", i.getStringExtra("ID"));

		shadowOf(lv).performItemClick(2);
		// The photo-set row's intent is opened as ImageDetailActivity, whose counter reads
		// position over total.
		ImageDetailActivity set = Host.open(ImageDetailActivity.class, Host.next());
		TextView count = (TextView) set.findViewById(R.id.txt_count);
		assertEquals("1/3", count.getText());
		((android.support.v4.view.ViewPager) set.findViewById(R.id.pager)).setCurrentItem(2);
		// Moving to item 2 of three turns the counter to 3/3.
		assertEquals("3/3", count.getText());
		set.findViewById(R.id.titlebar_gentie).performClick();
		i = Host.next();
		assertEquals(NewsPinglunActivity.class.getName(), i.getComponent().getClassName());
		// The comment button passes the photo set's own ID as DID.
		assertEquals("5e1d7a20-6c3b-4f8e-9d21-000000000019", i.getStringExtra("DID"));

		// The theme row opens NewsTheme with the theme's name and its two articles.
		shadowOf(lv).performItemClick(3);
		NewsTheme theme = Host.open(NewsTheme.class, Host.next());
		assertEquals("弘扬井冈山精神", ((TextView) theme.findViewById(R.id.newpage_content_list_channetitle)).getText());
		assertEquals(2 + 2, list(theme, 0).getAdapter().getCount());
	}

	@Test
	public void homeThemeRowListsItsArticles() throws Exception {
		IndexNewsActivity home = Host.open(IndexNewsActivity.class, new Intent());
		((ListView) home.findViewById(R.id.xlvIndexList)).performItemClick(null, 3, 3);
		// Position 3 of the home list is a theme row, and the theme screen must list its two
		// articles.
		assertEquals(2 + 2, list(Host.open(NewsTheme.class, Host.next()), 0).getAdapter().getCount());
	}

	@Test
	public void channelManagementMovesAndReordersTheStrip() throws Exception {
		// Clearing the stored channels before opening leaves the order 要闻,本地,视频,井冈山精神专题 to manage.
		rows.delete(rows.queryForAll());
		NewsActivityTab tab = Host.open(NewsActivityTab.class, new Intent());
		tab.findViewById(R.id.rel_lanmu).performClick();
		PinDaoActivity pinDao = Host.open(PinDaoActivity.class, Host.next());
		GridView mine = (GridView) pinDao.findViewById(R.id.pindao_mine);
		GridView other = (GridView) pinDao.findViewById(R.id.pindao_other);
		// Tapping 视频 at position 2 of my channels moves it to the head of the other grid.
		shadowOf(mine).performItemClick(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("视频", ((TextView) other.getChildAt(0)).getText());
		// A long click on 要闻 at position 0 starts a drag. Moving over position 1 and lifting there
		// swaps it with 本地.
		mine.getOnItemLongClickListener().onItemLongClick(mine, mine.getChildAt(0), 0, 0);
		View target = mine.getChildAt(1);
		drag(mine, MotionEvent.ACTION_MOVE, target);
		drag(mine, MotionEvent.ACTION_UP, target);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("本地,要闻,井冈山精神专题,", titles(mine));

		pinDao.findViewById(R.id.pindao_back).performClick();
		// Going back starts a new tab screen with the saved order, so its first page is now 本地.
		tab = Host.open(NewsActivityTab.class, Host.next());
		assertEquals("本地,要闻,井冈山精神专题,", titles((ViewGroup) tab.findViewById(R.id.tab_content)));
		assertEquals("龙市镇举办农产品展销会", ((TextView) list(tab, 0).getChildAt(1).findViewById(R.id.lv_Item_Title)).getText());
	}

	static void drag(View grid, int action, View to) {
		long t = SystemClock.uptimeMillis();
		// The down time and the event time are both now, and the touch lands at the centre of the
		// target view.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, to.getLeft() + to.getWidth() / 2, to.getTop() + to.getHeight() / 2, 0));
	}

	@Test
	public void channelManagementFromTheMenuGoesBackToIt() throws Exception {
		rows.delete(rows.queryForAll());
		// With the cached list cleared and TypeGo set to "index", PinDaoActivity is opened as from
		// the menu. Going back must then start no screen and clear TypeGo.
		MyApplication.list = null;
		IndexNewsActivity.TypeGo = "index";
		PinDaoActivity pinDao = Host.open(PinDaoActivity.class, new Intent());
		GridView mine = (GridView) pinDao.findViewById(R.id.pindao_mine);
		assertEquals("要闻,本地,视频,井冈山精神专题,", titles(mine));
		shadowOf(mine).performItemClick(2);
		pinDao.onBackPressed();
		assertNull(Host.next());
		assertEquals("", IndexNewsActivity.TypeGo);
		// after a restart the removed channel can be added back
		pinDao = Host.open(PinDaoActivity.class, new Intent());
		// The removal is kept after reopening, so 视频 waits in the other grid.
		assertEquals("视频,", titles((GridView) pinDao.findViewById(R.id.pindao_other)));
	}

	@Test
	public void newsAdOpensTheChannelHost() throws Exception {
		IndexNewsActivity home = Host.open(IndexNewsActivity.class, new Intent());
		// This is the home page's first fragment, found by its pager tag.
		IndexActivity index = (IndexActivity) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_viewpager + ":0");
		index.ADGoTo("1", "井冈山新闻", "2", "", "712");
		Intent i = Host.next();
		assertEquals(NewsActivityTab.class.getName(), i.getComponent().getClassName());
		// The ad must open the news tabs with channel 712 chosen.
		assertEquals("712", i.getStringExtra("lanmuChID"));
	}

	/** Stored channels of 667, a 首页 entry first: it gets no page, and pages, titles and the chosen channel still agree. */
	@Test
	public void storedHomeEntryAndTheChannelAsked() throws Exception {
		// The array holds ID and name pairs. The order value stored is each pair's array index (0,
		// 2, 4, 6), so 首页 comes first.
		String[] stored = { "710", "首页", "711", "要闻", "712", "本地", "713", "视频" };
		for (int i = 0; i < stored.length; i += 2) {
			NewsChannelModel n = new NewsChannelModel();
			n.setID(stored[i]);
			n.setChannelName(stored[i + 1]);
			n.setIsHtml("False");
			rows.createOrUpdate(new UserChannelModel(n, String.valueOf(i), "667"));
		}
		NewsActivityTab tab = null;
		// a second opening in the same process chooses as the first
		for (int open = 0; open < 2; open++) {
			tab = Host.open(NewsActivityTab.class, new Intent().putExtra("lanmuChID", "712"));
			// 首页 gets no page, so 712 (本地) is page 1, after 要闻 at page 0, on both openings.
			assertEquals(1, ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem());
			assertEquals("712", NewsActivityTab.lanmuID);
		}
		ViewGroup strip = (ViewGroup) tab.findViewById(R.id.tab_content);
		assertEquals("要闻,本地,视频,", titles(strip));
		((ViewPager) tab.findViewById(R.id.viewpager)).setCurrentItem(2);
		// Paging updates the static channel name, and tapping a title updates the static channel
		// ID.
		assertEquals("视频", NewsActivityTab.lanmuname);
		strip.getChildAt(2).performClick();
		assertEquals("713", NewsActivityTab.lanmuID);
	}

	/** Which of a gallery row's three thumbnails show: "1" shown, "0" not. */
	static String thumbnails(ListView lv, int row) {
		String s = "";
		for (int id : new int[] { R.id.new_list_image1, R.id.new_list_image2, R.id.new_list_image3 })
			s += lv.getChildAt(row).findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		return s;
	}

	/** A gallery of no photos shows no thumbnail, one of two photos two, in a channel's list and a theme's alike. */
	@Test
	public void galleryRowsShowOneThumbnailPerPhoto() throws Exception {
		// This test uses parent channel 670 instead of 667.
		Assistant.NEWS_PARENTER = "670";
		NewsActivityTab tab = Host.open(NewsActivityTab.class, new Intent().putExtra("SubjectName", "风采展示"));
		((ViewGroup) tab.findViewById(R.id.tab_content)).getChildAt(1).performClick();
		Host.runServices();
		// After the header at position 0, row 1 is a gallery with no photos and row 2 one with two
		// photos. The theme for channel 742 must show the same two rows alike.
		assertEquals("000 110", thumbnails(list(tab, 1), 1) + " " + thumbnails(list(tab, 1), 2));
		NewsTheme theme = Host.open(NewsTheme.class, new Intent().putExtra("LanMuName", "图说井冈").putExtra("LanMuId", "742"));
		assertEquals("000 110", thumbnails(list(theme, 0), 1) + " " + thumbnails(list(theme, 0), 2));
	}
}
