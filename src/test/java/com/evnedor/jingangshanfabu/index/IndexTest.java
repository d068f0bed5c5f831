/*
 * Tests the start page, the first-run guide and the main news screen under Robolectric against the
 * server from Host.server. It checks which screen follows which, push registration and its
 * setting, the side menus, the network banner, a double back to exit, the home list's pulls and
 * offline cache, and where each row, tile and ad leads. taps() clicks each view, or each adapter
 * item in turn, runs the services and records what the next intent targets, so one string compares
 * a whole screen's routing. Delays are passed with later(), which moves the main looper clock.
 */
package com.evnedor.jingangshanfabu.index;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ToggleButton;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsActivityTab;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.startpage.StartPageActivity;
import com.evnedor.jingangshanfabu.setting.SettingActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
	@BeforeClass
	public static void server() throws Exception {
		Host.server();
	}

	/** What tapping each view (each item of an AdapterView) opens: class names (less "Activity"), or actions. */
	public static String taps(Activity a, int... ids) throws Exception {
		String s = "";
		for (int id : ids) {
			View v = a.findViewById(id);
			// An AdapterView is tapped once per item and any other view once; every tap must start
			// something, since the result of Host.next() is dereferenced.
			for (int i = 0; i < (v instanceof AdapterView ? ((AdapterView<?>) v).getCount() : 1); i++) {
				if (v instanceof AdapterView)
					((AdapterView<?>) v).performItemClick(null, i, i);
				else
					v.performClick();
				Host.runServices();
				Intent n = Host.next();
				// Strips the package and a trailing "Activity", so com.x.NewsWebViewActivity gives
				// NewsWebView; intents without a component, such as a dial or a chooser, are
				// recorded by their action.
				s += " " + (n.getComponent() == null ? n.getAction() : n.getComponent().getClassName().replaceAll(".*\\.|Activity$", ""));
			}
		}
		return s.trim();
	}

	static void later(int seconds) {
		// Moves the main looper clock forward and runs the delayed posts that fall due; later(0)
		// runs only work already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void offline(Activity a) {
		// Clears the shadow's active network, so code that asks for it sees none.
		shadowOf((ConnectivityManager) a.getSystemService("connectivity")).setActiveNetworkInfo(null);
	}

	static LeadActivity lastGuidePage(Intent i) throws Exception {
		LeadActivity l = Host.open(LeadActivity.class, i);
		// Hidden on the first page; the helper then shows page index 2, where tests tap the
		// button.
		assertEquals(View.GONE, l.findViewById(R.id.btnLeadStart).getVisibility());
		((ViewPager) l.findViewById(R.id.vpLead)).setCurrentItem(2);
		return l;
	}

	@Test
	public void startPageThenTheGuideOnTheFirstRunOnlyThenTheMainScreen() throws Exception {
		StartPageActivity s = Host.open(StartPageActivity.class, new Intent());
		// The start page keeps the opening picture URL in the OpenPic preferences and starts
		// nothing until 3 s have passed.
		assertEquals("http://api.example/Uploads/OpenPic/dujuan.jpg", s.getSharedPreferences("OpenPic", 0).getString("OpenPicUrl", ""));
		assertNull(Host.next());
		later(3);
		assertTrue(s.isFinishing());
		// On the first run the start page finishes and opens the guide, whose start button leads
		// to IndexNews.
		LeadActivity l = lastGuidePage(Host.next());
		assertEquals("IndexNews", taps(l, R.id.btnLeadStart));
		assertTrue(l.isFinishing());
		// later starts skip the guide, and the kept picture is not fetched again
		Robolectric.buildActivity(StartPageActivity.class).setup();
		assertEquals(1, Host.runServices());
		later(3);
		assertEquals(IndexNewsActivity.class.getName(), Host.next().getComponent().getClassName());
		// from Settings both only show and close
		s = Host.open(StartPageActivity.class, new Intent().putExtra("setting", "dfkda"));
		l = lastGuidePage(new Intent());
		l.findViewById(R.id.btnLeadStart).performClick();
		later(3);
		assertTrue(s.isFinishing() && l.isFinishing());
		assertNull(Host.next());
	}

	@Test
	public void pushRegistersAtStartUntilTurnedOffInSettings() throws Exception {
		// The flag is static, so it is reset before the check.
		XGPushManager.registered = false;
		Host.open(IndexNewsActivity.class, new Intent());
		assertTrue(XGPushManager.registered);
		ToggleButton push = (ToggleButton) Host.open(SettingActivity.class, new Intent()).findViewById(R.id.setting_pushToggle);
		// Checking and then unchecking goes through the toggle's change listener, which stores the
		// off state; the next main screen then must not register.
		push.setChecked(true);
		push.setChecked(false);
		Host.open(IndexNewsActivity.class, new Intent());
		assertFalse(XGPushManager.registered);
	}

	@Test
	public void menusBottomBarNetworkBannerAndDoubleBack() throws Exception {
		IndexNewsActivity a = Host.open(IndexNewsActivity.class, new Intent());
		a.findViewById(R.id.index_imgLeftNav).performClick();
		assertTrue(a.findViewById(R.id.gvLeftMenu).isShown());
		// Fourteen left-menu items, in order.
		assertEquals("NewsActivityTab NewsActivityTab NewsWebView NewsActivityTab Department NewsActivityTab BianMin NewsActivityTab"
				+ " NewsWebView NewsWebView GoodsCapture NewsWebView AllBaoLiaoFragment Active", taps(a, R.id.gvLeftMenu));
		a.findViewById(R.id.index_imgUser).performClick();
		assertTrue(a.findViewById(R.id.txtRightSetting).isShown());
		// Without a user the avatar and the user entry open Login; net_net, the offline banner,
		// opens the system settings.
		assertEquals("Login Login PushList PinDao MyClollection android.intent.action.CHOOSER Setting"
				+ " NewsWebView NewsWebView GoodsCapture android.settings.SETTINGS", taps(a, R.id.user_icon, R.id.txtRightUser,
				R.id.txtRightMessage, R.id.txtRightRead, R.id.txtRightCollect, R.id.txtRightRec, R.id.txtRightSetting, R.id.iv_ditu,
				R.id.iv_tianqi, R.id.iv_saoyisao, R.id.net_net));
		assertTrue(ShadowToast.showedToast("请先登录！"));
		assertFalse(a.findViewById(R.id.net_net).isShown());
		offline(a);
		// The connectivity broadcast with no network must show the banner within 3 s.
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		later(3);
		assertTrue(a.findViewById(R.id.net_net).isShown());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back only shows a warning toast; the second finishes the activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(a.isFinishing());
	}

	@SuppressWarnings("rawtypes")
	static void pull(IndexNewsActivity a, boolean up) throws Exception {
		// The pull listener belongs to the IndexActivity kept in IndexNewsActivity's private
		// news_activity field, so both fields are read by reflection.
		Field f = IndexNewsActivity.class.getDeclaredField("news_activity"), l = IndexActivity.class.getDeclaredField("mOnRefreshListener");
		f.setAccessible(true);
		l.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2 r = (PullToRefreshBase.OnRefreshListener2) l.get(f.get(a));
		PullToRefreshBase v = (PullToRefreshBase) a.findViewById(R.id.pull_refresh_scrollview);
		if (up)
			r.onPullUpToRefresh(v);
		else
			r.onPullDownToRefresh(v);
		Host.runServices();
		// Runs main-looper work that is already due after the replies.
		later(0);
	}

	@Test
	public void homeListWithPicturesPullsAndComesFromTheCacheOffline() throws Exception {
		IndexNewsActivity a = Host.open(IndexNewsActivity.class, new Intent());
		AdapterView<?> list = (AdapterView<?>) a.findViewById(R.id.xlvIndexList);
		later(0);
		// The home list has 19 rows: row 0 shows one picture and row 2 a strip of pictures.
		assertEquals(19, list.getCount());
		assertTrue(list.getChildAt(0).findViewById(R.id.imgPic).isShown());
		assertTrue(list.getChildAt(2).findViewById(R.id.llPics).isShown());
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) a.findViewById(R.id.pull_refresh_scrollview);
		// A pull up past the end shows the no-more text and leaves only pull-down; a pull down
		// restores BOTH and reloads the same 19 rows.
		pull(a, true);
		assertTrue(a.findViewById(R.id.more_text_id).isShown());
		assertEquals(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH, ptr.getMode());
		pull(a, false);
		assertEquals(PullToRefreshBase.Mode.BOTH, ptr.getMode());
		assertEquals(19, list.getCount());
		offline(a);
		// Offline, a pull down gives the no-more-data toast.
		pull(a, false);
		assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
		a = Robolectric.buildActivity(IndexNewsActivity.class, new Intent()).setup().get();
		// the cached banner shows before any reply
		assertEquals(View.VISIBLE, a.findViewById(R.id.ad_index).getVisibility());
		// Once the replies arrive, the new instance's list is back to 19 rows and the banner
		// stays.
		Host.runServices();
		assertEquals(19, ((AdapterView<?>) a.findViewById(R.id.xlvIndexList)).getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ad_index).getVisibility());
	}

	@Test
	public void rowsTilesAndAdsOpenTheirTargets() throws Exception {
		IndexNewsActivity a = Host.open(IndexNewsActivity.class, new Intent());
		// One route per home row, nineteen in order; the tile grid and the ad gallery are checked
		// the same way.
		assertEquals("ActiveWebView ActiveWebView ImageDetail NewsTheme NewsDetail GoodsDetail VideoMain"
				+ " ActiveWebView BaoliaoDetail NewsActivityTab GoodsIndex VideoTab Active AllBaoLiaoFragment"
				+ " NewsActivityTab GoodsIndex VideoTab Active AllBaoLiaoFragment", taps(a, R.id.xlvIndexList));
		assertEquals("NewsActivityTab NewsActivityTab Department NewsActivityTab BianMin NewsWebView NewsActivityTab NewsActivityTab"
				+ " NewsWebView NewsWebView GoodsCapture NewsWebView AllBaoLiaoFragment Active", taps(a, R.id.gv_xlvIndexList));
		assertEquals("Active ActiveWebView GoodsList GoodsDetail NewsDetail", taps(a, R.id.adgallery));
	}

	@Test
	public void newsRowsOpenTheChannelsOfTheStartingParent() throws Exception {
		AdapterView<?> list = (AdapterView<?>) Host.open(IndexNewsActivity.class, new Intent()).findViewById(R.id.xlvIndexList);
		// Rows 9 and 14 open NewsActivityTab, whose tab strip must have four children; that count
		// depends on the news parent TestMyApplication restores.
		for (int row : new int[] { 9, 14 }) {
			list.performItemClick(null, row, row);
			NewsActivityTab tab = Host.open(NewsActivityTab.class, Host.next());
			assertEquals(4, ((ViewGroup) tab.findViewById(R.id.tab_content)).getChildCount());
		}
	}

	@Test
	public void themeRowGivesTheThemeItsTitle() throws Exception {
		AdapterView<?> list = (AdapterView<?>) Host.open(IndexNewsActivity.class, new Intent()).findViewById(R.id.xlvIndexList);
		// Row 3 opens NewsTheme, and its channel title must show the theme name with the 专题：
		// prefix.
		list.performItemClick(null, 3, 3);
		NewsTheme theme = Host.open(NewsTheme.class, Host.next());
		assertEquals("专题：纪念井冈山会师", ((TextView) theme.findViewById(R.id.newpage_content_list_channetitle)).getText());
	}
}
