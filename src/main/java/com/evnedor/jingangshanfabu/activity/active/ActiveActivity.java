/*
 * Shows a pull-to-refresh list of activity titles and opens the tapped item in ActiveWebView. Both
 * pull directions call get_active_list with a Messenger on the same handler. The field state
 * records which pull was last requested, and the handler clears the lists only for "down", so a
 * pull-up appends. actives and titles are kept parallel: titles feeds the ArrayAdapter, and
 * actives supplies the URLs for the same index.
 */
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表，下拉刷新、上拉加载更多，点击打开活动页面
 */
public class ActiveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * Full models kept index-aligned with titles; clear and add happen together in the handler.
	 */
	private List<IndexListModel> actives = new ArrayList<IndexListModel>();
	private List<String> titles = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private PullToRefreshListView lvActive;
	private String state;

	/**
	 * Runs on the main thread. It always stops the refresh spinner first. what 1 means a list
	 * arrived; any other value carries a message in obj.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			lvActive.onRefreshComplete();
			if (msg.what != 1) {
				Toast.makeText(ActiveActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			// state is read when the reply arrives, not when the request was sent, so with two
			// pulls in flight the latest pull decides whether rows are replaced.
			if ("down".equals(state)) {
				actives.clear();
				titles.clear();
			}
			// The "list" entry holds a single element, which is itself the list of models.
			for (IndexListModel a : (List<IndexListModel>) msg.getData().getParcelableArrayList("list").get(0)) {
				actives.add(a);
				titles.add(a.getAppIndexTitle());
			}
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_list);
		lvActive = (PullToRefreshListView) findViewById(R.id.active_list);
		lvActive.setMode(PullToRefreshBase.Mode.BOTH);
		lvActive.setOnRefreshListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
		lvActive.setAdapter(adapter);
		lvActive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// ArrayAdapter uses the position as the id, and the wrapping list passes that id
			// through, so id indexes actives even with the pull-to-refresh header in front.
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActiveActivity.this, ActiveWebView.class);
				intent.putExtra("Title", actives.get((int) id).getAppIndexTitle());
				intent.putExtra("PageUrl", actives.get((int) id).getActiveUrl());
				intent.putExtra("LogoUrl", actives.get((int) id).getPicUrl());
				intent.putExtra("Type", " ");
				startActivity(intent);
			}
		});
		findViewById(R.id.active_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The first load goes through the pull-down path, so it starts with state "down".
		onPullDownToRefresh(lvActive);
	}

	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		state = "down";
		get_active_list(this, ActiveAPI.ACTIVE_LIST_URL, state, "20", "20", "0", "56", "1", new Messenger(handler));
	}

	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		state = "up";
		// The offset is the number of rows already held. For example, with 20 rows shown, "20"
		// asks for the rows after them.
		get_active_list(this, ActiveAPI.ACTIVE_LIST_URL, state, "20", "20", String.valueOf(actives.size()), "56", "1", new Messenger(handler));
	}
}
