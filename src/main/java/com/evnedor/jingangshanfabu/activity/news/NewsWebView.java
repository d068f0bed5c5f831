/*
 * Reads PageUrl, Title and LogoUrl from the intent once in onCreate and keeps them in fields, so
 * sharing can use them later. onClick serves both the back button and the share button: back
 * finishes, and any other id builds a one-key share of the page that was loaded.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;

/** 网页：标题栏显示Title，WebView打开PageUrl，可分享 */
public class NewsWebView extends BaseActivity implements View.OnClickListener {
	private String PageUrl, Title, LogoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_webview);
		PageUrl = getIntent().getStringExtra("PageUrl");
		Title = getIntent().getStringExtra("Title");
		LogoUrl = getIntent().getStringExtra("LogoUrl");
		((TextView) findViewById(R.id.txt_title)).setText(Title);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.imgShare).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在当前WebView内打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(PageUrl);
	}

	@Override
	public void onClick(View v) {
		// Every click that is not back falls through to sharing; only these two buttons are
		// registered with this listener.
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// The SDK is initialised on every share, before the share panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle(Title);
		oks.setTitleUrl(PageUrl);
		// The share text joins the title and the page address with nothing between them.
		oks.setText(Title + PageUrl);
		oks.setImageUrl(LogoUrl);
		oks.setUrl(PageUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(PageUrl);
		oks.show(this);
	}
}
