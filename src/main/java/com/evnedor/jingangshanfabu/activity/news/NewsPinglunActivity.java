/*
 * Lists comments and posts new ones; both kinds of request reply to the same handler. The intent
 * extras give the target id, the current follow-up count and the two flags that control posting.
 * getData stores the skip count in drop before each request, so handler knows whether to replace
 * rows or append to them. After a successful post, handler raises the shown and returned count and
 * reloads the first page.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoLiaoCommModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻或图集（DID = ResourceGUID）的跟帖列表（api 205）与发表评论（api 206）。评论成功后以结果码30带回新的跟帖数"gentie"。
 */
public class NewsPinglunActivity extends BaseActivity {
	private static final String URL = "http://news.example/interface/CommentAPI.ashx?action=";
	/**
	 * isComment and isNoNameComent are compared only with "False" and "True". Any other value,
	 * including null, means comments are allowed and guests may not post.
	 */
	private String did, gentie, isComment, isNoNameComent;
	private TextView txtGentie;
	private EditText content;
	private PullToRefreshListView listView;
	/**
	 * Each row maps "name" to the author line and "content" to the text, the keys given to the
	 * SimpleAdapter.
	 */
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;
	/** 本次请求跳过的条数，0为第一页 */
	private int drop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_pinglun);
		Intent intent = getIntent();
		did = intent.getStringExtra("DID");
		gentie = intent.getStringExtra("gentie");
		isComment = intent.getStringExtra("isComment");
		isNoNameComent = intent.getStringExtra("isNoNameComent");
		((TextView) findViewById(R.id.pinglun_title)).setText(intent.getStringExtra("Title"));
		((TextView) findViewById(R.id.pinglun_source)).setText(intent.getStringExtra("newDate") + "  "
				+ intent.getStringExtra("source"));
		txtGentie = (TextView) findViewById(R.id.pinglun_gentie);
		txtGentie.setText(gentie + " 跟帖");
		content = (EditText) findViewById(R.id.pinglun_content);
		findViewById(R.id.pinglun_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pinglun_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.pinglun_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "name", "content" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refresh);
		// The first load skips nothing, so handler replaces rows.
		getData(0);
	}

	final PullToRefreshBase.OnRefreshListener2<ListView> refresh = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getData(0);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The next page skips as many rows as are already listed; with 10 rows the request
			// passes "10".
			getData(rows.size());
		}
	};

	private void getData(int drop) {
		// Saved so handler can tell a first-page reply (0) from a next page; the reload after a
		// post sets it back to 0.
		this.drop = drop;
		get_BaoliaoComm(this, URL + "GetUp", String.valueOf(drop), "10", did, "1", new Messenger(handler));
	}

	private void send() {
		// Trimming means text made only of spaces is rejected as empty.
		String text = content.getText().toString().trim();
		UserInfoModel user = Assistant.getUserInfoByOrm(this);
		// The checks run in this order: comments disabled, empty text, then login. The request is
		// sent only when all three pass.
		if ("False".equals(isComment)) {
			Toast.makeText(this, "该新闻不支持评论", Toast.LENGTH_SHORT).show();
		} else if ("".equals(text)) {
			Toast.makeText(this, "请先输入内容", Toast.LENGTH_SHORT).show();
		} else if (user == null && !"True".equals(isNoNameComent)) {
			Toast.makeText(this, "请您先登录后再评论！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// The text is URI-encoded before sending. A logged-out user who passes the guest check
			// sends the fixed id shown instead of a user GUID.
			add_BaoliaoComm(this, URL + "InsertContent", did, Uri.encode(text), "0", "",
					user == null ? "00000000-0000-0000-0000-000000000000" : user.getUserGUID(), "1", new Messenger(handler));
		}
	}

	/** 1：评论列表（每项为一条评论及其回复）；2：评论成功；-1：没有评论（arg1为3）或评论失败 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Called for every reply type, including a post reply, so no path leaves the spinner
			// running.
			listView.onRefreshComplete();
			if (msg.what == 1) {
				// Only a first-page reply clears rows; next-page replies append.
				if (drop == 0) {
					rows.clear();
				}
				// The first element of the payload is a list of threads, each one a comment
				// followed by its replies. They are flattened so every model becomes one row, in
				// order.
				for (List<BaoLiaoCommModel> l : (List<List<BaoLiaoCommModel>>) msg.getData()
						.getParcelableArrayList("list").get(0)) {
					for (BaoLiaoCommModel c : l) {
						Map<String, String> row = new HashMap<String, String>();
						String name = c.getUserNickName();
						// An empty or null nickname shows as the anonymous label, followed by two
						// spaces and the comment time.
						row.put("name", (TextUtils.isEmpty(name) ? "网友" : name) + "  " + c.getCommentTime());
						row.put("content", c.getCommentContent());
						rows.add(row);
					}
				}
				adapter.notifyDataSetChanged();
				// Returns here so the toast below appears only for replies that are not lists.
				return;
			}
			// Both success (2) and failure replies carry their message in msg.obj.
			Toast.makeText(NewsPinglunActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			if (msg.what == 2) {
				content.setText("");
				int n = 0;
				try {
					// A missing or non-numeric count falls back to 0, so the first successful post
					// shows 1.
					n = Integer.parseInt(gentie);
				} catch (Exception e) {
				}
				gentie = String.valueOf(n + 1);
				txtGentie.setText(gentie + " 跟帖");
				// Result code 30 with the new count lets the caller update its own count. Each
				// later post replaces this result.
				setResult(30, new Intent().putExtra("gentie", gentie));
				// Reloads from the first page so the new comment appears; drop becomes 0, so rows
				// are replaced.
				getData(0);
			}
		}
	};
}
