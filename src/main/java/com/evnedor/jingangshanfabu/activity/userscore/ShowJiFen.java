package com.evnedor.jingangshanfabu.activity.userscore;

import android.content.Context;

import com.evnedor.jingangshanfabu.db.news.UserInfoModel;

// SKELETON: to be written
public class ShowJiFen {
	public ShowJiFen(Context context, String taskCode, String a, String b, UserInfoModel user) {
	}
}
