/*
 * Holds one goods item with every value as a string, including numeric-looking ones such as Price,
 * so any arithmetic needs parsing first. Fields are set only by reflection, and the ID, title,
 * price, picture URL and content are readable.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsModel {
	private String ID;
	private String Title;
	private String GoodsType;
	private String AreaCode;
	private String ShowOrder;
	private String Price;
	private String MarketPrice;
	private String PicUrl;
	private String Content;
	private String IsRealObject;
	private String SaleCount;
	private String CommentCount;
	private String CreateTime;

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return Title;
	}

	public String getPrice() {
		return Price;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getContent() {
		return Content;
	}
}
