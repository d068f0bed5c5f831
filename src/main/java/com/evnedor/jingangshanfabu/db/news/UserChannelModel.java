/*
 * Stores one channel the user has chosen in an ORMLite table keyed by ID, plus a parentId column
 * that is written but has no getter.
 */
package com.evnedor.jingangshanfabu.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserChannelModel {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ChannelName;
	@DatabaseField
	private String ImageUrl;
	@DatabaseField
	private String IsAd;
	@DatabaseField
	private String ShowOrder;
	@DatabaseField
	private String IsHtml;
	@DatabaseField
	private String ChannelUrl;
	@DatabaseField
	private String parentId;

	/**
	 * ORMLite needs this no-argument constructor to create instances when it reads rows; package
	 * access is enough for that.
	 */
	UserChannelModel() {
	}

	/**
	 * Copies the channel's ID, name, image URL, IsHtml and URL. ShowOrder and parentId come from
	 * the arguments rather than the channel, and IsAd is left null.
	 */
	public UserChannelModel(NewsChannelModel n, String ShowOrder, String parentId) {
		ID = n.getID();
		ChannelName = n.getChannelName();
		ImageUrl = n.getImageUrl();
		this.ShowOrder = ShowOrder;
		IsHtml = n.getIsHtml();
		ChannelUrl = n.getChannelUrl();
		this.parentId = parentId;
	}

	public String getID() {
		return ID;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getIsAd() {
		return IsAd;
	}

	public String getShowOrder() {
		return ShowOrder;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}
}
