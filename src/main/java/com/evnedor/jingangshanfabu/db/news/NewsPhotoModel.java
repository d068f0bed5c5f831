/*
 * Holds one photo URL; it is Serializable because NewsListModel keeps an array of it.
 */
package com.evnedor.jingangshanfabu.db.news;

import java.io.Serializable;

public class NewsPhotoModel implements Serializable {
	private String PhotoUrl;

	public String getPhotoUrl() {
		return PhotoUrl;
	}
}
