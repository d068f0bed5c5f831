/*
 * Holds the full data of one news article as strings, with read-only access to every field, so
 * values are set only by reflection. Counts such as CommentNum and GoodPoint, and flags such as
 * IsComment and IsCommentNoName, stay strings, so any numeric or boolean use needs parsing.
 * ResourceGUID and RPID sit beside ID, so an article carries more than one identifier.
 */
package com.evnedor.jingangshanfabu.db.news;

public class NewsDetailModel {
	private String ID;
	private String ResourceGUID;
	private String Summary;
	private String Title;
	private String Content;
	private String UpdateTime;
	private String SourceForm;
	private String SmallPicUrl;
	private String CreateTime;
	private String CommentNum;
	private String RPID;
	private String ResourceType;
	private String GoodPoint;
	private String IsComment;
	private String IsCommentNoName;

	public String getID() {
		return ID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public String getSummary() {
		return Summary;
	}

	public String getTitle() {
		return Title;
	}

	public String getContent() {
		return Content;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public String getRPID() {
		return RPID;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public String getGoodPoint() {
		return GoodPoint;
	}

	public String getIsComment() {
		return IsComment;
	}

	public String getIsCommentNoName() {
		return IsCommentNoName;
	}
}
