/*
 * Lists citizen reports in two tabs, all reports or the user's own, and holds a panel for
 * publishing a new one. Rows from the local BaoliaoModel cache are shown first, and server replies
 * then replace or extend them. Control runs tab → load → one of the get_* calls → handler. The
 * flags my and up tell the handler whether to append. For publishing, onActivityResult fills
 * fileName, fileDate and video, the submit button sends them with the text, and fabuHandler clears
 * the panel and reloads.
 */
package com.evnedor.jingangshanfabu.activity.baoliao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaoLiaoAPI;
import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.baoliao.BaoliaoAdapter;
import com.evnedor.jingangshanfabu.application.MyApplication;
import com.evnedor.jingangshanfabu.db.biaoliao.BaoliaoModel;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.jingangshanfabu.setting.LoginActivity;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我是拍客: all reports (cached, pull down for the newest, up for more) or the user's own, and the
 * publishing panel (text, phone, one picture or video from the gallery or camera); a long press deletes one of my reports.
 */
public class AllBaoLiaoFragment extends BaseActivity implements View.OnClickListener {
	private List<BaoliaoModel> list = new ArrayList<BaoliaoModel>();
	private BaoliaoAdapter adapter;
	private PullToRefreshListView lv_baoliao;
	private TextView tv_all, tv_my, tv_file;
	private View ll_fabu;
	private EditText et_content, et_phone;
	private UserInfoModel user;
	/**
	 * True while the "my reports" tab is shown. It also decides whether a long press deletes a
	 * row.
	 */
	private boolean my = false;
	/**
	 * Set by load just before each request and read by handler to choose between append and
	 * replace.
	 */
	private boolean up = false;
	/**
	 * Set by onActivityResult. It picks which of the two URL arguments of insert_Baoliao carries
	 * fileName.
	 */
	private boolean video = false;
	private String fileName = "";
	/**
	 * Base64 content of the attached file, or empty when there is no attachment.
	 */
	private String fileDate = "";

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			lv_baoliao.onRefreshComplete();
			if (msg.what == 1) {
				// The clear happens when the reply arrives, so cached or old rows stay visible
				// until the new list comes in.
				if (!up)
					list.clear();
				list.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(AllBaoLiaoFragment.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};

	private Handler fabuHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The reply text in obj is appended to "发布" for both success and failure.
			Toast.makeText(AllBaoLiaoFragment.this, "发布" + msg.obj, Toast.LENGTH_SHORT).show();
			if (msg.what == 1) {
				et_content.setText("");
				// Drops the attachment so the next report does not send it again. The phone field
				// is left as entered.
				fileName = fileDate = "";
				tv_file.setText("");
				ll_fabu.setVisibility(View.GONE);
				// Reloads the current tab from the start so the new report can appear.
				load(false);
			}
		}
	};

	private Handler delHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(AllBaoLiaoFragment.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
			// The list is cleared and reloaded whatever the result, so a failed delete still
			// refreshes the rows.
			list.clear();
			adapter.notifyDataSetChanged();
			load(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_baoliao);
		tv_all = (TextView) findViewById(R.id.tv_all);
		tv_my = (TextView) findViewById(R.id.tv_my);
		tv_file = (TextView) findViewById(R.id.tv_file);
		ll_fabu = findViewById(R.id.ll_fabu);
		et_content = (EditText) findViewById(R.id.et_content);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// All these controls are routed to onClick.
		for (int id : new int[] { R.id.baoliao_return, R.id.tv_fabu, R.id.tv_all, R.id.tv_my, R.id.btn_pic,
				R.id.btn_camera, R.id.btn_video, R.id.btn_record, R.id.btn_submit })
			findViewById(id).setOnClickListener(this);
		lv_baoliao = (PullToRefreshListView) findViewById(R.id.lv_baoliao);
		// Seeds the list from the local cache so something shows before the first server reply.
		list.addAll(getHelper().get_baoliao_model().queryForAll());
		adapter = new BaoliaoAdapter(this, list);
		lv_baoliao.setAdapter(adapter);
		lv_baoliao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(false);
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				load(true);
			}
		});
		lv_baoliao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AllBaoLiaoFragment.this, BaoliaoDetailActivity.class);
				// Using parent.getItemAtPosition skips the pull-to-refresh header, so the position
				// maps to the right report.
				intent.putExtra("ID", ((BaoliaoModel) parent.getItemAtPosition(position)).getID());
				startActivity(intent);
			}
		});
		// The long-press listener goes on the inner ListView. Returning my consumes the press only
		// on my tab; on the all tab it returns false and nothing is deleted.
		lv_baoliao.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (my)
					del_my_baoliao(AllBaoLiaoFragment.this, BaoLiaoAPI.API_BAOLIAO_DEL_BAOLIAO_URL,
							((BaoliaoModel) parent.getItemAtPosition(position)).getID(), "1", "0", new Messenger(delHandler));
				return my;
			}
		});
		// Starts on the all tab. Since my is already false, nothing is cleared and the first
		// download runs.
		tab(false);
	}

	/** Pull-up on all reports asks for the rows after those shown; my reports come whole. */
	private void load(boolean more) {
		// A pull-up on my tab gives up = false, so the reply replaces the list instead of
		// appending.
		up = more && !my;
		if (my) {
			// user was set by login(), which tab(true) requires to succeed before my becomes true.
			get_my_baoliao(this, BaoLiaoAPI.API_BAOLIAO_MY_BAOLIAO_URL, user.getUserGUID(), "1", "0", new Messenger(handler));
		} else if (up) {
			// The offset is the number of rows held. For example, 10 rows gives "10", asking for
			// the next rows after them.
			get_all_baoliao(this, BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_UP_URL, "10", list.size() + "", "56", "1", new Messenger(handler));
		} else {
			get_all_baoliao_down(this, BaoLiaoAPI.API_BAOLIAO_ALL_BAOLIAO_DOWN_URL, "10", "56", "1", new Messenger(handler));
		}
	}

	private void tab(boolean mine) {
		// When not logged in, the tab stays unchanged and login() has already opened the login
		// screen.
		if (mine && !login())
			return;
		// Rows are cleared only on a real switch, so tapping the current tab again keeps them
		// until the reply comes.
		if (mine != my)
			list.clear();
		my = mine;
		tv_all.setBackgroundResource(mine ? R.drawable.btn_row : R.drawable.dt_standardnews_newslist_columnbgimg);
		tv_my.setBackgroundResource(mine ? R.drawable.dt_standardnews_newslist_columnbgimg : R.drawable.btn_row);
		adapter.notifyDataSetChanged();
		load(false);
	}

	private boolean login() {
		// Re-read on every call, so a login finished in LoginActivity counts on the next tap.
		user = Assistant.getUserInfoByOrm(this);
		if (user == null) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
		}
		return user != null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoliao_return:
			finish();
			break;
		case R.id.tv_all:
			tab(false);
			break;
		case R.id.tv_my:
			tab(true);
			break;
		case R.id.tv_fabu:
			if (login())
				ll_fabu.setVisibility(ll_fabu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_pic:
			// Request codes 1 to 4 matter: onActivityResult treats 2 as a camera bitmap, and
			// anything above 2 as video.
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
			break;
		case R.id.btn_camera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
			break;
		case R.id.btn_video:
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("video/*"), 3);
			break;
		case R.id.btn_record:
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 4);
			break;
		case R.id.btn_submit:
			String content = et_content.getText().toString();
			// Only the text is required. The phone number and the attachment may be empty.
			if (content.length() == 0) {
				Toast.makeText(this, "请输入爆料内容", Toast.LENGTH_SHORT).show();
				break;
			}
			MyApplication app = MyApplication.getInstance();
			// For a video, the picture argument is empty and fileName goes in the video slot, and
			// the reverse for a picture. The coordinates are the application's current longitude
			// and latitude, turned into strings.
			insert_Baoliao(this, BaoLiaoAPI.API_BAOLIAO_INSERT_BAOLIAO_URL, "56", content, et_phone.getText().toString(), "1",
					video ? "" : fileName, video ? fileName : "", app.lontitude + "", app.latitude + "", "1",
					user.getUserGUID(), fileDate, new Messenger(fabuHandler));
			break;
		}
	}

	/** The picked or taken file goes with the report as FileDate (Base64), its name as PicUrl or VideoUrl. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves any earlier attachment in place.
		if (resultCode != RESULT_OK || data == null)
			return;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The camera intent returns only a bitmap in the "data" extra, which is compressed to
			// JPEG at quality 90.
			if (requestCode == 2) {
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
			} else {
				// The other codes read the whole chosen or recorded file from its content URI into
				// memory.
				out.write(HttpUtils_2.read(getContentResolver().openInputStream(data.getData())));
			}
		} catch (IOException e) {
			Toast.makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Codes 3 and 4 are video; 1 and 2 are pictures.
		video = requestCode > 2;
		// The name is the current millisecond time plus an extension matching the kind of file.
		fileName = System.currentTimeMillis() + (video ? ".mp4" : ".jpg");
		// NO_WRAP keeps the Base64 text on a single line with no newline characters.
		fileDate = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		tv_file.setText((video ? "视频：" : "图片：") + fileName);
	}
}
