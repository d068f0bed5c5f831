/*
 * Drives the event list against the test server: the initial load, pulling up and down, and
 * opening one event.
 */
package com.evnedor.jingangshanfabu.activity.active;

import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.intent;
import static com.evnedor.jingangshanfabu.activity.goods.GoodsScreensTest.rows;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.AdapterView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	@Test
	public void eventsListedPulledDownAndUpAndOneOpensItsPage() throws Exception {
		ActiveActivity a = Host.open(ActiveActivity.class, intent(ActiveActivity.class));
		AdapterView<?> list = ((PullToRefreshListView) a.findViewById(R.id.active_list)).getRefreshableView();
		String all = "井冈山杜鹃花摄影大赛;重走红军路徒步活动;少儿书画展报名;";
		assertEquals(all, rows(list));
		// Pulling up asks for a later page; the server has none, so the screen toasts 没有数据 and the
		// rows stay.
		a.onPullUpToRefresh(null);
		Host.runServices();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		a.onPullDownToRefresh(null);
		Host.runServices();
		// Pulling down reloads the first page; the same three rows, not six, show that a refresh
		// replaces the rows.
		assertEquals(all, rows(list));
		// Position 0 is the pull-to-refresh header, so position 2 is the second event, 重走红军路徒步活动.
		list.performItemClick(null, 2, 1);
		Intent next = Host.next();
		assertEquals(ActiveWebView.class.getName(), next.getComponent().getClassName());
		assertEquals("重走红军路徒步活动", next.getStringExtra("Title"));
		assertEquals("http://service.example/active/2.html", next.getStringExtra("PageUrl"));
		assertEquals("http://service.example/upload/active/2.jpg", next.getStringExtra("LogoUrl"));
	}
}
