/*
 * Collects feedback text and a contact string, posts them with the signed-in user's GUID on a
 * background thread, and reports the outcome back on the main thread through the handler. The
 * submit click checks the content, builds the form map and starts the thread. The thread only
 * parses the "Result" field and passes it as msg.obj, so all toasts and the finish() call happen
 * in handleMessage.
 */
package com.evnedor.jingangshanfabu.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.UsercenterAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：反馈内容和联系方式提交到服务器
 */
public class SetFeedback_Activity extends BaseActivity {
	/**
	 * Runs on the main thread. Any result other than the exact string "Success" is shown as a
	 * failure and leaves the screen open for another try; this includes null from a network or
	 * JSON error.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ("Success".equals(msg.obj)) {
				Toast.makeText(SetFeedback_Activity.this, "提交成功，谢谢您的反馈", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(SetFeedback_Activity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setfeedback);
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.txtSubmit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = ((EditText) findViewById(R.id.edtContent)).getText().toString().trim();
				// The content was trimmed first, so input made only of spaces counts as empty and
				// nothing is sent.
				if (content.length() == 0) {
					Toast.makeText(SetFeedback_Activity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				UserInfoModel user = Assistant.getUserInfoByOrm(SetFeedback_Activity.this);
				// Final so the worker thread can read it. It is filled completely before the
				// thread starts and is never touched afterwards.
				final Map<String, String> map = new HashMap<String, String>();
				map.put("StID", "56");
				// With no stored user, the request still goes out, carrying a fixed GUID constant
				// instead of a user's own.
				map.put("UserGUID", user == null ? "00000000-0000-0000-0000-000000000000" : user.getUserGUID());
				map.put("FeedBackContent", content);
				map.put("Contact", ((EditText) findViewById(R.id.edtContact)).getText().toString().trim());
				new Thread(new Runnable() {
					public void run() {
						// Stays null if the request or the parsing throws. The message is still
						// sent below, so the handler reports a failure instead of the screen
						// staying silent.
						String result = null;
						try {
							result = new JSONObject(HttpUtils_2.sendPOSTRequest(UsercenterAPI.USER_SUGRESS_URL, map)).getString("Result");
						} catch (Exception e) {
							Log.i("tag", "feedback " + e);
						}
						handler.obtainMessage(1, result).sendToTarget();
					}
				}).start();
			}
		});
	}
}
