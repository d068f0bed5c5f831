/*
 * Stores one home-page entry in an ORMLite table keyed by ID, with every other field a plain
 * string column, read through getters only. IndexListDataAdapter uses ModuleID and LinkTo for the
 * kind label, and ResourceFlag with Pictures for a picture strip. For a single image it tries
 * BannerPicUrl, SmallPicUrl and PicUrl, in that order. IDs and URLs for news channels, goods,
 * media, activities and revelations sit side by side in one row, so this one class covers every
 * kind of entry.
 */
package com.evnedor.jingangshanfabu.index;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class IndexListModel {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ModuleID;
	@DatabaseField
	private String LinkTo;
	@DatabaseField
	private String LinkToUrl;
	@DatabaseField
	private String AppIndexTitle;
	@DatabaseField
	private String BannerPicUrl;
	@DatabaseField
	private String SmallPicUrl;
	@DatabaseField
	private String PicUrl;
	@DatabaseField
	private String ResourceType;
	@DatabaseField
	private String ResourceUrl;
	@DatabaseField
	private String ResourceFlag;
	@DatabaseField
	private String ResourceGUID;
	@DatabaseField
	private String RPID;
	@DatabaseField
	private String NewsCommentNum;
	@DatabaseField
	private String CreateTime;
	/**
	 * Comma-separated image URLs, which the adapter splits only when ResourceFlag is "1".
	 */
	@DatabaseField
	private String Pictures;
	@DatabaseField
	private String NewsChID;
	@DatabaseField
	private String GoodsID;
	@DatabaseField
	private String MediaGUID;
	@DatabaseField
	private String MediaChGUID;
	@DatabaseField
	private String ActiveUrl;
	@DatabaseField
	private String RevelationID;

	public String getID() {
		return ID;
	}

	public String getModuleID() {
		return ModuleID;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public String getLinkToUrl() {
		return LinkToUrl;
	}

	public String getAppIndexTitle() {
		return AppIndexTitle;
	}

	public String getBannerPicUrl() {
		return BannerPicUrl;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getResourceType() {
		return ResourceType;
	}

	public String getResourceUrl() {
		return ResourceUrl;
	}

	public String getResourceFlag() {
		return ResourceFlag;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public String getRPID() {
		return RPID;
	}

	public String getNewsCommentNum() {
		return NewsCommentNum;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getPictures() {
		return Pictures;
	}

	public String getNewsChID() {
		return NewsChID;
	}

	public String getGoodsID() {
		return GoodsID;
	}

	public String getMediaGUID() {
		return MediaGUID;
	}

	public String getMediaChGUID() {
		return MediaChGUID;
	}

	public String getActiveUrl() {
		return ActiveUrl;
	}

	public String getRevelationID() {
		return RevelationID;
	}
}
