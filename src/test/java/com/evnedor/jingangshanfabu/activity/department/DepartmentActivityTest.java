/*
 * Tests the department grid. Each kind of channel must start its own screen with the right extras,
 * and a failed refresh must be reported.
 */
package com.evnedor.jingangshanfabu.activity.department;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.AdapterView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.baoliao.AllBaoLiaoFragment;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.news.NewsWebView;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DepartmentActivityTest {
	private AdapterView<?> grid;

	/**
	 * tap matches on the channel model's name, not on the label shown, and clicks the first match.
	 * It then checks the class of the started screen and returns its intent. An unknown name fails
	 * with an AssertionError.
	 */
	private Intent tap(String name, Class<?> next) {
		for (int i = 0; i < grid.getCount(); i++)
			if (name.equals(((NewsChannelModel) grid.getItemAtPosition(i)).getChannelName())) {
				grid.performItemClick(null, i, i);
				Intent intent = Host.next();
				assertEquals(next.getName(), intent.getComponent().getClassName());
				return intent;
			}
		throw new AssertionError(name);
	}

	/** 部门宫格（栏目668）：普通栏目打开栏目列表，网页栏目打开网页，“我是拍客”打开爆料 */
	@Test
	public void eachKindOfChannelOpensItsScreen() throws Exception {
		Host.server();
		grid = Host.open(DepartmentActivity.class, null).findViewById(R.id.department_item_gridview);
		assertEquals(4, grid.getCount());

		// An ordinary channel opens NewsTheme with its ID, name and picture address.
		Intent i = tap("特色美食", NewsTheme.class);
		assertEquals("721", i.getStringExtra("LanMuId"));
		assertEquals("特色美食", i.getStringExtra("LanMuName"));
		assertEquals("http://news.example/Uploads/channel/721.jpg", i.getStringExtra("ChannelLogo"));

		// A web channel opens NewsWebView. Its title extra is keyed "Title", not "title" as in the
		// service grid.
		i = tap("旅游线路", NewsWebView.class);
		assertEquals("http://news.example/wap/xianlu.html", i.getStringExtra("PageUrl"));
		assertEquals("旅游线路", i.getStringExtra("Title"));

		// The 我是拍客 channel is expected to name AllBaoLiaoFragment as the started component.
		tap("我是拍客", AllBaoLiaoFragment.class);
	}

	/** 下拉刷新时栏目获取失败：告知，刷新结束 */
	@Test
	public void failedRefreshIsToldAndEnds() throws Exception {
		Host.server();
		assertFalse(Host.refreshFailing(Host.open(DepartmentActivity.class, null)));
		assertEquals("栏目获取失败", ShadowToast.getTextOfLatestToast());
	}
}
