/*
 * Holds one collected news item: the collection ID, the ResourceGUID of the article and its title,
 * all set by reflection.
 */
package com.evnedor.jingangshanfabu.db.news;

public class NewsCollects {
	private String ID;
	private String ResourceGUID;
	private String Title;

	public String getID() {
		return ID;
	}

	public String getResourceGUID() {
		return ResourceGUID;
	}

	public String getTitle() {
		return Title;
	}
}
