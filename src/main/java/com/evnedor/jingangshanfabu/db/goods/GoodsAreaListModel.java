package com.evnedor.jingangshanfabu.db.goods;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class GoodsAreaListModel {
	@DatabaseField(id = true)
	private String ID;
}
