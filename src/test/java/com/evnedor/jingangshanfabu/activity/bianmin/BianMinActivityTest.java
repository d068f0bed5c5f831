/*
 * Checks that the convenience service grid sends each kind of service to the right place. tap
 * finds a tile by the label its row view shows, clicks it and returns what Host.next gives, so
 * each assertion reads the extras of the screen just started. A name missing from the grid fails
 * with an AssertionError naming it.
 */
package com.evnedor.jingangshanfabu.activity.bianmin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.company.CompanySocialActivity;
import com.evnedor.jingangshanfabu.activity.news.NewsTheme;
import com.evnedor.jingangshanfabu.activity.newspapers.NewsPageKindsListActivity;
import com.evnedor.jingangshanfabu.activity.shangxun.ShXunActivity;
import com.evnedor.jingangshanfabu.activity.wenzheng.WenZhengActivity;
import com.evnedor.jingangshanfabu.activity.zhoubian.ZhouBianIndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BianMinActivityTest {
	private AdapterView<?> grid;

	/** 点名为name的服务，返回随后打开的页面 */
	private Intent tap(String name) {
		// Each position's view is built afresh only to read its label, and the first tile with
		// exactly that label is clicked.
		for (int i = 0; i < grid.getCount(); i++)
			if (name.equals(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.department_item_text)).getText())) {
				grid.performItemClick(null, i, i);
				return Host.next();
			}
		throw new AssertionError(name);
	}

	/** 便民服务：网页服务打开网页，办事指南、供求信息、问政、周边、电子报、企业社会打开各自栏目，其余告知内容 */
	@Test
	public void eachKindOfServiceOpensOrTells() throws Exception {
		Host.server();
		grid = Host.open(BianMinActivity.class, null).findViewById(R.id.lvConvenience);
		// The grid is expected to hold nine tiles.
		assertEquals(9, grid.getCount());

		// A web-page service opens BianMinItem with its page address, title and logo. These are
		// the same extras BianMinItemTest passes in.
		Intent i = tap("天气预报");
		assertEquals(BianMinItem.class.getName(), i.getComponent().getClassName());
		assertEquals("http://m.weather.com.cn/mweather/101250101.shtml", i.getStringExtra("PageUrl"));
		assertEquals("天气预报", i.getStringExtra("title"));
		assertEquals("http://api.example/upload/convenience/tianqi.png", i.getStringExtra("LogoUrl"));

		i = tap("办事指南");
		assertEquals(NewsTheme.class.getName(), i.getComponent().getClassName());
		assertEquals("869", i.getStringExtra("LanMuId"));
		assertEquals("办事指南", i.getStringExtra("LanMuName"));

		assertEquals(ShXunActivity.class.getName(), tap("供求信息").getComponent().getClassName());
		assertEquals(WenZhengActivity.class.getName(), tap("问政").getComponent().getClassName());
		assertEquals(ZhouBianIndexActivity.class.getName(), tap("周边").getComponent().getClassName());
		assertEquals(NewsPageKindsListActivity.class.getName(), tap("电子报").getComponent().getClassName());
		assertEquals(CompanySocialActivity.class.getName(), tap("企业社会").getComponent().getClassName());

		// A service with no screen starts nothing, so tap returns null, and the service's content
		// is shown as a toast instead.
		assertEquals(null, tap("便民电话"));
		assertEquals("火警119，急救120，报警110，交通事故122", ShadowToast.getTextOfLatestToast());
	}
}
