/*
 * Shows one petition and its reply. onCreate takes the petition id from the intent extra "ID", or
 * from "goodsId" when "ID" is absent. It passes the id to getWenZhengDetail together with a
 * Messenger wrapping the handler. When the result comes back, the handler fills the title, info
 * line, content and reply views from the first map of the first list in the message's "list" data.
 * Any message whose what is not 1 shows msg.obj as a toast instead.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.R;

import java.util.List;
import java.util.Map;

/**
 * 问政详情：问题和回复
 */
public class WenZhengDetailActivity extends BaseActivity {
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Only what == 1 carries data; every other code is treated as an error whose obj is
			// the text to show.
			if (msg.what != 1) {
				Toast.makeText(WenZhengDetailActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			// "list" holds a list whose element 0 is itself a list of maps, and only the first map
			// is used. In the reply line below, IsReply must be exactly "False" to show 暂无回复; any
			// other value, null included, shows the department, time and content.
			Map<String, String> q = ((List<Map<String, String>>) msg.getData().getParcelableArrayList("list").get(0)).get(0);
			((TextView) findViewById(R.id.txtTitle)).setText(q.get("PoliticsTitle"));
			((TextView) findViewById(R.id.txtInfo)).setText(q.get("UserName") + "  " + q.get("CreateTime") + "  " + q.get("PoliticsAreaName") + "  " + q.get("PoliticsTypeCombine"));
			((TextView) findViewById(R.id.txtContent)).setText(q.get("PoliticsContent"));
			((TextView) findViewById(R.id.txtReply)).setText("False".equals(q.get("IsReply")) ? "暂无回复"
					: q.get("ReplyDepartment") + " 回复（" + q.get("ReplyTime") + "）：\n" + q.get("ReplyContent"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenzheng_detail);
		findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// 列表传ID，广告传goodsId
		String ID = getIntent().hasExtra("ID") ? getIntent().getStringExtra("ID") : getIntent().getStringExtra("goodsId");
		// When neither extra is present, getStringExtra returns null and that null id is still
		// sent.
		getWenZhengDetail(this, WenZhengAPI.WENZHENG_DETAIL_API_URL, ID, new Messenger(handler));
	}
}
