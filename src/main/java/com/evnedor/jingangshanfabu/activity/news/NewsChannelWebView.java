/*
 * A fragment whose whole view is a WebView built in code. getArguments() is read without a null
 * check, so the "PageUrl" argument must be set before the view is created.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evnedor.base.BaseFragment;

/** 网页栏目：NewsActivityTab中IsHtml的栏目，WebView打开参数PageUrl */
public class NewsChannelWebView extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of passing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString("PageUrl"));
		return webView;
	}
}
