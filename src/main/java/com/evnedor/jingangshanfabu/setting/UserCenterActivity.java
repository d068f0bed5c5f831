/*
 * Shows the signed-in user's profile and points, edits the nickname and password, lists points
 * history or tasks, and logs out. Each request gets its own Messenger from reply(), tagged with an
 * API number, so onReply can tell which request answered. onCreate fires the profile, score-count
 * and history requests together. Their replies may arrive in any order, and each one updates only
 * its own widgets. A stored user must exist, because user is read without a null check.
 */
package com.evnedor.jingangshanfabu.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.BaseActivity;
import com.evnedor.base.UsercenterAPI;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.util.Assistant;
import com.evnedor.util.HttpUtils_2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/** 个人中心：用户信息（api 5）、改昵称（6）、改密码（8）、积分（22、24、25）、退出登录 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {
	private UserInfoModel user;
	private TextView name, score;
	private EditText nickname, oldpwd, newpwd;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		name = (TextView) findViewById(R.id.usercenter_name);
		score = (TextView) findViewById(R.id.usercenter_score);
		nickname = (EditText) findViewById(R.id.usercenter_nickname);
		oldpwd = (EditText) findViewById(R.id.usercenter_oldpwd);
		newpwd = (EditText) findViewById(R.id.usercenter_newpwd);
		list = (ListView) findViewById(R.id.usercenter_list);
		for (int id : new int[] { R.id.usercenter_return, R.id.usercenter_logout, R.id.usercenter_save, R.id.usercenter_pwd,
				R.id.usercenter_history, R.id.usercenter_tasks }) {
			findViewById(id).setOnClickListener(this);
		}
		// Read once; every later request uses this user's GUID.
		user = Assistant.getUserInfoByOrm(this);
		user_center(this, user.getUserGUID(), "http://api.example/Interface/RegisterAPI.ashx?action=GetUserInfoByUserGUID",
				reply(5));
		get_user_score_count(this, UsercenterAPI.USER_SCORE_COUNT_URL, "56", user.getUserGUID(), "", reply(25));
		// Calling onClick directly, as if the history button were tapped, makes history the list
		// shown by default.
		onClick(findViewById(R.id.usercenter_history));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usercenter_return:
			finish();
			break;
		case R.id.usercenter_logout:
			// Removes every row from the stored user table, not only the current user's.
			getHelper().get_user_mode().delete(getHelper().get_user_mode().queryForAll());
			Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.usercenter_save:
			String nick = nickname.getText().toString().trim();
			if ("".equals(nick)) {
				Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Only the nickname is sent; every other profile field is passed as null, and the
				// nickname goes through HttpUtils_2.Encoded first.
				user_modify(this, user.getID(), "http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdate",
						user.getUserGUID(), null, null, null, null, HttpUtils_2.Encoded(nick), null, reply(6));
			}
			break;
		case R.id.usercenter_pwd:
			// Both values are trimmed, so input made only of spaces counts as empty.
			String old = oldpwd.getText().toString().trim(), pwd = newpwd.getText().toString().trim();
			if ("".equals(old) || "".equals(pwd)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				user_modify_pwd(this, UsercenterAPI.USER_MODIFY_PWD_URL, user.getUserGUID(), old, pwd, reply(8));
			}
			break;
		case R.id.usercenter_history:
			get_userscore_history(this, UsercenterAPI.USER_SCORE_HISTORY_URL, "56", user.getUserGUID(), "", reply(24));
			break;
		case R.id.usercenter_tasks:
			get_userscore_list(this, UsercenterAPI.USER_SCORE_URL, "56", user.getUserGUID(), reply(22));
			break;
		}
	}

	/** 每个请求一个Messenger：这些请求成功时都回复1 */
	private Messenger reply(final int api) {
		return new Messenger(new Handler() {
			public void handleMessage(Message msg) {
				onReply(api, msg);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void onReply(int api, Message msg) {
		// Any code other than 1 is a failure with a text in obj. For the two list requests, the
		// adapter is cleared so rows from the other tab don't remain under a failed one.
		if (msg.what != 1) {
			Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			if (api == 22 || api == 24) {
				list.setAdapter(null);
			}
			return;
		}
		// An empty bundle yields null data. Cases 6 and 8 only read msg.obj, so they never touch
		// it.
		List<?> data = msg.getData().isEmpty() ? null : (List<?>) msg.getData().getParcelableArrayList("list").get(0);
		switch (api) {
		case 5:
			UserInfoModel u = (UserInfoModel) data.get(0);
			name.setText(u.getUserName());
			nickname.setText(u.getUserNickName());
			ImageLoader.getInstance().displayImage(u.getUserIcon(), (ImageView) findViewById(R.id.usercenter_icon));
			break;
		case 6:
		case 8:
			Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 25:
			// The score-count reply is read as a list of string maps, and its first row carries
			// UserScore.
			score.setText("积分：" + ((HashMap<String, String>) data.get(0)).get("UserScore"));
			break;
		default:
			List<HashMap<String, String>> rows = (List<HashMap<String, String>>) data;
			// Adds a computed "Line" key to each row before binding. For example, a task row with
			// Score 5, TodayNum 1 and DayLimit 3 becomes "积分+5，今日 1/3".
			for (HashMap<String, String> r : rows) {
				r.put("Line", api == 22 ? "积分+" + r.get("Score") + "，今日 " + r.get("TodayNum") + "/" + r.get("DayLimit")
						: r.get("CreateTime") + "  积分" + r.get("Score"));
			}
			// Each row uses two lines: TaskName on top, the computed Line below.
			list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2, new String[] { "TaskName",
					"Line" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}
}
