/*
 * Holds one news channel as strings, with setters for every field so callers can build it by hand.
 * IsAd and ShowOrder can be set but not read. UserChannelModel's constructor copies the readable
 * fields when a channel is stored for the user.
 */
package com.evnedor.jingangshanfabu.db.news;

public class NewsChannelModel {
	private String ID;
	private String ChannelName;
	private String ImageUrl;
	private String IsAd;
	private String ShowOrder;
	private String IsHtml;
	private String ChannelUrl;

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getChannelName() {
		return ChannelName;
	}

	public void setChannelName(String ChannelName) {
		this.ChannelName = ChannelName;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public void setIsAd(String IsAd) {
		this.IsAd = IsAd;
	}

	public void setShowOrder(String ShowOrder) {
		this.ShowOrder = ShowOrder;
	}

	public String getIsHtml() {
		return IsHtml;
	}

	public void setIsHtml(String IsHtml) {
		this.IsHtml = IsHtml;
	}

	public String getChannelUrl() {
		return ChannelUrl;
	}

	public void setChannelUrl(String ChannelUrl) {
		this.ChannelUrl = ChannelUrl;
	}
}
