/*
 * Registers three pictures through article 19's JavaScript bridge and taps the second, then checks
 * the gallery it opens: position label, title, starting page, loaded images, paging and the back
 * button.
 */
package com.evnedor.jingangshanfabu.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TuJiActivityTest {
	/**
	 * Picture addresses are this prefix plus 1, 2 or 3 and ".jpg".
	 */
	static final String P = "http://news.example/Uploads/photo/19-";

	/** 新闻正文里点第二张图：图集从该图开始显示“2/3”和新闻标题，图片取自服务器；翻页后序号跟随，返回关闭 */
	@Test
	public void imageTapInArticleOpensGalleryAtThatPicture() throws Exception {
		Host.server();
		Intent detail = new Intent().putExtra("ID", "5e1d7a20-6c3b-4f8e-9d21-000000000019").putExtra("ResourceType", "1");
		NewsDetailActivity article = Host.open(NewsDetailActivity.class, detail);
		WebView page = (WebView) article.findViewById(R.id.detail_webview);
		NewsDetailActivity.JavascriptInterface2 js = (NewsDetailActivity.JavascriptInterface2) shadowOf(page).getJavascriptInterface("imagelistner");
		for (int n = 1; n <= 3; n++)
			js.setImageUri(P + n + ".jpg");
		// Opening 19-2.jpg starts the gallery at zero-based item 1, shown as the one-based label
		// "2/3".
		js.openImage(P + "2.jpg");
		Intent i = Host.next();
		assertEquals(TuJiActivity.class.getName(), i.getComponent().getClassName());

		TuJiActivity tuji = Host.open(TuJiActivity.class, i);
		TextView count = (TextView) tuji.findViewById(R.id.txt_count1);
		ViewPager pager = (ViewPager) tuji.findViewById(R.id.pager);
		assertEquals("2/3", count.getText().toString());
		assertEquals("杜鹃花开满井冈", ((TextView) tuji.findViewById(R.id.txt_title)).getText().toString());
		assertEquals(1, pager.getCurrentItem());
		// All three pages are attached as children, so each image can be checked without paging.
		assertEquals(3, pager.getChildCount());
		for (int n = 0; n < pager.getChildCount(); n++) {
			ImageView image = (ImageView) pager.getChildAt(n);
			// Images load in the background, so each one is polled for up to 100 rounds of 50 ms
			// while the main looper is drained.
			for (int t = 0; t < 100 && image.getDrawable() == null; t++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(image.getDrawable());
		}

		// Moving to item 2 updates the label to "3/3".
		pager.setCurrentItem(2);
		assertEquals("3/3", count.getText().toString());
		tuji.findViewById(R.id.btn_back).performClick();
		assertTrue(tuji.isFinishing());
	}
}
