/*
 * Holds one of the user's own inquiries: title, area name, reply time and progress, all strings
 * set by reflection and read through getters.
 */
package com.evnedor.jingangshanfabu.db.wenzheng;

public class MyWenzhengModel {
	private String PoliticsTitle;
	private String PoliticsAreaName;
	private String ReplyTime;
	private String Progress;

	public String getPoliticsTitle() {
		return PoliticsTitle;
	}

	public String getPoliticsAreaName() {
		return PoliticsAreaName;
	}

	public String getReplyTime() {
		return ReplyTime;
	}

	public String getProgress() {
		return Progress;
	}
}
