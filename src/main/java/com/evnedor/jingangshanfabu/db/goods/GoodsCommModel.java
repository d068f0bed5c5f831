/*
 * Holds one goods comment. With private fields, no setters and no constructor, its values can only
 * be set by reflection, and only the content and nickname can be read.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsCommModel {
	private String ID;
	private String CommentContent;
	private String CommentTime;
	private String GetGoodPoint;
	private String StarLevel;
	private String UserGUID;
	private String UserName;
	private String UserNickName;
	private String UserIcon;

	public String getCommentContent() {
		return CommentContent;
	}

	public String getUserNickName() {
		return UserNickName;
	}
}
