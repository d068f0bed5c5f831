/*
 * Maps one area row to an ORMLite table keyed by ID. Only AreaName has a getter; the other columns
 * are stored but not read back through this class.
 */
package com.evnedor.jingangshanfabu.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class GoodsAreaListModel {
	@DatabaseField(id = true)
	private String ID;
	@DatabaseField
	private String AreaCode;
	@DatabaseField
	private String AreaName;
	@DatabaseField
	private String CityName;

	public String getAreaName() {
		return AreaName;
	}
}
