/*
 * Adds points for a completed task by starting UserCenterHttpService with the score-add API, the
 * user's GUID and name, the task and score codes and an exchange ID. All the work happens in the
 * constructor, so creating the object sends the request. The reply comes back through a Messenger
 * on a main-looper Handler, so the toast runs on the main thread wherever the object was built. It
 * uses the application context, and on success shows the first row's TaskName and Score, e.g. "签到
 * 积分+5".
 */
package com.evnedor.jingangshanfabu.activity.userscore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.Toast;

import com.evnedor.base.UsercenterAPI;
import com.evnedor.jingangshanfabu.db.news.UserInfoModel;
import com.evnedor.service.UserCenterHttpService;

import java.util.HashMap;
import java.util.List;

/** 为用户完成的任务加积分（api 23），成功后提示获得的积分 */
public class ShowJiFen {
	public ShowJiFen(final Context context, String taskCode, String scoreType, String exchangeID, UserInfoModel user) {
		Intent intent = new Intent(context, UserCenterHttpService.class);
		intent.putExtra("api", UsercenterAPI.USER_SCORE_ADD);
		intent.putExtra(UsercenterAPI.USER_SCORE_ADD_MESSAGE, new Messenger(new Handler(Looper.getMainLooper()) {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					HashMap<String, String> score = ((List<HashMap<String, String>>) msg.getData()
							.getParcelableArrayList("list").get(0)).get(0);
					Toast.makeText(context.getApplicationContext(),
							score.get("TaskName") + " 积分+" + score.get("Score"), Toast.LENGTH_SHORT).show();
				}
			}
		}));
		intent.putExtra("url", UsercenterAPI.USER_SCORE_ADD_URL);
		intent.putExtra("UserGUID", user.getUserGUID());
		intent.putExtra("UserName", user.getUserName());
		intent.putExtra("ScoreType", scoreType);
		intent.putExtra("TaskCode", taskCode);
		intent.putExtra("ExchangeID", exchangeID);
		intent.putExtra("StID", "56");
		context.startService(intent);
	}
}
