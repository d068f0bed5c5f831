/*
 * Covers the in-app web pages: a web channel from the travel-services grid, a plain link inside an
 * article, and a web channel inside a news tab. Each test reaches the page through the screen that
 * opens it. It then checks the title label and the last URL the WebView loaded, through
 * assertShows or by searching the views with find.
 */
package com.evnedor.jingangshanfabu.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.department.DepartmentActivity;
import com.evnedor.util.Assistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsWebViewTest {

	/** 旅游服务里点网页栏目：网页页显示栏目名并打开栏目地址；分享交出标题和地址；返回关闭 */
	@Test
	public void htmlChannelOfTravelServicesOpensPageSharesAndCloses() throws Exception {
		Host.server();
		DepartmentActivity grid = Host.open(DepartmentActivity.class, null);
		GridView g = (GridView) grid.findViewById(R.id.department_item_gridview);
		// Builds each grid cell to read its label and clicks any cell labelled 旅游线路; the loop
		// never stops early, so every matching cell is clicked.
		for (int n = 0; n < g.getAdapter().getCount(); n++)
			if ("旅游线路".equals(((TextView) g.getAdapter().getView(n, null, g).findViewById(R.id.department_item_text)).getText().toString()))
				g.performItemClick(null, n, n);
		Intent i = Host.next();
		assertEquals(NewsWebView.class.getName(), i.getComponent().getClassName());

		NewsWebView page = Host.open(NewsWebView.class, i);
		assertShows(page, "旅游线路", "http://news.example/wap/xianlu.html");
		page.findViewById(R.id.imgShare).performClick();
		// The entry under the Wechat key carries the channel's title and page address.
		Platform.ShareParams shared = OnekeyShare.lastShare.get("Wechat");
		assertEquals("旅游线路", shared.title);
		assertEquals("http://news.example/wap/xianlu.html", shared.url);
		page.findViewById(R.id.btn_back).performClick();
		assertTrue(page.isFinishing());
	}

	/** 新闻正文里点普通链接：站内浏览器以“网页链接”为标题打开该链接 */
	@Test
	public void linkInArticleOpensInAppBrowser() throws Exception {
		Host.server();
		Intent detail = new Intent().putExtra("ID", "5e1d7a20-6c3b-4f8e-9d21-000000000024").putExtra("ResourceType", "1");
		NewsDetailActivity article = Host.open(NewsDetailActivity.class, detail);
		WebView web = (WebView) article.findViewById(R.id.detail_webview);
		// A link that is neither a video nor a picture opens NewsDetailWebView with the fixed
		// title 网页链接.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/wap/jgs.html");
		Intent i = Host.next();
		assertEquals(NewsDetailWebView.class.getName(), i.getComponent().getClassName());
		assertShows(Host.open(NewsDetailWebView.class, i), "网页链接", "http://news.example/wap/jgs.html");
	}

	/** 频道里的网页栏目：NewsActivityTab把栏目地址交给网页栏目页，WebView打开它 */
	@Test
	public void htmlChannelTabLoadsChannelUrl() throws Exception {
		Host.server();
		// Set before the tab opens, so the tab is created with this value already in place.
		Assistant.NEWS_PARENTER = "666";
		NewsActivityTab tab = Host.open(NewsActivityTab.class, new Intent().putExtra("SubjectName", "走进井冈山"));
		// The tab's WebView is found by searching its decor view instead of by id.
		WebView web = find(tab.getWindow().getDecorView());
		assertEquals("http://news.example/wap/jgs.html", shadowOf(web).getLastLoadedUrl());
	}

	/**
	 * Shared by both page classes, which use the same txt_title and webview ids; the URL is the
	 * last one the shadow WebView recorded as loaded.
	 */
	public static void assertShows(Activity page, String title, String url) {
		assertEquals(title, ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/**
	 * Depth-first search: returns v itself when it is a WebView, otherwise the first WebView found
	 * among its children in order, or null; for a view that is not a ViewGroup the loop never
	 * runs.
	 */
	static WebView find(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		for (int n = 0; v instanceof ViewGroup && n < ((ViewGroup) v).getChildCount(); n++) {
			WebView w = find(((ViewGroup) v).getChildAt(n));
			if (w != null)
				return w;
		}
		return null;
	}
}
