package com.evnedor.jingangshanfabu.db.video;

public class MediaList {
	private String ID2;
	private String Name;
	private String ImageUrl;

	public String getID2() {
		return ID2;
	}

	public String getName() {
		return Name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}
}
