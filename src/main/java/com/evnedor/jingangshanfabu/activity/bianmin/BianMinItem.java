/*
 * Shows one convenience page in a WebView with a title bar and a share button. onCreate reads the
 * page URL, title and logo URL from the launching intent. onResume may replace the URL and title
 * with a clicked push notification's custom content, then calls initview to bind the title and
 * load the page. showShare builds a share dialog from the same three fields, and the nested
 * callback adjusts them per platform. Leaving by the back key, the back button or the home key
 * loads an empty URL before finishing.
 */
package com.evnedor.jingangshanfabu.activity.bianmin;

import com.evnedor.jingangshanfabu.xinge.push.PushListActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;

import com.evnedor.jingangshanfabu.R;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BianMinItem extends Activity {
	TextView txtTitle;
	private WebView webView = null;
	private ImageButton imgBianMinItemBack = null;
	/**
	 * These defaults are overwritten in onCreate by the intent extras; a missing extra makes the
	 * field null.
	 */
	private String PageUrl = "http://news.example/";
	private String titlebar = "";
	private String LogoUrl = "https://www.baidu.com/img/bd_logo1.png";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bianmin_item);
		Intent intent = getIntent();
		PageUrl = intent.getStringExtra("PageUrl");
		titlebar = intent.getStringExtra("title");
		LogoUrl = intent.getStringExtra("LogoUrl");
		txtTitle = (TextView) findViewById(R.id.txtBianMinItemTitle);
		ImageButton btnShare = (ImageButton) findViewById(R.id.imgShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showShare();
			}
		});
	}

	public void onResume() {
		super.onResume();
		// Gives the notification click that started this activity, or null when none did. onPause
		// reports the matching stop.
		XGPushClickedResult click = XGPushManager.onActivityStarted(this);
		if (click != null) {
			PushListActivity.keep(this, click);
			Toast.makeText(this, click.toString(), Toast.LENGTH_LONG).show();
			String customContent = click.getCustomContent();
			if ((customContent != null) && (customContent.length() != 0)) {
				try {
					// Custom content holding both "PageUrl" and "title" replaces both fields. A
					// missing or null key keeps the intent value, and malformed JSON is only
					// logged.
					JSONObject obj = new JSONObject(customContent);
					// 推送的自定义内容可覆盖页面地址和标题
					if (!obj.isNull("PageUrl")) {
						PageUrl = obj.getString("PageUrl");
					}
					if (!obj.isNull("title")) {
						titlebar = obj.getString("title");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Runs on every resume, after any push override, so the views are rebound and the page
		// reloads each time.
		initview();
	}

	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
	}

	private void initview() {
		txtTitle.setText(titlebar);
		imgBianMinItemBack = (ImageButton) findViewById(R.id.imgBianMinItemBack);
		imgBianMinItemBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.loadUrl("");
				BianMinItem.this.finish();
			}
		});
		webView = (WebView) findViewById(R.id.wvBianMin);
		webView.getSettings().setJavaScriptEnabled(true);// 支持js
		webView.setWebViewClient(new WebViewClient() {
			// 链接在当前WebView内打开
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(PageUrl);
	}

	@Override
	protected void onUserLeaveHint() {
		webView.loadUrl("");
		super.onUserLeaveHint();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean return_key;
		// Back is handled on key-down only; other keys get the default handling.
		if (((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			webView.loadUrl("");
			this.finish();
			return_key = true;
		} else {
			return_key = super.onKeyDown(keyCode, event);
		}
		return return_key;
	}

	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		oks.setTitle(titlebar);
		oks.setTitleUrl(PageUrl);
		// 分享文本
		String content = Html.fromHtml("刚刚看到一条便民，太赞了！朋友们快来围观~" + PageUrl).toString();
		oks.setText(content);
		oks.setImageUrl(LogoUrl);
		oks.setUrl(PageUrl);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(PageUrl);
		// 设置编辑页面自定义回调事件回调
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		oks.show(this);
	}

	public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// 短信分享不带图片，文本为标题加链接
			if (ShortMessage.NAME.equals(platform.getName())) {
				paramsToShare.setImageUrl("");
				paramsToShare.setText(titlebar + PageUrl);
			} else {
				paramsToShare.setImageUrl(LogoUrl);
			}
		}
	}
}
