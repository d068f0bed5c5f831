package com.evnedor.jingangshanfabu.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.ActiveAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.index.IndexListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表，点击打开活动页面
 */
public class ActiveActivity extends BaseActivity {
	private List<IndexListModel> actives = new ArrayList<IndexListModel>();
	private ListView lvActive;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				Toast.makeText(ActiveActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			actives = (List<IndexListModel>) msg.getData().getParcelableArrayList("list").get(0);
			List<String> titles = new ArrayList<String>();
			for (IndexListModel a : actives) {
				titles.add(a.getAppIndexTitle());
			}
			lvActive.setAdapter(new ArrayAdapter<String>(ActiveActivity.this, android.R.layout.simple_list_item_1, titles));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_list);
		lvActive = (ListView) findViewById(R.id.active_list);
		lvActive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActiveActivity.this, ActiveWebView.class);
				intent.putExtra("Title", actives.get(position).getAppIndexTitle());
				intent.putExtra("PageUrl", actives.get(position).getActiveUrl());
				intent.putExtra("LogoUrl", actives.get(position).getPicUrl());
				intent.putExtra("Type", " ");
				startActivity(intent);
			}
		});
		findViewById(R.id.active_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		get_active_list(this, ActiveAPI.ACTIVE_LIST_URL, "down", "20", "20", "0", "56", "1", new Messenger(handler));
	}
}
