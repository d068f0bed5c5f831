/*
 * Holds one goods type; only ID and TypeName are readable, and both are set by reflection.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsTypeModel {
	private String ID;
	private String TypeName;
	private String ParentID;
	private String PicUrl;

	public String getID() {
		return ID;
	}

	public String getTypeName() {
		return TypeName;
	}
}
