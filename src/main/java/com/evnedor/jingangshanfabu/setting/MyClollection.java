/*
 * Shows the stored user's collected news and videos in one list, loading both kinds with two
 * separate requests whose replies arrive at handler. News titles fill the top of the list and
 * video titles follow, so a position below news.size() picks a news item and any later position a
 * video. A long press asks the server to remove a collection; once that succeeds, the matching
 * local row is deleted and both lists reload.
 */
package com.evnedor.jingangshanfabu.setting;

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

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity;
import com.evnedor.jingangshanfabu.activity.video.VideoMainActivity;
import com.evnedor.jingangshanfabu.db.news.NewsCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.UserCollectionVideo;
import com.evnedor.util.Assistant;

import java.util.ArrayList;
import java.util.List;

/** 我的收藏：新闻（api 14，CollectType 1）在前、视频（2）在后，点击打开，长按取消收藏（api 13） */
public class MyClollection extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private static final String URL = "http://api.newsportal.example/interface/RegisterUserCollectAPI.ashx?action=";
	private UserInfoModel user;
	private List<NewsCollects> news = new ArrayList<NewsCollects>();
	private List<UserCollectionVideo> videos = new ArrayList<UserCollectionVideo>();
	private ArrayAdapter<String> adapter;
	/**
	 * Key of the local collection row to remove after a successful delete reply: ResourceGUID for
	 * news, ID2 for videos. It holds one pending delete, so a second long press before the reply
	 * replaces it.
	 */
	private String deleting;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case API.HANDLER_GETDATA_SUCCESS:
				// Each list reply carries its List as the first element of the "list" array.
				// Replacing one list and rebuilding from both keeps the display right whichever of
				// the two replies arrives first.
				news = (List<NewsCollects>) msg.getData().getParcelableArrayList("list").get(0);
				show();
				break;
			case 1002:
				videos = (List<UserCollectionVideo>) msg.getData().getParcelableArrayList("list").get(0);
				show();
				break;
			case 10007:
				// The local row is deleted only after the server confirms; then both lists are
				// fetched again.
				getHelper().get_collects().deleteById(deleting);
				Toast.makeText(MyClollection.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				load();
				break;
			default:
				Toast.makeText(MyClollection.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = Assistant.getUserInfoByOrm(this);
		// Without a stored user, the screen sends the user to login and returns before
		// setContentView. So load never runs, and user is non-null everywhere after this point.
		if (user == null) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_my_collection);
		findViewById(R.id.collect_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.collect_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setEmptyView(findViewById(R.id.collect_empty));
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);
		load();
	}

	private void load() {
		get_collects_list(this, URL + "GetCollectByUserGUID", "1", "56", user.getUserGUID(), new Messenger(handler));
		get_collects_list(this, URL + "GetCollectByUserGUID", "2", "56", user.getUserGUID(), new Messenger(handler));
	}

	private void show() {
		// The adapter is rebuilt from scratch, so list positions always match news followed by
		// videos.
		adapter.clear();
		for (NewsCollects n : news) {
			adapter.add(n.getTitle());
		}
		for (UserCollectionVideo v : videos) {
			adapter.add("[视频] " + v.getTitle());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;
		// With 3 news items and 2 videos, position 4 opens videos.get(1).
		if (position < news.size()) {
			intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("newsGuid", news.get(position).getResourceGUID());
		} else {
			UserCollectionVideo v = videos.get(position - news.size());
			intent = new Intent(this, VideoMainActivity.class);
			intent.putExtra("ID", v.getID2());
			intent.putExtra("Title", v.getTitle());
		}
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String collectId;
		if (position < news.size()) {
			collectId = news.get(position).getID();
			deleting = news.get(position).getResourceGUID();
		} else {
			collectId = videos.get(position - news.size()).getID();
			deleting = videos.get(position - news.size()).getID2();
		}
		del_user_collects(this, URL + "DelUserCollect", collectId, new Messenger(handler));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
