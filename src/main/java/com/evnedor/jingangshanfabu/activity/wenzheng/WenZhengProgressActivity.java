/*
 * Lists the signed-in user's own petitions with their progress. onCreate binds a
 * WenZhengProgressAdapter to the shared list first. It then reads the stored user; with no user it
 * asks for login, opens LoginActivity and closes itself. Otherwise it requests the user's
 * petitions by GUID through getWenZhengProgress with a Messenger on the handler. The handler
 * appends the results to the same list and tells the adapter to redraw.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.wenzheng.WenZhengProgressAdapter;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.wenzheng.MyWenzhengModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问政进度
 */
public class WenZhengProgressActivity extends BaseActivity {
	/**
	 * The adapter keeps this exact list object, so it must be changed in place and never
	 * reassigned, or the ListView stops seeing new rows.
	 */
	private List<MyWenzhengModel> list = new ArrayList<MyWenzhengModel>();
	private WenZhengProgressAdapter adapter;
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// addAll appends, so a second successful response adds its rows after the first
				// ones instead of replacing them.
				list.addAll((List<MyWenzhengModel>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(WenZhengProgressActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenzheng_progress);
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter is created before the request goes out, so the handler never meets a null
		// adapter.
		adapter = new WenZhengProgressAdapter(this, list);
		((ListView) findViewById(R.id.lvProgress)).setAdapter(adapter);
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		if (user == null) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			// finish removes this screen, so returning from the login screen does not land on an
			// empty progress list.
			finish();
			return;
		}
		// The request is keyed by the user's GUID; it is reached only when a stored user exists.
		getWenZhengProgress(this, WenZhengAPI.WENZHENG_MY_API_URL, user.getUserGUID(), new Messenger(handler));
	}
}
