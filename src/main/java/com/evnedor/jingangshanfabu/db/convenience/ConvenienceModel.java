/*
 * Maps one convenience entry to an ORMLite table, with ID as the primary key and the other five
 * strings as plain columns. The class has getters only, so its fields are filled by reflection, as
 * ORMLite does when it reads a row.
 */
package com.evnedor.jingangshanfabu.db.convenience;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ConvenienceModel {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String ConvenienceType;
	@DatabaseField
	private String ConvenienceName;
	@DatabaseField
	private String ConvenienceUrl;
	@DatabaseField
	private String ConvenienceLogo;
	@DatabaseField
	private String ConvenienceContent;

	public String getConvenienceType() {
		return ConvenienceType;
	}

	public String getConvenienceName() {
		return ConvenienceName;
	}

	public String getConvenienceUrl() {
		return ConvenienceUrl;
	}

	public String getConvenienceLogo() {
		return ConvenienceLogo;
	}

	public String getConvenienceContent() {
		return ConvenienceContent;
	}
}
