/*
 * Browses videos by channel, searches them, stars them and uploads new ones. The channel reply
 * builds one TextView tab per channel and selects the one matching the "videoChID" extra, or else
 * the first; selecting a tab loads that channel's videos. Channel lists, search results and my
 * uploads all arrive at videoHandler, which replaces videos and rebuilds the grid adapter, and the
 * adapter sends what 195 back with a video ID to toggle its star. An upload picks a video file,
 * sends it Base64-encoded to the last selected channel, and reloads my uploads on success.
 */
package com.evnedor.jingangshanfabu.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.base.BaseFragment;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.video.video_search_adapter;
import com.evnedor.jingangshanfabu.db.news.NewsChannelModel;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频频道（标签）、频道的视频和视频搜索；星标收藏或取消收藏；我的上传与上传视频
 */
public class VideoTabActivity extends BaseActivity {
	private List<NewsChannelModel> channels = new ArrayList<NewsChannelModel>();
	/**
	 * The grid's backing list, replaced rather than changed on each reply; item clicks index into
	 * it, so it must be the list given to the current adapter.
	 */
	private List<MediaList> videos = new ArrayList<MediaList>();
	private LinearLayout llChannels;
	private GridView gvVideos;
	private EditText etSearch;
	/**
	 * Shared by the grid adapter and the collect code, so both read the same local star rows.
	 */
	private RuntimeExceptionDao<UserCollects, String> collects;
	/**
	 * The id whose collect awaits a server reply; collectHandler uses it to find the local row.
	 */
	private String collectId;
	/**
	 * The last selected channel, which uploads are filed under; it stays null until the channel
	 * reply has selected a tab.
	 */
	private String channelId;

