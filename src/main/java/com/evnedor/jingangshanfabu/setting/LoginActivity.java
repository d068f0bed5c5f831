/*
 * Logs a user in either by name and password or through a Sina Weibo, QQ or WeChat account
 * obtained with ShareSDK. Both paths send their request through inherited methods along with a
 * Messenger wrapping handler, so results come back as messages. A message's what value decides the
 * outcome: its text is shown as a toast, or success is shown and the screen closes. Third-party
 * authorization errors take a separate path through UIHandler and handleMessage.
 */
package com.evnedor.jingangshanfabu.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.util.HttpUtils_2;

import java.util.Arrays;
import java.util.HashMap;

/** 账号登录，成功后登录用户存入本地库（UserCenterHttpService）并关闭本页 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener,
		Handler.Callback {
	private EditText ed_name, ed_password;

	/**
	 * Message 0 shows the text in obj, which must be non-null. Messages 10 and
	 * API.HANDLER_GETDATA_SUCCESS both mean success. Any other what value is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(LoginActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			case 10:
			case API.HANDLER_GETDATA_SUCCESS:
				Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ed_name = (EditText) findViewById(R.id.login_username);
		ed_password = (EditText) findViewById(R.id.login_password);
		// All six controls share this activity as their listener, and onClick tells them apart by
		// id.
		for (int id : new int[] { R.id.login_return, R.id.login_register, R.id.login_btn, R.id.login_sina,
				R.id.login_qq, R.id.login_weixin }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_return:
			finish();
			break;
		case R.id.login_register:
			startActivity(new Intent(this, RegisterActivity.class));
			// Finishing here means going back from registration does not return to this screen.
			finish();
			break;
		case R.id.login_btn:
			String name = ed_name.getText().toString().trim();
			String password = ed_password.getText().toString().trim();
			// Both fields are trimmed first, so input of only spaces counts as empty and no
			// request is sent.
			if ("".equals(name) || "".equals(password)) {
				Toast.makeText(this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				user_login(this, "http://api.newsportal.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction",
						"56", name, password, new Messenger(handler));
			}
			break;
		case R.id.login_sina:
			showUser(SinaWeibo.NAME);
			break;
		case R.id.login_qq:
			showUser(QQ.NAME);
			break;
		case R.id.login_weixin:
			showUser(Wechat.NAME);
			break;
		}
	}

	/**
	 * Registers this activity for the platform's callbacks. A null account asks for the authorized
	 * user's own data, and the result arrives in onComplete, onError or onCancel.
	 */
	private void showUser(String name) {
		Platform plat = ShareSDK.getPlatform(name);
		plat.setPlatformActionListener(this);
		plat.showUser(null);
	}

	/** 第三方授权成功：以平台账号登录（api 27），ThirdUser 1 QQ / 2 新浪 / 3 微信 */
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// The encoded platform user id serves as both name and password. The platform number is
		// the platform's position in the list plus one, so a platform not in the list would give
		// "0".
		String id = HttpUtils_2.Encoded(plat.getDb().getUserId());
		user_thread_login(this, "http://api.newsportal.example/interface/RegisterAPI.ashx?action=InsertThirdRegister", "56",
				id, id, "", "", "2",
				String.valueOf(Arrays.asList(QQ.NAME, SinaWeibo.NAME, Wechat.NAME).indexOf(plat.getName()) + 1),
				new Messenger(handler));
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		// An empty message is handed to UIHandler with this activity as callback, so the failure
		// toast comes from handleMessage.
		UIHandler.sendMessage(new Message(), this);
	}

	@Override
	public void onCancel(Platform plat, int action) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
		return false;
	}
}
