/*
 * Exercises the question-and-reply screens under Robolectric against the server from Host.server:
 * the paged list with its ad strip, the detail page, asking a question, the user's progress list
 * and the area picker. Pulls are made by calling the activity's private mOnRefreshListener through
 * reflection and then Host.runServices, not by scrolling. Screens that need a user are first
 * opened without one, which must redirect to LoginActivity and finish the screen. They are opened
 * again after Host.login.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.wenzheng.MyWenzhengModel;
import com.evnedor.jingangshanfabu.db.wenzheng.WenZhengModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WenZhengTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/**
	 * Collects the WenZhengModel ID of every adapter item in order; used to pick a row's ID and to
	 * check for duplicates.
	 */
	private static List<String> ids(ListView lv) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			ids.add(((WenZhengModel) lv.getAdapter().getItem(i)).getID());
		return ids;
	}

	@SuppressWarnings("unchecked")
	private static void pull(WenZhengActivity a, boolean up) throws Exception {
		// Reads the listener by its field name, so renaming mOnRefreshListener makes this throw
		// NoSuchFieldException; up asks for the next page, down reloads.
		Field f = WenZhengActivity.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 l = (PullToRefreshBase.OnRefreshListener2) f.get(a);
		PullToRefreshBase v = (PullToRefreshBase) a.findViewById(R.id.pull_refresh_scrollview);
		if (up)
			l.onPullUpToRefresh(v);
		else
			l.onPullDownToRefresh(v);
		// Callers read the list only after this, since the page comes from the server.
		Host.runServices();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void assertOpened(Class<?> cls, Intent i) {
		assertEquals(cls.getName(), i.getComponent().getClassName());
	}

	@Test
	public void listWithAdsRefreshesAndLoadsMoreUntilNoMoreData() throws Exception {
		WenZhengActivity a = Host.open(WenZhengActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.lvWenZheng);
		// The first page holds ten rows, and the ad strip is visible with one dot per ad, two
		// here.
		assertEquals(10, lv.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlAD).getVisibility());
		assertEquals(2, ((LinearLayout) a.findViewById(R.id.ovalLayout)).getChildCount());
		int before;
		// Pulls up until a pull adds nothing, so before ends as the final count; with pages of 10,
		// 10 and 3 rows the count goes 10, 20, 23, 23, and before is 23.
		do {
			before = lv.getAdapter().getCount();
			pull(a, true);
		} while (lv.getAdapter().getCount() > before);
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		assertTrue(before > 10);
		// All IDs differ, so no page was appended twice.
		assertEquals(before, new HashSet<String>(ids(lv)).size());
		// A pull down reloads only the first page, back to ten rows.
		pull(a, false);
		assertEquals(10, lv.getAdapter().getCount());
	}

	@Test
	public void openedOfflineThenPulledUpShowsTheRows() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The activity opens with no active network, then the saved info is restored so the pull
		// up can reach the server and must bring rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		WenZhengActivity a = Host.open(WenZhengActivity.class, new Intent());
		shadowOf(cm).setActiveNetworkInfo(online);
		pull(a, true);
		assertTrue(((ListView) a.findViewById(R.id.lvWenZheng)).getAdapter().getCount() > 0);
	}

	@Test
	public void rowAndButtonsOpenTheirScreens() throws Exception {
		WenZhengActivity a = Host.open(WenZhengActivity.class, new Intent());
		ListView lv = (ListView) a.findViewById(R.id.lvWenZheng);
		// Position and id 3 pick the fourth row, whose ID must reach the detail screen as the ID
		// extra.
		lv.performItemClick(null, 3, 3);
		Intent i = Host.next();
		assertOpened(WenZhengDetailActivity.class, i);
		assertEquals(ids(lv).get(3), i.getStringExtra("ID"));
		a.findViewById(R.id.txtProgressSelect).performClick();
		assertOpened(WenZhengProgressActivity.class, Host.next());
		a.findViewById(R.id.txtAreaSelect).performClick();
		assertOpened(ProvinceAreaActivity.class, Host.next());
	}

	@Test
	public void detailShowsTheQuestionAndItsReplyByIDOrFromAnAdTap() throws Exception {
		// Question 5 has a reply, shown as the office, the time in brackets and the text on a new
		// line; question 6 has none and shows the no-reply text.
		Activity d = Host.open(WenZhengDetailActivity.class, new Intent().putExtra("ID", "5"));
		assertEquals("红军路夜间路灯不亮", text(d, R.id.txtTitle));
		assertEquals("井冈山市城市管理局 回复（2015-06-11 09:30:00）：\n已安排维修，红军路路灯现已恢复照明。", text(d, R.id.txtReply));
		d = Host.open(WenZhengDetailActivity.class, new Intent().putExtra("ID", "6"));
		assertEquals("暂无回复", text(d, R.id.txtReply));
		AdapterView<?> ads = (AdapterView<?>) Host.open(WenZhengActivity.class, new Intent()).findViewById(R.id.adgallery);
		// Idling the main looper lets any posted start run before Host.next is checked: the first
		// ad must start nothing, and the second opens its question's detail.
		ads.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Host.next());
		ads.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		d = Host.open(WenZhengDetailActivity.class, Host.next());
		assertEquals("景区旺季门票能否网上预约？", text(d, R.id.txtTitle));
	}

	@Test
	public void askingNeedsLoginTitleAndContentThenShowsInMyProgress() throws Exception {
		WenZhengActivity a = Host.open(WenZhengActivity.class, new Intent());
		// Without a user, asking shows a toast, opens LoginActivity and finishes the list screen.
		a.findViewById(R.id.txtQuestion).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertOpened(LoginActivity.class, Host.next());
		assertTrue(a.isFinishing());

		Host.login("zhangwei", "zw123456");
		a = Host.open(WenZhengActivity.class, new Intent());
		a.findViewById(R.id.txtQuestion).performClick();
		AskQuestionActivity q = Host.open(AskQuestionActivity.class, Host.next());
		// The spinner lists each leader as area plus title; it is left on its first entry, whose
		// area the saved question must carry.
		Spinner leaders = (Spinner) q.findViewById(R.id.spLeader);
		assertEquals(Arrays.asList("吉州区 区长周文", "井冈山市 市长赵云峰"),
				Arrays.asList(leaders.getAdapter().getItem(0), leaders.getAdapter().getItem(1)));
		// nanoTime keeps the title unique, so the lookup in the progress list finds this question
		// only.
		String title = "夜市噪音何时整治" + System.nanoTime();
		q.findViewById(R.id.txtSubmit).performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		((EditText) q.findViewById(R.id.edtTitle)).setText(title);
		q.findViewById(R.id.txtSubmit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		// After two refused submits nothing must have been queued, so runServices must report 0.
		assertEquals(0, Host.runServices());
		((EditText) q.findViewById(R.id.edtContent)).setText("上次反映的夜市噪音问题，现在情况如何？");
		q.findViewById(R.id.txtSubmit).performClick();
		Host.runServices();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(q.isFinishing());

		ListView lv = (ListView) Host.open(WenZhengProgressActivity.class, new Intent()).findViewById(R.id.lvProgress);
		MyWenzhengModel mine = null;
		// Keeps the last row whose title matches; if none matches, mine stays null and the next
		// line throws NullPointerException.
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((MyWenzhengModel) lv.getAdapter().getItem(i)).getPoliticsTitle().equals(title))
				mine = (MyWenzhengModel) lv.getAdapter().getItem(i);
		assertEquals("吉州区", mine.getPoliticsAreaName());
		// A new question must start at progress "1".
		assertEquals("1", mine.getProgress());
	}

	@Test
	public void progressNeedsLogin() throws Exception {
		// Opened with no user, the progress screen starts LoginActivity and finishes itself.
		Activity p = Host.open(WenZhengProgressActivity.class, new Intent());
		assertOpened(LoginActivity.class, Host.next());
		assertTrue(p.isFinishing());
	}

	@Test
	public void choosingAnAreaShowsItsQuestionsAndTheAreasBelow() throws Exception {
		ProvinceAreaActivity p = Host.open(ProvinceAreaActivity.class, new Intent().putExtra("localsearch", "aaa"));
		ListView areas = (ListView) p.findViewById(R.id.lvArea);
		ListView questions = (ListView) p.findViewById(R.id.lvWenZheng);
		// Walks province, city and county in turn, clicking each name at its position and loading
		// that level before the next search.
		for (String name : new String[] { "江西省", "吉安市", "井冈山市" }) {
			int i = 0;
			// Matches by equals on the adapter item, so the items must be the area names as
			// strings.
			while (!areas.getAdapter().getItem(i).equals(name))
				i++;
			areas.performItemClick(null, i, i);
			Host.runServices();
		}
		assertEquals("井冈山市", text(p, R.id.txtAreaName));
		// At the county the question list shows IDs 5 then 3, and the area list shows its towns,
		// starting with 茨坪镇.
		assertEquals(Arrays.asList("5", "3"), ids(questions));
		assertEquals("茨坪镇", areas.getAdapter().getItem(0));
		areas.performItemClick(null, 0, 0);
		Host.runServices();
		// Choosing the town lists its own questions, 10 then 6, while the area list keeps the same
		// towns.
		assertEquals(Arrays.asList("10", "6"), ids(questions));
		assertEquals("茨坪镇", areas.getAdapter().getItem(0));
	}
}
