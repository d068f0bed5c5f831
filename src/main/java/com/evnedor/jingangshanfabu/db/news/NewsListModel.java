/*
 * Holds one entry of a news list and implements Serializable, so whole entries can be put in an
 * Intent or Bundle. The Photos array is why NewsPhotoModel must also be Serializable. Most fields
 * are read-only and set by reflection. ResourceGUID, Title, SourceForm, CreateTime and CommentNum
 * also have setters, so those can be filled or changed by hand.
 */
package com.evnedor.jingangshanfabu.db.news;

import java.io.Serializable;

public class NewsListModel implements Serializable {
	private String ResourceGUID;
	private String ChID;
	private String Title;
	private String Summary;
	private String SmallPicUrl;
	private String ResourceFlag;
	private String ResourceType;
	private String SourceForm;
	private String CreateTime;
	private String CommentNum;
	private String RPNum;
	private String RPID;
	/**
	 * Photo URLs for a picture entry. Nothing in this class creates the array, so it stays null
	 * unless reflection sets it.
	 */
	private NewsPhotoModel[] Photos;

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public void setResourceGUID(String ResourceGUID) {
		this.ResourceGUID = ResourceGUID;
	}

	public String getChID() {
		return ChID;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getSummary() {
		return Summary;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getResourceFlag() {
		return ResourceFlag;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public String getSourceForm() {
		return SourceForm;
	}

	public void setSourceForm(String SourceForm) {
		this.SourceForm = SourceForm;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(String CommentNum) {
		this.CommentNum = CommentNum;
	}

	public String getRPNum() {
		return RPNum;
	}

	public String getRPID() {
		return RPID;
	}

	public NewsPhotoModel[] getPhotos() {
		return Photos;
	}
}
