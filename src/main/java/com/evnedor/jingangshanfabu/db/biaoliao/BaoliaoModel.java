/*
 * ORMLite table row for one report, with ID as the key and every column stored as text. ORMLite
 * fills the fields directly, and the getters and setters are for app code. BaoliaoAdapter builds a
 * list row from this model. When PicCount is "0" it takes the first comma-separated entry of
 * VideoImageUrl, otherwise the first of PicUrl. It also shows RevelationContent, UserNickName with
 * CreateTime, and CommentCount. Statuses, audit data, coordinates and the other columns pass
 * through unchanged.
 */
package com.evnedor.jingangshanfabu.db.biaoliao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BaoliaoModel {
	/**
	 * id = true makes ID the table key, so only one stored report per ID can exist.
	 */
	@DatabaseField(id = true)
	private String ID;
	/**
	 * Shown as-is after the author in list rows; no date parsing happens here.
	 */
	@DatabaseField
	private String CreateTime;
	/**
	 * The report text, shown as the row's main content.
	 */
	@DatabaseField
	private String RevelationContent;
	@DatabaseField
	private String RevelationType;
	/**
	 * May hold several URLs separated by commas; list rows use only the first. PicMidUrl and
	 * PicSmallUrl are further picture URLs stored next to it.
	 */
	@DatabaseField
	private String PicUrl;
	@DatabaseField
	private String PicMidUrl;
	@DatabaseField
	private String PicSmallUrl;
	/**
	 * Text, not a number: exactly "0" switches the list preview to the video cover, and any other
	 * value, "00" included, uses PicUrl.
	 */
	@DatabaseField
	private String PicCount;
	@DatabaseField
	private String VideoUrl;
	/**
	 * Split on commas like PicUrl when used as the preview; an empty value hides the row's image.
	 */
	@DatabaseField
	private String VideoImageUrl;
	@DatabaseField
	private String VideoCount;
	@DatabaseField
	private String RevelationStatus;
	@DatabaseField
	private String AuditStatus;
	@DatabaseField
	private String AuditTime;
	@DatabaseField
	private String AuditAdminID;
	/**
	 * Coordinates kept as text and must be parsed before any numeric use.
	 */
	@DatabaseField
	private String Longitude;
	@DatabaseField
	private String Latitude;
	@DatabaseField
	private String UserGUID;
	@DatabaseField
	private String UserPhone;
	/**
	 * Shown after "评论 " exactly as stored.
	 */
	@DatabaseField
	private String CommentCount;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String UserIcon;
	/**
	 * Shown in list rows in front of CreateTime, separated by two spaces.
	 */
	@DatabaseField
	private String UserNickName;
	@DatabaseField
	private String StID;
	@DatabaseField
	private String Status;
	@DatabaseField
	private String ReMark;
	@DatabaseField
	private String IsCommentNoName;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public String getRevelationContent() {
		return RevelationContent;
	}

	public void setRevelationContent(String RevelationContent) {
		this.RevelationContent = RevelationContent;
	}

	public String getRevelationType() {
		return RevelationType;
	}

	public void setRevelationType(String RevelationType) {
		this.RevelationType = RevelationType;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public String getPicMidUrl() {
		return PicMidUrl;
	}

	public void setPicMidUrl(String PicMidUrl) {
		this.PicMidUrl = PicMidUrl;
	}

	public String getPicSmallUrl() {
		return PicSmallUrl;
	}

	public void setPicSmallUrl(String PicSmallUrl) {
		this.PicSmallUrl = PicSmallUrl;
	}

	public String getPicCount() {
		return PicCount;
	}

	public void setPicCount(String PicCount) {
		this.PicCount = PicCount;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String VideoUrl) {
		this.VideoUrl = VideoUrl;
	}

	public String getVideoImageUrl() {
		return VideoImageUrl;
	}

	public void setVideoImageUrl(String VideoImageUrl) {
		this.VideoImageUrl = VideoImageUrl;
	}

	public String getVideoCount() {
		return VideoCount;
	}

	public void setVideoCount(String VideoCount) {
		this.VideoCount = VideoCount;
	}

	public String getRevelationStatus() {
		return RevelationStatus;
	}

	public void setRevelationStatus(String RevelationStatus) {
		this.RevelationStatus = RevelationStatus;
	}

	public String getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(String AuditStatus) {
		this.AuditStatus = AuditStatus;
	}

	public String getAuditTime() {
		return AuditTime;
	}

	public void setAuditTime(String AuditTime) {
		this.AuditTime = AuditTime;
	}

	public String getAuditAdminID() {
		return AuditAdminID;
	}

	public void setAuditAdminID(String AuditAdminID) {
		this.AuditAdminID = AuditAdminID;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String Longitude) {
		this.Longitude = Longitude;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String Latitude) {
		this.Latitude = Latitude;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public void setUserGUID(String UserGUID) {
		this.UserGUID = UserGUID;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String UserPhone) {
		this.UserPhone = UserPhone;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String CommentCount) {
		this.CommentCount = CommentCount;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String UserIcon) {
		this.UserIcon = UserIcon;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public void setUserNickName(String UserNickName) {
		this.UserNickName = UserNickName;
	}

	public String getStID() {
		return StID;
	}

	public void setStID(String StID) {
		this.StID = StID;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getReMark() {
		return ReMark;
	}

	public void setReMark(String ReMark) {
		this.ReMark = ReMark;
	}

	public String getIsCommentNoName() {
		return IsCommentNoName;
	}

	public void setIsCommentNoName(String IsCommentNoName) {
		this.IsCommentNoName = IsCommentNoName;
	}
}
