/*
 * Opens BianMinItem with the extras the service grid passes for a web service. It then checks the
 * title, the loaded page, the share parameters for each platform and the back button.
 */
package com.evnedor.jingangshanfabu.activity.bianmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BianMinItemTest {
	static final String URL = "http://m.weather.com.cn/mweather/101250101.shtml";

	/** 便民服务的“天气预报”（BianMinActivity所传参数）：网页页显示名称并打开地址；分享交出标题、地址和图标，短信只发标题加地址；返回关闭 */
	@Test
	public void serviceTileOpensPageSharesAndCloses() throws Exception {
		Intent i = new Intent().putExtra("PageUrl", URL).putExtra("LogoUrl", "http://api.example/upload/convenience/tianqi.png").putExtra("title", "天气预报");
		BianMinItem page = Host.open(BianMinItem.class, i);
		assertEquals("天气预报", ((TextView) page.findViewById(R.id.txtBianMinItemTitle)).getText().toString());
		assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.wvBianMin)).getLastLoadedUrl());

		page.findViewById(R.id.imgShare).performClick();
		// lastShare holds one parameter set per platform name. The weibo set gets the title, the
		// address and the logo. The short-message set gets no image, and its text is the title
		// followed directly by the address with no gap.
		Platform.ShareParams weibo = OnekeyShare.lastShare.get("SinaWeibo"), sms = OnekeyShare.lastShare.get("ShortMessage");
		assertEquals("天气预报", weibo.title);
		assertEquals(URL, weibo.url);
		assertEquals("http://api.example/upload/convenience/tianqi.png", weibo.imageUrl);
		assertEquals("", sms.imageUrl);
		assertEquals("天气预报" + URL, sms.text);

		page.findViewById(R.id.imgBianMinItemBack).performClick();
		// The back button must finish the screen.
		assertTrue(page.isFinishing());
	}
}
