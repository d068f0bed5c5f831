/*
 * Plain holder for one comment or reply, every value kept as text. BaoliaoCommAdapter reads the ID
 * as the reply parent, and shows the nickname, time, content, like count and icon. UserGUID and
 * UserName are only set here.
 */
package com.evnedor.jingangshanfabu.db.biaoliao;

public class BaoLiaoCommModel {
	private String ID;
	private String CommentContent;
	private String CommentTime;
	/**
	 * The like count, kept as text and shown as-is.
	 */
	private String GetGoodPoint;
	private String UserGUID;
	private String UserIcon;
	private String UserName;
	/**
	 * BaoliaoCommAdapter calls length() on this value, so it must be non-null; an empty value is
	 * shown as 网友.
	 */
	private String UserNickName;

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String CommentContent) {
		this.CommentContent = CommentContent;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setCommentTime(String CommentTime) {
		this.CommentTime = CommentTime;
	}

	public void setGetGoodPoint(String GetGoodPoint) {
		this.GetGoodPoint = GetGoodPoint;
	}

	public void setUserGUID(String UserGUID) {
		this.UserGUID = UserGUID;
	}

	public void setUserIcon(String UserIcon) {
		this.UserIcon = UserIcon;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public void setUserNickName(String UserNickName) {
		this.UserNickName = UserNickName;
	}

	public String getID() {
		return ID;
	}

	public String getCommentTime() {
		return CommentTime;
	}

	public String getGetGoodPoint() {
		return GetGoodPoint;
	}

	public String getUserIcon() {
		return UserIcon;
	}
}
