/*
 * Lets a logged-in user submit a question to a chosen leader. onCreate fills the type spinner with
 * three fixed categories and requests the leaders under LEADER_PARENT; their reply becomes the
 * leader spinner. Submitting checks the trimmed title, then the content, and sends both with the
 * chosen type, the selected leader's ID and the user's GUID and nickname. The screen closes only
 * when the reply's what is 1.
 */
package com.evnedor.jingangshanfabu.activity.wenzheng;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.WenZhengAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.util.Assistant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我要提问：向所选地区的领导提出诉求（已登录）
 */
public class AskQuestionActivity extends BaseActivity implements View.OnClickListener {
	/** 吉安市：井冈山市及其同级区县的领导 */
	private static final String LEADER_PARENT = "360800";
	private EditText edtTitle, edtContent;
	private Spinner spType, spLeader;
	/**
	 * Kept in spinner order, so a spinner position indexes straight into it.
	 */
	private List<Map<String, String>> leaders = new ArrayList<Map<String, String>>();

	private Handler leaderHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				Toast.makeText(AskQuestionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				return;
			}
			leaders = (List<Map<String, String>>) msg.getData().getParcelableArrayList("list").get(0);
			List<String> names = new ArrayList<String>();
			for (Map<String, String> l : leaders) {
				// Each label is the area name, a space, then the post and the name with nothing
				// between them.
				names.add(l.get("AreaName") + " " + l.get("LeaderPost") + l.get("LeaderName"));
			}
			spLeader.setAdapter(new ArrayAdapter<String>(AskQuestionActivity.this, android.R.layout.simple_spinner_item, names));
		}
	};

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The server's message is shown on success and on failure alike; only success closes
			// the screen.
			Toast.makeText(AskQuestionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			if (msg.what == 1) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_question);
		edtTitle = (EditText) findViewById(R.id.edtTitle);
		edtContent = (EditText) findViewById(R.id.edtContent);
		spType = (Spinner) findViewById(R.id.spType);
		spType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[] { "咨询", "建议", "投诉" }));
		spLeader = (Spinner) findViewById(R.id.spLeader);
		findViewById(R.id.imgBack).setOnClickListener(this);
		findViewById(R.id.txtSubmit).setOnClickListener(this);
		// Until this reply arrives the leader spinner is empty and its selected position is -1.
		getWenZhengLeaderByArea(this, WenZhengAPI.WENZHENG_PROVINCE_AREA_LIST_API_URL, LEADER_PARENT, new Messenger(leaderHandler));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imgBack) {
			finish();
			return;
		}
		String title = edtTitle.getText().toString().trim();
		String content = edtContent.getText().toString().trim();
		// Title is checked before content, so only the first missing field is reported.
		if (title.length() == 0) {
			Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
		} else if (content.length() == 0) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			UserInfoModel user = Assistant.getUserInfoByOrm(this);
			// Position -1, meaning no leader list has loaded, sends an empty leader ID instead of
			// indexing leaders.
			int i = spLeader.getSelectedItemPosition();
			addWenZheng(this, WenZhengAPI.WENZHENG_ADD_API_URL, "56", title, content, user.getUserGUID(), "",
					spType.getSelectedItem().toString(), "", "", "False", i < 0 ? "" : leaders.get(i).get("ID"),
					user.getUserNickName(), "", "", "0", "", "1", new Messenger(handler));
		}
	}
}
