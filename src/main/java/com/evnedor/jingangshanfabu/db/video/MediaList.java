/*
 * Holds one media item: name, image and video URLs, detail text, and the DingCount and CaiCount
 * counters as strings. ID2 is its identifier, and all fields are read-only and set by reflection.
 */
package com.evnedor.jingangshanfabu.db.video;

public class MediaList {
	private String ID2;
	private String Name;
	private String ImageUrl;
	private String VideoUrl;
	private String Detail;
	private String DingCount;
	private String CaiCount;

	public String getID2() {
		return ID2;
	}

	public String getName() {
		return Name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public String getDetail() {
		return Detail;
	}

	public String getDingCount() {
		return DingCount;
	}

	public String getCaiCount() {
		return CaiCount;
	}
}
