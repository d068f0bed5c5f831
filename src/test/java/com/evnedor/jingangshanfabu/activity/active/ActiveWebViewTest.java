/*
 * Opens the event web page with the extras a home-page row sends, then checks its title, the
 * loaded address and the picture used when sharing.
 */
package com.evnedor.jingangshanfabu.activity.active;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsWebViewTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActiveWebViewTest {

	/** 首页的活动专题行：活动网页显示标题、打开地址，分享带上专题图 */
	@Test
	public void homeRowOpensEventPageAndSharesItsPicture() throws Exception {
		Intent i = new Intent().putExtra("Title", "井冈山杜鹃花节专题").putExtra("PageUrl", "http://api.example/app/dujuan.html")
				.putExtra("LogoUrl", "http://api.example/Uploads/Index/19.jpg").putExtra("Type", " ");
		ActiveWebView page = Host.open(ActiveWebView.class, i);
		NewsWebViewTest.assertShows(page, "井冈山杜鹃花节专题", "http://api.example/app/dujuan.html");
		page.findViewById(R.id.imgShare).performClick();
		// Reads the share recorded for QQ, which must carry LogoUrl as its image.
		assertEquals("http://api.example/Uploads/Index/19.jpg", OnekeyShare.lastShare.get("QQ").imageUrl);
	}
}