	private Handler channelHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				Toast.makeText(VideoTabActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			channels = (List<NewsChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
			// Stays 0, the first tab, when the extra is missing or matches no channel.
			int selected = 0;
			for (int i = 0; i < channels.size(); i++) {
				TextView tv = new TextView(VideoTabActivity.this);
				tv.setText(channels.get(i).getChannelName());
				tv.setPadding(24, 24, 24, 24);
				// The tag holds the tab's index, which select uses both for coloring and for
				// indexing channels.
				tv.setTag(i);
				tv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						select((Integer) v.getTag());
					}
				});
				llChannels.addView(tv);
				if (channels.get(i).getID().equals(getIntent().getStringExtra("videoChID"))) {
					selected = i;
				}
			}
			select(selected);
		}
	};

	/** 频道视频与搜索结果都显示在同一个表格中；195为适配器中的星标 */
	private Handler videoHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				videos = (List<MediaList>) msg.getData().getParcelableArrayList("list").get(0);
				break;
			// After the toggle the grid adapter is still rebuilt below, with the same collect DAO
			// and the current list.
			case 195:
				collect((String) msg.obj);
				break;
			default:
				// A failed load empties the grid instead of keeping the previous results.
				videos = new ArrayList<MediaList>();
				Toast.makeText(VideoTabActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
			// A new adapter is built for every message and given the current user, which is null
			// when logged out.
			gvVideos.setAdapter(new video_search_adapter(VideoTabActivity.this, videos, collects,
					Assistant.getUserInfoByOrm(VideoTabActivity.this), videoHandler));
		}
	};

	private Handler collectHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == API.HANDLER_GETDATA_SUCCESS) {
				// Finds the row by collectId, the last id starred, and stores the first string of
				// the reply as its ID.
				UserCollects c = collects.queryForId(collectId);
				if (c != null) {
					c.setID(((List<String>) msg.getData().getParcelableArrayList("list").get(0)).get(0));
					collects.update(c);
				}
			}
			Toast.makeText(VideoTabActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	};

	private Handler uploadHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(VideoTabActivity.this, "上传" + msg.obj, Toast.LENGTH_SHORT).show();
			// A successful upload switches the grid to my uploads, which includes the new video.
			if (msg.what == 1)
				mine();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_tab);
		collects = getHelper().get_collects();
		llChannels = (LinearLayout) findViewById(R.id.video_channels);
		etSearch = (EditText) findViewById(R.id.video_search_word);
		gvVideos = (GridView) findViewById(R.id.video_grid);
		gvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VideoTabActivity.this, VideoMainActivity.class);
				// The detail screen gets ID2 as its "ID" extra, together with the title.
				intent.putExtra("ID", videos.get(position).getID2());
				intent.putExtra("Title", videos.get(position).getName());
				startActivity(intent);
			}
		});
		findViewById(R.id.video_search).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String word = etSearch.getText().toString().trim();
				if (word.length() == 0) {
					Toast.makeText(VideoTabActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
					return;
				}
				// The word is trimmed and encoded first; results replace the grid just like a
				// channel list.
				video_search(VideoTabActivity.this, API.VIDEO_SEARCH_URL, HttpUtils_2.Encoded(word), "1", "56", new Messenger(videoHandler));
			}
		});
		findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.video_mine).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mine();
			}
		});
		findViewById(R.id.video_upload).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// login() already prompts and opens the login screen on null, so nothing more is
				// done here in that case.
				if (login() != null)
					startActivityForResult(new Intent(Intent.ACTION_PICK).setType("video/*"), 1);
			}
		});
		// Everything starts from the channel list; no videos load until it arrives and a tab is
		// selected.
		get_video_channe(this, API.VIDEO_CHANNE_URL, "56", "0", new Messenger(channelHandler));
	}

	private void select(int index) {
		// Repaints every tab, giving the chosen index one color and all others another.
		for (int i = 0; i < llChannels.getChildCount(); i++) {
			((TextView) llChannels.getChildAt(i)).setTextColor(i == index ? 0xFFD32F2F : 0xFF212121);
		}
		// Set before the request, so any upload made afterwards goes to this channel.
		channelId = channels.get(index).getID();
		// 频道视频列表的请求只在BaseFragment中
		new BaseFragment().get_video_list(this, API.VIDEO_LIST_XIALA_URL, "56", "20", "0", channelId, "down",
				new Messenger(videoHandler));
	}

	/** 已收藏则取消，否则收藏（CollectType 2 为视频） */
	private void collect(String id) {
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		if (user == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// Scans the user's local collect rows; a row whose CollectID matches means the video is
		// starred, so the star is removed on the server using that row's ID.
		for (UserCollects c : collects.queryForEq("UserGUID", user.getUserGUID())) {
			if (c.getCollectID().equals(id)) {
				del_user_collects(this, "http://news.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect", c.getID(),
						new Messenger(collectHandler));
				collects.deleteById(id);
				return;
			}
		}
		// No matching row: a new video collect (type "2") is stored locally, then sent to the
		// server.
		UserCollects c = new UserCollects();
		c.setCollectID(id);
		c.setUserGUID(user.getUserGUID());
		c.setUserName(user.getUserName());
		c.setCollectType("2");
		c.setStid("56");
		collects.createOrUpdate(c);
		// Remembered so collectHandler can find this row when the reply arrives.
		collectId = id;
		add_user_collects(this, "http://news.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect", "2", "56", id,
				user.getUserGUID(), user.getUserName(), new Messenger(collectHandler));
	}

	/**
	 * Returns the logged-in user, or null after a toast and opening the login screen, so callers
	 * only need to stop on null.
	 */
	private UserInfoModel login() {
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		if (user == null) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		}
		return user;
	}

	/** 我的上传：登录用户上传的视频，与搜索结果一样显示在表格中 */
	private void mine() {
		// Results go to videoHandler and replace the grid like any other list.
		UserInfoModel user = login();
		if (user != null)
			get_myupload_video(this, API.VIDEO_MY_UPLOAD_URL, user.getUserGUID(), "1", new Messenger(videoHandler));
	}

	/** 选中的视频文件（Base64）随当前频道上传 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		// Nothing is sent when the pick is cancelled, returns no data, or the user is not logged
		// in.
		if (resultCode != RESULT_OK || data == null || user == null)
			return;
		byte[] file;
		try {
			// The whole file is read into memory and sent as one Base64 string without line
			// breaks; a read failure stops with a toast.
			file = HttpUtils_2.read(getContentResolver().openInputStream(data.getData()));
		} catch (IOException e) {
			Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// The current time in milliseconds serves as the file name and is sent twice, with "mp4"
		// as the extension whatever file was picked.
		String fileName = System.currentTimeMillis() + "";
		insert_video(this, API.VIDEO_INSERT_URL, channelId, user.getUserName(), fileName, "", "", "1",
				Base64.encodeToString(file, Base64.NO_WRAP), user.getUserGUID(), "56", "1", fileName, "mp4",
				new Messenger(uploadHandler));
	}
}
