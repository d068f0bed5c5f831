/*
 * Holds one kind of newspaper, its ID, name and logo; the class never writes these fields and only
 * offers getters.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

public class NewspaperKindInfoBean {
	private String ID;
	private String NewspaperKindName;
	private String NewspaperKindLogo;

	public String getID() {
		return ID;
	}

	public String getNewspaperKindName() {
		return NewspaperKindName;
	}

	public String getNewspaperKindLogo() {
		return NewspaperKindLogo;
	}
}
