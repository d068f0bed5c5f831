/*
 * Lists the news of one newspaper page in a pull-to-refresh scroll view; the page id comes from
 * the "LanMuId" extra and the header from "LanMuName". getData records in up whether a request is
 * a next page and sends the reply to handler through a Messenger. handler then replaces or appends
 * listData and refreshes the adapter. Tapping an item opens the article detail with its GUID and
 * resource type.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.adapter.news.ThemeNewsAdapter;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 版面新闻列表：下拉刷新，上拉加载更多
 */
public class NewsContentListActivity extends BaseActivity {
	private static final String URL = "http://newspaper.example/Interface/NewspaperInfoAPI.ashx?action=GetNewsContentInfo";
	private PullToRefreshScrollView mPullRefreshScrollView;
	private List<NewsListModel> listData = new ArrayList<NewsListModel>();
	private ThemeNewsAdapter adapter;
	/**
	 * The direction of the latest request; it is set before each request and read when the reply
	 * arrives.
	 */
	private boolean up;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Ends the refresh indicator for every reply, so a failed load does not leave it
			// spinning.
			mPullRefreshScrollView.onRefreshComplete();
			if (msg.what == 1) {
				if (!up) {
					listData.clear();
				}
				// The first element of the "list" entry holds the models; a refresh clears the old
				// items first.
				listData.addAll((List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				// A failed next-page load always reports no more data, whatever msg.obj holds. A
				// failed refresh shows the server message and keeps the old items.
				Toast.makeText(NewsContentListActivity.this, up ? "暂无更多数据" : msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newspage_content_list);
		((TextView) findViewById(R.id.editInfo_title)).setText(getIntent().getStringExtra("LanMuName"));
		findViewById(R.id.editInfo_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getData(true);
			}
		});
		MyListView listView = (MyListView) findViewById(R.id.newspage_content_listview);
		adapter = new ThemeNewsAdapter(this, listData, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NewsContentListActivity.this, NewsDetailActivity.class);
				// Items are looked up in listData by click position, so the list's positions must
				// match listData one to one.
				intent.putExtra("ID", listData.get(position).getResourceGUID());
				intent.putExtra("ResourceType", listData.get(position).getResourceType());
				startActivity(intent);
			}
		});
		getData(false);
	}

	private void getData(boolean up) {
		this.up = up;
		// Read from the intent on every call, so refreshes and next pages always target the same
		// page.
		String PagesID = getIntent().getStringExtra("LanMuId");
		if (up) {
			// A next page sends the number of items already shown, "20" when 20 are listed; a
			// refresh sends none.
			getNewspaperInfo(this, URL + "ShangLa", "", PagesID, "10", String.valueOf(listData.size()), new Messenger(handler));
		} else {
			getNewspaperInfo(this, URL + "XiaLa", "10", PagesID, "", "", new Messenger(handler));
		}
	}
}
