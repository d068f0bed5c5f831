/*
 * Stores the user's ID, GUID, account name, nickname and icon in an ORMLite table keyed by ID. It
 * has getters only, so ORMLite fills the fields by reflection when it reads a row.
 */
package com.evnedor.jingangshanfabu.db.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserInfoModel {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String UserGUID;
	@DatabaseField
	private String UserName;
	@DatabaseField
	private String UserNickName;
	@DatabaseField
	private String UserIcon;

	public String getID() {
		return ID;
	}

	public String getUserGUID() {
		return UserGUID;
	}

	public String getUserName() {
		return UserName;
	}

	public String getUserNickName() {
		return UserNickName;
	}

	public String getUserIcon() {
		return UserIcon;
	}
}
