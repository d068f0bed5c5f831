/*
 * One picture or video of a report. type "video", in any letter case, shows the play marker, and
 * imageurl is the picture shown in the grid. url is kept next to them.
 */
package com.evnedor.jingangshanfabu.db.biaoliao;

public class BaoLiaoMedia {
	/**
	 * Compared to "video" ignoring case; any other value, null included, is treated as a picture.
	 */
	private String type;
	private String url;
	private String imageurl;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}
}
