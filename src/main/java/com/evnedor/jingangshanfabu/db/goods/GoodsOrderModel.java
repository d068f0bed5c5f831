/*
 * Holds one goods order with all values as strings, including quantities and prices. Fields can be
 * set only by reflection, and only the order ID and the dispatching address can be read.
 */
package com.evnedor.jingangshanfabu.db.goods;

public class GoodsOrderModel {
	private String ID;
	private String GoodsID;
	private String Title;
	private String PicUrl;
	private String BuyNum;
	private String SinglePrice;
	private String TotalPrice;
	private String ContactsPerson;
	private String ContactsPhone;
	private String IsRealObject;
	private String DispatchingAddress;
	private String DispatchingTime;
	private String PayStatus;
	private String ReMark;
	private String CreateTime;

	public String getID() {
		return ID;
	}

	public String getDispatchingAddress() {
		return DispatchingAddress;
	}
}
