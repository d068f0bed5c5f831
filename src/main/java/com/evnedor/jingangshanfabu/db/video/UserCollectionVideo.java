/*
 * Holds one collected video. ID is the collection ID sent when deleting it, ID2 is passed on to
 * open the video, and Title is shown in lists.
 */
package com.evnedor.jingangshanfabu.db.video;

public class UserCollectionVideo {
	private String ID;
	private String ID2;
	private String MediaID;
	private String Title;

	public String getID() {
		return ID;
	}

	public String getID2() {
		return ID2;
	}

	public String getMediaID() {
		return MediaID;
	}

	public String getTitle() {
		return Title;
	}
}
