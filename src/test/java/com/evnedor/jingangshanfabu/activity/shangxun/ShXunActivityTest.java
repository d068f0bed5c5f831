/*
 * Tests the 商讯 screens: channel tabs and their lists, an item's detail with anonymous comments and
 * replies, and publishing into the selected channel. Helpers such as items, open, send, row, click
 * and pull come from BaoLiaoScreens. page reaches a channel's list through reflection, and tab
 * switches channels and runs Host's services so the list can load.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.baoliao.BaoLiaoScreens;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** 商讯: channel tabs, item lists, an item and its comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class ShXunActivityTest extends BaoLiaoScreens {
	/**
	 * Reads the activity's private fragmentList and then the private lv field of fragment i. Every
	 * fragment is read as an AllShXunFragment, so a fragment of another class would make Field.get
	 * throw IllegalArgumentException.
	 */
	@SuppressWarnings("unchecked")
	static PullToRefreshListView page(ShXunActivity a, int i) throws Exception {
		Field f = ShXunActivity.class.getDeclaredField("fragmentList");
		f.setAccessible(true);
		Fragment page = ((List<Fragment>) f.get(a)).get(i);
		f = AllShXunFragment.class.getDeclaredField("lv");
		f.setAccessible(true);
		return (PullToRefreshListView) f.get(page);
	}

	static void tab(ShXunActivity a, int i) throws Exception {
		((ViewGroup) a.findViewById(R.id.tab_content)).getChildAt(i).performClick();
		Host.runServices();
	}

	@Test
	public void channelsShowTheirItemsAndOpenOne() throws Exception {
		ShXunActivity a = Host.open(ShXunActivity.class, null);
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.tab_content)).getChildCount());
		String first = items(page(a, 0));
		// The first channel lists housing items and not the second channel's electric bike, which
		// shows the lists are kept apart.
		assertTrue(first, first.contains("新城区商品房") && first.contains("老城区") && !first.contains("电动车"));

		tab(a, 1);
		assertEquals(1, ((ViewPager) a.findViewById(R.id.vpSubscription)).getCurrentItem());
		ListView lv = page(a, 1).getRefreshableView();
		assertTrue(items(page(a, 1)).startsWith("九成新电动车"));
		// Position getHeaderViewsCount is the first real row after the list's header views; it
		// opens item 3.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent next = Host.next();
		assertEquals(ShXunDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("ID"));
	}

	@Test
	public void itemDetailTakesAnonymousCommentsAndOpensMoreReplies() throws Exception {
		ShXunDetailActivity a = open(ShXunDetailActivity.class, "1");
		assertEquals("商讯详情", ((TextView) a.findViewById(R.id.btn_foodlogo)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.tv_share).getVisibility());
		assertTrue(((TextView) a.findViewById(R.id.baoliao_content)).getText().toString().startsWith("老城区两室一厅"));

		a.findViewById(R.id.txt_pinglun).performClick();
		send("还卖吗");
		// Each reply is sent from the original comment's reply button; after three replies,
		// "更多回复(1)" shows that one is held back behind the more link.
		for (String s : new String[] { "还在", "可约看", "可谈" }) {
			click(row(a, "还卖吗").findViewById(R.id.comm_reply));
			send(s);
		}
		View v = row(a, "还卖吗");
		assertTrue(text(v).startsWith("网友|"));
		TextView more = (TextView) v.findViewById(R.id.comm_more);
		assertEquals("更多回复(1)", more.getText().toString());
		// After opening more, both the first and the last reply are shown and the more link is
		// gone.
		click(more);
		v = row(a, "还卖吗");
		assertTrue(text(v).contains("还在") && text(v).contains("可谈"));
		assertEquals(View.GONE, v.findViewById(R.id.comm_more).getVisibility());
	}

	@Test
	public void publishingNeedsALoginAndPostsToTheChosenChannel() throws Exception {
		ShXunActivity a = Host.open(ShXunActivity.class, null);
		// lanmuname is static and follows the selected channel, starting with the first one.
		assertEquals("房产信息", ShXunActivity.lanmuname);
		tab(a, 1);
		tab(a, 1);
		assertEquals("二手市场", ShXunActivity.lanmuname);
		a.findViewById(R.id.tv_fabu).performClick();
		assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
		Host.login("lifang", "lf123456");
		a.findViewById(R.id.tv_fabu).performClick();
		assertEquals(ShXunReleaseActivity.class.getName(), Host.next().getComponent().getClassName());
		// Switching to the third channel before the release screen opens gives that screen 招聘求职 as
		// its channel label.
		tab(a, 2);

		ShXunReleaseActivity r = Host.open(ShXunReleaseActivity.class, null);
		assertEquals("栏目：招聘求职", ((TextView) r.findViewById(R.id.tv_lanmu)).getText().toString());
		click(r.findViewById(R.id.btn_submit));
		assertEquals("请输入商讯内容", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.et_content)).setText("招采茶工");
		r.findViewById(R.id.btn_submit).performClick();
		Host.runServices();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(r.isFinishing());

		// After publishing, refreshing the third channel lists the new item first.
		pull(page(a, 2), false);
		assertTrue(items(page(a, 2)).startsWith("招采茶工"));
	}
}
