/*
 * Plays one video named by the "ID" extra and handles its votes, collection and comments. onCreate
 * requests the detail, whose reply fills the text and vote counts and starts playback, and it
 * loads the first comment page. Comments live in an ArrayAdapter of "nickname：content" strings:
 * pull-down clears it and fetches the first page, pull-up asks for more starting at the current
 * count, and both replies append through commHandler. Posting a comment replies to the same
 * handler with what == 2, which clears the input and reloads from the top.
 */
package com.evnedor.jingangshanfabu.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evnedor.base.API;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.news.UserCollects;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.db.video.MediaList;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放：顶、踩、收藏，评论列表（下拉刷新、上拉更多）与发表评论
 */
public class VideoMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
	/**
	 * The video ID from the launching intent; every request on this screen is keyed by it.
	 */
	private String id;
	private Button btnDing, btnCai;
	private EditText etComment;
	private ArrayAdapter<String> comments;
	private PullToRefreshScrollView svComments;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// On any failure obj carries the message text, and the detail, counts and player stay
			// unset.
			if (msg.what != 1) {
				Toast.makeText(VideoMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			// Only the first MediaList of the reply is used.
			MediaList m = ((List<MediaList>) msg.getData().getParcelableArrayList("list").get(0)).get(0);
			((TextView) findViewById(R.id.video_detail)).setText(m.getDetail());
			btnDing.setText("顶 " + m.getDingCount());
			btnCai.setText("踩 " + m.getCaiCount());
			VideoView video = (VideoView) findViewById(R.id.video_view);
			// The controller is attached before the URI is set, and playback starts as soon as the
			// detail arrives.
			video.setMediaController(new MediaController(VideoMainActivity.this));
			video.setVideoURI(Uri.parse(m.getVideoUrl()));
			video.start();
		}
	};

	/** 顶、踩的回复带回新的次数 */
	private Handler voteHandler(final Button button, final String word) {
		// A new handler is built for each click and bound to one button and label, so a reply only
		// rewrites the button that sent it; on success the first string is the new count, e.g. "顶
		// " plus "12" gives "顶 12".
		return new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					button.setText(word + ((List<String>) msg.getData().getParcelableArrayList("list").get(0)).get(0));
				} else {
					Toast.makeText(VideoMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Handler commHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Stops the refresh indicator on every reply, including comment posts and failures.
			svComments.onRefreshComplete();
			switch (msg.what) {
			// A page of comments is appended in reply order, so a fresh load relies on
			// onPullDownToRefresh having cleared the adapter first.
			case 1:
				for (BaoLiaoCommModel c : (List<BaoLiaoCommModel>) msg.getData().getParcelableArrayList("list").get(0)) {
					comments.add(c.getUserNickName() + "：" + c.getCommentContent());
				}
				break;
			// A post reply: after the toast, the input is cleared and the list is reloaded through
			// the pull-down path.
			case 2:
				Toast.makeText(VideoMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				etComment.setText("");
				onPullDownToRefresh(svComments);
				break;
			default:
				Toast.makeText(VideoMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private Handler collectHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == API.HANDLER_GETDATA_SUCCESS) {
				// On a successful collect, the local row stored under this video's id takes the
				// first string of the reply as its ID and is saved; the toast shows in every case.
				UserCollects c = getHelper().get_collects().queryForId(id);
				if (c != null) {
					c.setID(((List<String>) msg.getData().getParcelableArrayList("list").get(0)).get(0));
					getHelper().get_collects().update(c);
				}
			}
			Toast.makeText(VideoMainActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_main);
		id = getIntent().getStringExtra("ID");
		((TextView) findViewById(R.id.video_title)).setText(getIntent().getStringExtra("Title"));
		btnDing = (Button) findViewById(R.id.video_ding);
		btnCai = (Button) findViewById(R.id.video_cai);
		etComment = (EditText) findViewById(R.id.video_comm_word);
		comments = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		((ListView) findViewById(R.id.video_comments)).setAdapter(comments);
		svComments = (PullToRefreshScrollView) findViewById(R.id.video_scroll);
		// BOTH turns on pull-down and pull-up, which this activity handles itself as the
		// OnRefreshListener2.
		svComments.setMode(PullToRefreshBase.Mode.BOTH);
		svComments.setOnRefreshListener(this);
		btnDing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				video_ding(VideoMainActivity.this, API.VIDEO_DING_URL, id, new Messenger(voteHandler(btnDing, "顶 ")));
			}
		});
		btnCai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				video_cai(VideoMainActivity.this, API.VIDEO_CAI_URL, id, new Messenger(voteHandler(btnCai, "踩 ")));
			}
		});
		findViewById(R.id.video_collect).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UserInfoModel user = Assistant.getUserInfoByOrm(VideoMainActivity.this);
				if (user == null) {
					startActivity(new Intent(VideoMainActivity.this, LoginActivity.class));
					return;
				}
				// The row is stored locally before the request, so collectHandler can find and
				// update it when the reply arrives; collect type "2" matches VideoTabActivity.
				UserCollects c = new UserCollects();
				c.setCollectID(id);
				c.setUserGUID(user.getUserGUID());
				c.setUserName(user.getUserName());
				c.setCollectType("2");
				c.setStid("56");
				getHelper().get_collects().createOrUpdate(c);
				add_user_collects(VideoMainActivity.this, "http://news.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect",
						"2", "56", id, user.getUserGUID(), user.getUserName(), new Messenger(collectHandler));
			}
		});
		findViewById(R.id.video_comm_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Content is trimmed, so whitespace-only text is rejected; emptiness is checked
				// before login, so an empty comment never sends the user to the login screen.
				String content = etComment.getText().toString().trim();
				UserInfoModel user = Assistant.getUserInfoByOrm(VideoMainActivity.this);
				if (content.length() == 0) {
					Toast.makeText(VideoMainActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else if (user == null) {
					startActivity(new Intent(VideoMainActivity.this, LoginActivity.class));
				} else {
					insert_video_comments(VideoMainActivity.this, API.VIDEO_COMMENTS_INSERT_URL, HttpUtils_2.Encoded(content),
							user.getUserGUID(), id, new Messenger(commHandler));
				}
			}
		});
		findViewById(R.id.video_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		get_video_detail(this, API.VIDEO_DETAIL_URL, id, new Messenger(handler));
		// Loads the first comment page through the same method as a pull-down.
		onPullDownToRefresh(svComments);
	}

	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Clearing happens before the request, not in the reply, so a failed reload leaves the
		// list empty.
		comments.clear();
		get_video_comments_xiala(this, API.VIDEO_COMMENTS_XIALA_URL, "10", id, "1", new Messenger(commHandler));
	}

	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The offset is the number of comments shown, e.g. "10" after one full page, and the reply
		// is appended after them.
		get_video_comments_shangla(this, API.VIDEO_COMMENTS_SHANGLA_URL, "10", String.valueOf(comments.getCount()), id, "1",
				new Messenger(commHandler));
	}
}
