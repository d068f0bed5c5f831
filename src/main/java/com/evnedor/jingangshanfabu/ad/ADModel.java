/*
 * ORMLite table row for one advertisement. It holds its name, target, image URL, link type and
 * URL, and channel id, each stored as text. ORMLite fills the fields directly, and app code reads
 * them through the getters; ADTypeID has no getter.
 */
package com.evnedor.jingangshanfabu.ad;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ADModel {
	/**
	 * id = true makes ID the table key, so only one row per ID can exist.
	 */
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ADTypeID;
	@DatabaseField
	private String ADName;
	@DatabaseField
	private String ADFor;
	@DatabaseField
	private String ImgUrl;
	@DatabaseField
	private String LinkTo;
	@DatabaseField
	private String LinkUrl;
	@DatabaseField
	private String ChID;

	public String getID() {
		return ID;
	}

	public String getADName() {
		return ADName;
	}

	public String getADFor() {
		return ADFor;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public String getLinkUrl() {
		return LinkUrl;
	}

	public String getChID() {
		return ChID;
	}
}
