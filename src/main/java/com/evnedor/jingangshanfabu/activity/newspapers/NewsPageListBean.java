/*
 * Holds one page of a newspaper, its ID, name and logo, readable only through getters.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

public class NewsPageListBean {
	private String ID;
	private String PagesName;
	private String PagesLogo;

	public String getID() {
		return ID;
	}

	public String getPagesName() {
		return PagesName;
	}

	public String getPagesLogo() {
		return PagesLogo;
	}
}
