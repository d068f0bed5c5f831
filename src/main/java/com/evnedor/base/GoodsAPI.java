/*
 * Collects the constants for the shop section: each request gets an int id, a message string and
 * one or more URLs on one host, grouped under a short heading. Fields written without modifiers
 * are still public static final because they sit in an interface, so every value is a compile-time
 * constant. Where the server splits paging, a list has an UP URL whose action ends in ShangLa
 * beside a plain or DOWN URL. Ids are unique within this interface but not across its sibling
 * interfaces.
 */
package com.evnedor.base;

public interface GoodsAPI extends API {
/**商品列表**/
	public static final int GOODS_GOODSLIST_API = 101;
	/**
	 * Both list URLs below share this one id and message, so the id does not say which direction
	 * was requested; the DOWN URL is the same string as API_GOODS_GOODSINDEX_URL.
	 */
	public static final String GOODS_GOODSLIST_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodslist.message";
	String API_GOODS_GOODSLIST_UP_URL = 
			"http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLa";
	String API_GOODS_GOODSLIST_DOWN_URL = 
			"http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList";
	/**
	 * Same action as API_GOODS_GOODSLIST_DOWN_URL, but it has its own id 116 and message, so this
	 * request can be told apart by id even though the endpoint is identical.
	 */
	String API_GOODS_GOODSINDEX_URL = "http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexList";
	public static final int GOODS_GOODSINDEX_API = 116;
	public static final String GOODS_GOODSINDEX_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodsindex.message";
	/**商品详情**/
	public static final int GOODS_GOODSDETAIL_API = 102;
	public static final String GOODS_GOODSDETAIL_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodsdetail.message";
	String API_GOODS_GOODSDETAIL_URL = "http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsDetail";
	/**提交订单**/
	public static final int GOODS_GOODSORDER_INSERT_API = 103;
	public static final String GOODS_GOODSORDER_INSERT_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodssubmit.message";
	public static final String API_GOODS_GOODSORER_INSERT_URL = "http://api.example/interface/GoodsOrdersAPI.ashx?action=InsertOrders";
	/**商品分类**/
	public static final int GOODS_GOODSTYPE_API = 104;
	public static final String GOODS_GOODSTYPE_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodstype.message";
	public static final String API_GOODS_GOODSTYPE_URL = "http://api.example/interface/GoodsTypeAPI.ashx?action=GetGoodsTypeList";
	/**订单列表**/
	public static final int GOODS_GOODSORDERS_API = 105;
	public static final String GOODS_GOODSORDERS_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodsorders.message";
	/**
	 * Orders are listed per user GUID, as the action in this URL shows.
	 */
	public static final String API_GOODS_GOODSORDERS_URL = "http://api.example/interface/GoodsOrdersAPI.ashx?action=GetGoodsOrdersListByUserGUID";
	/**商品评论列表**/
	public static final int GOODS_GOODSCOMMLIST_API = 106;
	String API_GOODS_GOODSCOMMLIST_URL = "http://api.example/interface/GoodsCommentAPI.ashx?action=GetGoodsCommentList";
	public static final String GOODS_GOODSCOMMLIST_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodscommlist.message";
	/**
	 * Id 408 sits outside the 1xx run of this group; it pairs with the ShangLa comment action,
	 * while the GOODS_GOODSCOMMLIST constants above cover the plain GetGoodsCommentList action.
	 */
	public static final int GOODS_COMMENT_API = 408;
	public static final String GOODS_COMMENT_MESSAGE = "com.evnedor.jingangshanfabu.goods.comment.message";
	public static final String GOODS_COMMENT_URL = 
			"http://api.example/interface/GoodsCommentAPI.ashx?action=GetGoodsCommentListShangla";
	/**删除订单**/
	public static final int GOODS_GOODSORDERDEL_API = 107;
	/**
	 * This message string is identical to GOODS_GOODSORDER_INSERT_MESSAGE, so anything keyed on
	 * the string alone gets order-delete and order-insert results under one key and needs the int
	 * id, 107 versus 103, to separate them.
	 */
	public static final String GOODS_GOODSORDERDEL_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodssubmit.message";
	public static final String API_GOODS_GOODSORDERDEL_URL = "http://api.example/interface/GoodsOrdersAPI.ashx?action=DelOrders";
	/**商品评论**/
	public static final int GOODS_GOODSCOMM_INSERT__API = 108;
	public static final String GOODS_GOODSCOMM_INSERT_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodscomm_insert.message";
	String API_GOODS_GOODSCOMM_INSERT_URL = "http://api.example/interface/GoodsCommentAPI.ashx?action=InsertGoodsComment";
	
	/**分类商品列表**/
	public static final int GOODS_GOODSTYEP_GOODSLIST__API = 109;
	/**
	 * Both URLs below share id 109 and this message; the UP URL carries the ShangLa action and the
	 * other the plain GetGoodsList action.
	 */
	public static final String GOODS_GOODSTYEP_GOODSLIST_MESSAGE = "com.evnedor.jingangshanfabu.goods.goodstype_goodslist.message";
	String API_GOODS_GOODSTYEP_GOODSLIST_UP_URL = "http://api.example/interface/GoodsListAPI.ashx?action=GetGoodsListShangla";
	String API_GOODS_GOODSTYEP_GOODSLIST_URL = "http://api.example/interface/GoodsListAPI.ashx?action=GetGoodsList";
	
