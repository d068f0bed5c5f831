/*
 * Shows one column's news in a pull-to-refresh list backed by the list field, which the adapter
 * wraps directly. onCreateView sets up the list and starts a first load. Every load goes through
 * getData, which records in more whether it is a next page and sends the reply to handler through
 * a Messenger. handler then replaces or appends items and notifies the adapter, and a click hands
 * the item to open.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evnedor.base.BaseFragment;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.news.NewsAdapter;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;
import com.evnedor.jingangshanfabu.view.tuji.ImageDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一个栏目的新闻列表（api 3）：下拉刷新，上拉加载更多；点击按ResourceFlag打开图集（1）、专题（2）或新闻详情。
 */
public class NewsActivity extends BaseFragment {
	private static final String URL = "http://news.example/interface/newsApi.ashx?action=";
	private String lanmuID;
	private PullToRefreshListView listView;
	private BaseAdapter adapter;
	private List<NewsListModel> list = new ArrayList<NewsListModel>();
	/** 正在加载的是下一页（上拉） */
	private boolean more;

	/**
	 * Only holds until onCreateView runs: if an arguments bundle exists, its "lanmuid" value
	 * replaces this one, even when that key is absent and the value is null.
	 */
	public void setLanmuID(String lanmuID) {
		this.lanmuID = lanmuID;
	}

	/**
	 * Subclasses override this to draw the same list with another adapter; onCreateView calls it
	 * once.
	 */
	BaseAdapter adapter(List<NewsListModel> list) {
		return new NewsAdapter(getActivity(), list, getFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			lanmuID = getArguments().getString("lanmuid");
		}
		listView = (PullToRefreshListView) inflater.inflate(R.layout.news_list, container, false);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(refresh);
		// Because the adapter holds the list field itself, handler only has to change list and
		// call notifyDataSetChanged.
		adapter = adapter(list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open((NewsListModel) parent.getItemAtPosition(position));
			}
		});
		// The first load is a refresh, so handler clears list before filling it.
		getData(false);
		return listView;
	}

	final PullToRefreshBase.OnRefreshListener2<ListView> refresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(false);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(true);
		}
	};

	private void getData(boolean up) {
		// Stored before the request because handler reads it when the reply comes back. A second
		// pull made before the first reply arrives overwrites it.
		more = up;
		if (up) {
			// The next page sends the current item count; for example, with 20 items shown it
			// passes "20".
			get_new_list(getActivity(), URL + "GetNewsListShangLa", "10", String.valueOf(list.size()), lanmuID, "1", "up",
					new Messenger(handler));
		} else {
			// Unlike the up branch, a refresh sends no item count, so it does not depend on how
			// many items are shown.
			get_new_list(getActivity(), URL + "GetNewsListXiaLa", "10", lanmuID, "1", "", "", new Messenger(handler));
		}
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Called for success and failure alike, so no reply leaves the list in its loading
			// state.
			listView.onRefreshComplete();
			if (msg.what == 1) {
				if (!more) {
					list.clear();
				}
				// The "list" entry is an ArrayList whose first element is itself the list of
				// models; the cast depends on that shape.
				list.addAll((List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				// Any other what code counts as an error: msg.obj must hold the message text, and
				// list is left unchanged.
				Toast.makeText(listView.getContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void open(NewsListModel n) {
		Intent intent;
		// equals is called on the constant, so a null ResourceFlag matches neither branch and
		// opens the detail screen.
		if ("1".equals(n.getResourceFlag())) {
			intent = new Intent(getActivity(), ImageDetailActivity.class);
			intent.putExtra("ID", n.getResourceGUID());
			intent.putExtra("RPID", n.getRPID());
			intent.putExtra("newspicture", n);
			HashMap<String, String> news = new HashMap<String, String>();
			news.put("Title", n.getTitle());
			news.put("SmallPicUrl", n.getSmallPicUrl());
			intent.putExtra("newdetail", news);
		} else if ("2".equals(n.getResourceFlag())) {
			intent = new Intent(getActivity(), NewsTheme.class);
			intent.putExtra("LanMuName", n.getTitle());
			intent.putExtra("LanMuId", n.getChID());
			intent.putExtra("ChannelLogo", n.getSmallPicUrl());
		} else {
			intent = new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("ID", n.getResourceGUID());
			intent.putExtra("ResourceType", n.getResourceType());
		}
		startActivity(intent);
	}
}
