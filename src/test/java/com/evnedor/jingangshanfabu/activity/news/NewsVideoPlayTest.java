/*
 * Checks that an .mp4 link tapped inside article 24 starts NewsVideoPlay, and that the player
 * loads that address and starts playing. The link goes straight to the WebViewClient's
 * shouldOverrideUrlLoading, and the intent it produces is then opened as the player.
 */
package com.evnedor.jingangshanfabu.activity.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.evnedor.Host;
import com.evnedor.jingangshanfabu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class NewsVideoPlayTest {

	/** 新闻正文里点视频链接：打开播放页，VideoView播放该地址 */
	@Test
	public void videoLinkInArticlePlaysTheVideo() throws Exception {
		Host.server();
		Intent detail = new Intent().putExtra("ID", "5e1d7a20-6c3b-4f8e-9d21-000000000024").putExtra("ResourceType", "1");
		NewsDetailActivity article = Host.open(NewsDetailActivity.class, detail);
		WebView page = (WebView) article.findViewById(R.id.detail_webview);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://news.example/video/24.mp4");
		Intent i = Host.next();
		assertEquals(NewsVideoPlay.class.getName(), i.getComponent().getClassName());

		NewsVideoPlay play = Host.open(NewsVideoPlay.class, i);
		// The VideoView is the first child of the content root, so the player uses it as its whole
		// content view.
		VideoView video = (VideoView) ((ViewGroup) play.findViewById(android.R.id.content)).getChildAt(0);
		ShadowVideoView shadow = shadowOf(video);
		assertEquals("http://news.example/video/24.mp4", shadow.getVideoURIString());
		// START is the state ShadowVideoView records once start has been called on the view.
		assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
	}
}