	/**搜索列表**/
	public static final int GOODS_SEARCH_GOODSLIST__API = 110;
	public static final String GOODS_SEARCH_GOODSLIST_MESSAGE = "com.evnedor.jingangshanfabu.goods.search_goodslist.message";
	public static final String API_GOODS_SEARCH_GOODSLIST_URL = "http://api.example/interface/GoodsSearchAPI.ashx?action=GetGoodsListBySearch";
	
	/**联系地址**/
	public static final int GOODS_CONTACTS_ADDRESS__API = 111;
	/**
	 * Ids 111 to 115 form the contact-address group on one RegisterUserContactsAPI handler,
	 * differing only by action: read by user GUID, delete, set default, insert and update.
	 */
	public static final String GOODS_CONTACTS_ADDRESS_MESSAGE = "com.evnedor.jingangshanfabu.goods.contacts_address.message";
	public static final String API_GOODS_CONTACTSADDRESS_URL = 
			"http://api.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID";
	/**删除联系地址**/
	public static final int GOODS_DEL_CONTACTSADDRESS__API = 112;
	public static final String GOODS_DEL_CONTACTSADDRESS_MESSAGE = "com.evnedor.jingangshanfabu.goods.del_contacts_address.message";
	public static final String API_GOODS_DELCONTACTSADDRESS_URL = 
			"http://api.example/Interface/RegisterUserContactsAPI.ashx?action=DelContactsData";
	/**默认地址**/
	public static final int GOODS_DEFAULT_CONTACTSADDRESS__API = 113;
	public static final String GOODS_DEFAULT_CONTACTSADDRESS_MESSAGE = "com.evnedor.jingangshanfabu.goods.default_contacts_address.message";
	public static final String API_GOODS_DEFAULT_CONTACTSADDRESS_URL = 
			"http://api.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsDefaultData";
	
	/**添加联系地址**/
	public static final int GOODS_ADD_CONTACTSADDRESS__API = 114;
	public static final String GOODS_ADD_CONTACTSADDRESS_MESSAGE = "com.evnedor.jingangshanfabu.goods.add_contacts_address.message";
	public static final String API_GOODS_ADD_CONTACTSADDRESS_URL = 
			"http://api.example/Interface/RegisterUserContactsAPI.ashx?action=InsertUserContacts";
	
	/**更新联系地址**/
	public static final int GOODS_UPDATE_CONTACTSADDRESS__API = 115;
	public static final String GOODS_UPDATE_CONTACTSADDRESS_MESSAGE = "com.evnedor.jingangshanfabu.goods.update_contacts_address.message";
	public static final String API_GOODS_UPDATE_CONTACTSADDRESS_URL = 
			"http://api.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsData";
	
	/**市、区**/
	public static final int GOODS_CITY_AREA__API = 210;
	public static final String GOODS_CITY_AREA_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.goodstop_baoliao.message";
	/**
	 * The area list is selected by city name, according to this action.
	 */
	public static final String API_GOODS_CITY_AREA_URL = 
			"http://api.example/interface/AreaAPI.ashx?action=GetAreaListByCityName";
	/**商品列表更多**/
	public static final int GOODSMORE_GOODSINDEX_API = 410;
	/**
	 * Unlike the list pair near the top, the 410 and 411 pair gives the plain and UP requests
	 * separate ids and messages, so a result can be matched to its direction by id.
	 */
	public static final String GOODSMORE_GOODSINDEX_MESSAGE = "com.evnedor.jingangshanfabu.goodsmore.goodsindex.message";
	public static final String API_GOODSMORE_GOODSINDEX_URL = "http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListForAllGoodsByAreaAndShowOrders";
	/**商品列表更多上拉**/
	public static final int GOODSMORE_GOODSINDEX_UP_API = 411;
	public static final String GOODSMORE_GOODSINDEX_UP_MESSAGE = "com.evnedor.jingangshanfabu.goodsmore.goodsindex_up.message";
	public static final String API_GOODSMORE_GOODSINDEX_UP_URL = 
			"http://api.example/interface/GoodsIndexAPI.ashx?action=GetGoodsIndexListShangLaForAllGoodsByAreaAndShowOrders";
	/**商品分类比较**/
	public static final int GOODSTYPE_COMPARE_API = 409;
	/**
	 * Uses the shared CompareAPI handler, which StartPageAPI also calls with a different action,
	 * so the two compare requests differ only by action, id and message.
	 */
	public static final String GOODSTYPE_COMPARE_MESSAGE = "com.evnedor.jingangshanfabu.goodstype.compare.message";
	public static final String GOODSTYPE_COMPARE_API_URL = 
			"http://api.example/interface/CompareAPI.ashx?action=CompareChannelData";
}
