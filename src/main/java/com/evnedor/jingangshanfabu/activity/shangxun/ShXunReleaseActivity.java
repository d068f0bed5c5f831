/*
 * Lets the user write a business item and post it. The channel name and ID are read from static
 * fields of ShXunActivity, so that screen must have set them before this one opens. The reply
 * arrives on the handler, which shows its text after "发布" and closes the screen only on success
 * (what == 1), so a failed post keeps what the user typed.
 */
package com.evnedor.jingangshanfabu.activity.shangxun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.util.Assistant;

/** 发布商讯: the text and phone of a business item, posted to the channel chosen last in ShXunActivity. */
public class ShXunReleaseActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_content, et_phone;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(ShXunReleaseActivity.this, "发布" + msg.obj, Toast.LENGTH_SHORT).show();
			if (msg.what == 1)
				finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shxun_release);
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		((TextView) findViewById(R.id.tv_lanmu)).setText("栏目：" + ShXunActivity.lanmuname);
		findViewById(R.id.baoliao_return).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.baoliao_return) {
			finish();
			return;
		}
		String content = et_content.getText().toString();
		// Only empty content is rejected; the phone number may be empty and is sent exactly as
		// typed.
		if (content.length() == 0) {
			Toast.makeText(this, "请输入商讯内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Longitude and latitude are read from the application object as they stand at submit
		// time, and the user's GUID comes from the local ORM store.
		MyApplication app = MyApplication.getInstance();
		insert_shxun(this, BaoLiaoAPI.API_SHXUN_INSERT_SHXUN_URL, "56", content, et_phone.getText().toString(), "1",
				ShXunActivity.lanmuID, "", "", app.lontitude + "", app.latitude + "", "1",
				Assistant.getUserInfoByOrm(this).getUserGUID(), "", new Messenger(handler));
	}
}
