/*
 * Tests the company and society channel list. It must list its subchannels with their pictures,
 * open a channel's list on a tap, and report a failed pull-to-refresh.
 */
package com.evnedor.jingangshanfabu.activity.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanySocialActivityTest {

	/** 企业社会：由其意图启动，列出栏目255的子栏目及其图片，点一个打开该栏目 */
	@Test
	public void channelOpensItsList() throws Exception {
		Host.server();
		AdapterView<?> list = Host.open(CompanySocialActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CompanySocialActivity.class)).findViewById(R.id.department_item_listview);
		// There are two subchannels, and the first opens NewsTheme with its name, ID and picture
		// address.
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		Intent i = Host.next();
		assertEquals(NewsTheme.class.getName(), i.getComponent().getClassName());
		assertEquals("企业动态", i.getStringExtra("LanMuName"));
		assertEquals("761", i.getStringExtra("LanMuId"));
		assertEquals("http://news.example/Uploads/channel/761.jpg", i.getStringExtra("ChannelLogo"));
		for (int n = 0; n < list.getChildCount(); n++) {
			ImageView v = (ImageView) list.getChildAt(n).findViewById(R.id.department_item_image);
			// Each visible row is polled up to 100 times, 20 ms apart, for about two seconds. The
			// main looper is idled between tries so that a finished picture load reaches the
			// ImageView.
			for (int t = 0; t < 100 && !(v.getDrawable() instanceof BitmapDrawable); t++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue("picture of channel " + n, v.getDrawable() instanceof BitmapDrawable);
		}
	}

	/** 下拉刷新时栏目获取失败：告知，刷新结束 */
	@Test
	public void failedRefreshIsToldAndEnds() throws Exception {
		Host.server();
		// Host.refreshFailing is expected to return false, which the test name ties to the refresh
		// having ended. The failure toast must follow.
		assertFalse(Host.refreshFailing(Host.open(CompanySocialActivity.class, null)));
		assertEquals("栏目获取失败", ShadowToast.getTextOfLatestToast());
	}
}
