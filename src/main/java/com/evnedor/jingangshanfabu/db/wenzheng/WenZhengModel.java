/*
 * Stores one inquiry in an ORMLite table keyed by ID and gives it a natural order for sorting.
 */
package com.evnedor.jingangshanfabu.db.wenzheng;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class WenZhengModel implements Comparable<WenZhengModel> {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String PoliticsTitle;
	@DatabaseField
	private String IsReply;
	@DatabaseField
	private String PoliticsTypeCombine;
	@DatabaseField
	private String ReplyDepartment;
	@DatabaseField
	private String CreateTime;
	@DatabaseField
	private String CommentCount;

	// 最新的问政排在前面
	@Override
	public int compareTo(WenZhengModel another) {
		// Compares the other object's CreateTime to this one's, which reverses string order. With
		// "b" here and "a" there the result is negative, so the larger string sorts first. The
		// order is lexical, and both CreateTime values must be non-null.
		return another.CreateTime.compareTo(CreateTime);
	}

	public String getID() {
		return ID;
	}

	public String getPoliticsTitle() {
		return PoliticsTitle;
	}

	public String getIsReply() {
		return IsReply;
	}

	public String getPoliticsTypeCombine() {
		return PoliticsTypeCombine;
	}

	public String getReplyDepartment() {
		return ReplyDepartment;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getCommentCount() {
		return CommentCount;
	}
}
