/*
 * Holds one goods contact record. Its fields are set only by reflection, and just the ID, the
 * contact name and the IsDefault string can be read back.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsContactsModel {
	private String ID;
	private String ContactsName;
	private String ContactsPhone;
	private String ContactsAddress;
	private String ContactsArea;
	private String ContactsEmail;
	private String ContactsZipPost;
	private String IsDefault;

	public String getID() {
		return ID;
	}

	public String getContactsName() {
		return ContactsName;
	}

	public String getIsDefault() {
		return IsDefault;
	}
}
