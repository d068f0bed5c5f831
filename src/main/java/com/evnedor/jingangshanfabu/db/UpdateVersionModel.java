/*
 * ORMLite row for a published app version: VersionNo is the key, and DownLoadUrl is where that
 * version's package is fetched.
 */
package com.evnedor.jingangshanfabu.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UpdateVersionModel {
	@DatabaseField(id = true)
	private String VersionNo;
	@DatabaseField
	private String DownLoadUrl;

	public String getVersionNo() {
		return VersionNo;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}
}
