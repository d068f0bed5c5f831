/*
 * Walks the e-newspaper screens against the test server: the kinds grid, the cover flow of issues,
 * the page list and the article list, up to the news detail intent. The server starts once for the
 * whole class. intent builds launch intents from name/value pairs, and click taps an adapter item
 * and checks which activity it started. covers counts the issues whose cover image has arrived.
 * Cover downloads run in the background, so the tests poll covers while draining the main looper.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.base.DataHelper;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewspapersTest {
	/**
	 * Started once for all tests in the class, not before each test.
	 */
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/**
	 * Extras come in name, value order; an odd count makes the read at k + 1 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Intent intent(Class<?> cls, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return i;
	}

	private static Intent click(AdapterView<?> v, int position, Class<?> next) {
		v.performItemClick(null, position, position);
		Intent i = Host.next();
		assertEquals(next.getName(), i.getComponent().getClassName());
		return i;
	}

	/** 电子报种类 → 点一种打开它的期刊 */
	@Test
	public void kindOpensItsIssues() throws Exception {
		NewsPageKindsListActivity a = Host.open(NewsPageKindsListActivity.class, intent(NewsPageKindsListActivity.class));
		AdapterView<?> grid = a.findViewById(R.id.department_item_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		Intent i = click(grid, 0, NumberNewsPapers.class);
		assertEquals("1", i.getStringExtra("KindsId"));
		assertEquals("井冈山报", i.getStringExtra("LanMuName"));
	}

	/** 首次运行（无缓存）：封面下载完即建封面流，点一期打开版面；到末期再取无更多；下次先显示缓存 */
	@Test
	public void issuesShowOnFirstRunAndFromCacheLater() throws Exception {
		Intent open = intent(NumberNewsPapers.class, "KindsId", "1", "LanMuName", "井冈山报");
		NumberNewsPapers a = Host.open(NumberNewsPapers.class, open);
		GalleryFlow gallery = a.findViewById(R.id.Gallery01);
		// Polls up to 200 rounds of 50 ms, about ten seconds, until all three covers are shown.
		for (int k = 0; k < 200 && covers(gallery) < 3; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, covers(gallery));
		// The three issues are also stored in the local database.
		assertEquals(3, OpenHelperManager.getHelper(a, DataHelper.class).get_newspagelist().countOf());
		Intent i = click(gallery, 0, NewsPageListActivity.class);
		assertEquals("4", i.getStringExtra("NewspaperID"));
		assertEquals("井冈山报 2015年6月3日", i.getStringExtra("NewsPaperName"));

		// Selecting the last of the three issues asks for the next batch; the server has none, so
		// the toast says so and the progress bar is hidden.
		gallery.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		Host.runServices();
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

		// A second screen for the same kind shows three covers after a single idle, with no
		// polling, because they are shown from the cache.
		gallery = Robolectric.buildActivity(NumberNewsPapers.class, open).setup().get().findViewById(R.id.Gallery01);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, covers(gallery));
	}

	/** 到末期再取下一批：封面下载失败的一期也列出，进度条收起 */
	@Test
	public void nextBatchShowsAlsoAnIssueWithoutCover() throws Exception {
		NumberNewsPapers a = Host.open(NumberNewsPapers.class, intent(NumberNewsPapers.class, "KindsId", "2", "LanMuName", "井冈山旅游周刊"));
		GalleryFlow gallery = a.findViewById(R.id.Gallery01);
		View progress = a.findViewById(R.id.progressBar);
		for (int k = 0; k < 200 && covers(gallery) < 10; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Index 9 is the last of the first ten issues, and selecting it triggers the next batch.
		gallery.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		Host.runServices();
		// Waits up to 100 rounds for the progress bar to be hidden, which marks the batch as
		// finished.
		for (int k = 0; k < 100 && progress.getVisibility() != View.GONE; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
		// Eleven issues but only ten covers: the new issue is listed even though its cover did not
		// download.
		assertEquals(11, gallery.getAdapter().getCount());
		assertEquals(10, covers(gallery));
	}

	/** 下拉刷新时请求失败（种类、版面）：告知，刷新结束 */
	@Test
	public void failedRefreshIsToldAndEnds() throws Exception {
		assertFalse(Host.refreshFailing(Host.open(NewsPageKindsListActivity.class, intent(NewsPageKindsListActivity.class))));
		assertEquals("栏目获取失败", ShadowToast.getTextOfLatestToast());
		// Cleared so that the second check cannot pass on the first screen's toast.
		ShadowToast.reset();
		assertFalse(Host.refreshFailing(Host.open(NewsPageListActivity.class, intent(NewsPageListActivity.class, "NewspaperID", "4"))));
		assertEquals("栏目获取失败", ShadowToast.getTextOfLatestToast());
	}

	/** 版面 → 点一版打开它的新闻 → 点一条打开新闻详情 */
	@Test
	public void pageListsItsArticlesAndOpensOne() throws Exception {
		NewsPageListActivity a = Host.open(NewsPageListActivity.class,
				intent(NewsPageListActivity.class, "NewspaperID", "4", "NewsPaperName", "井冈山报 2015年6月3日"));
		assertEquals("井冈山报 2015年6月3日", ((TextView) a.findViewById(R.id.editInfo_title)).getText().toString());
		AdapterView<?> grid = a.findViewById(R.id.department_item_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		Intent i = click(grid, 0, NewsContentListActivity.class);
		// Clicking the first page passes its column id and name on to the article list.
		assertEquals("1", i.getStringExtra("LanMuId"));
		assertEquals("第一版 要闻", i.getStringExtra("LanMuName"));

		NewsContentListActivity c = Host.open(NewsContentListActivity.class, i);
		assertEquals("第一版 要闻", ((TextView) c.findViewById(R.id.editInfo_title)).getText().toString());
		AdapterView<?> list = c.findViewById(R.id.newspage_content_listview);
		assertEquals(2, list.getAdapter().getCount());
		// The first article opens the detail screen with its full id and ResourceType "1".
		i = click(list, 0, NewsDetailActivity.class);
		assertEquals("5e1d7a20-6c3b-4f8e-9d21-000000000024", i.getStringExtra("ID"));
		assertEquals("1", i.getStringExtra("ResourceType"));
	}

	/** 上拉已无更多、无新闻的版面：都告知，已列出的保留 */
	@Test
	public void noMoreAndEmptyPageAreTold() throws Exception {
		NewsContentListActivity c = Host.open(NewsContentListActivity.class,
				intent(NewsContentListActivity.class, "LanMuId", "1", "LanMuName", "第一版 要闻"));
		// A drag of -1 on the scroll view pulls for more; with none left, the two rows already
		// listed stay.
		Host.drag(c.findViewById(R.id.pull_refresh_scrollview), -1);
		Host.runServices();
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((AdapterView<?>) c.findViewById(R.id.newspage_content_listview)).getAdapter().getCount());

		// Column 3 has no articles, so opening it shows the no-data toast.
		Host.open(NewsContentListActivity.class, intent(NewsContentListActivity.class, "LanMuId", "3", "LanMuName", "第一版 要闻"));
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	/** 封面流中已有封面的期数 */
	private static int covers(GalleryFlow gallery) {
		int n = 0;
		// A null adapter gives 0; each adapter item is itself an ImageView and is counted once its
		// drawable is set.
		for (int k = 0; gallery.getAdapter() != null && k < gallery.getAdapter().getCount(); k++)
			if (((ImageView) gallery.getAdapter().getItem(k)).getDrawable() != null)
				n++;
		return n;
	}
}
