/*
 * Defines the constants for the politics section: a leader list, submitting and viewing one's own
 * requests, general and area lists in both paging directions, a detail lookup, and comments with
 * list, add and like. Ids run 301 to 312 in declaration order, each with its own message and URL,
 * so unlike the goods and news lists each paging direction has its own id. WENZHENG_GET_ERROR has
 * no final modifier but is still a constant, because interface fields are implicitly public static
 * final.
 */
package com.evnedor.base;

public interface WenZhengAPI extends API {
/**
 * 文政部分
 */
	public static int WENZHENG_GET_ERROR = 0;
	/**文政局部分市、省长直报列表**/
	public static final int WENZHENG_PROVINCE_AREA_LIST_API = 301;
	public static final String WENZHENG_PROVINCE_AREA_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.all_wenzheng.message";
	String WENZHENG_PROVINCE_AREA_LIST_API_URL = "http://api.example//Interface/PoliticsAPI.ashx?action=GetLeaderInfo";
	/**文政部分提出诉求**/
	public static final int WENZHENG_ADD_API = 302;
	public static final String WENZHENG_ADD_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.add_wenzheng.message";
	String WENZHENG_ADD_API_URL = "http://api.example/interface/PoliticsAPI.ashx?action=InsertPolitics";
	/**文政部分我的诉求**/
	public static final int WENZHENG_MY_API = 303;
	public static final String WENZHENG_MY_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.my_wenzheng.message";
	String WENZHENG_MY_API_URL = "http://api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListByUserGUID";
	/**文政部分所后列表**/
	public static final int WENZHENG_LIST_DOWN_API = 304;
	public static final String WENZHENG_LIST_DOWN_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.list_down_wenzheng.message";
	String WENZHENG_LIST_DOWN_API_URL = "http://api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListXiaLa";
	/**文政部分所前列表**/
	public static final int WENZHENG_LIST_UP_API = 305;
	public static final String WENZHENG_LIST_UP_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.list_up_wenzheng.message";
	String WENZHENG_LIST_UP_API_URL = "http://api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListShangLa";
	/**文政部分详情**/
	public static final int WENZHENG_DETAIL_API = 306;
	public static final String WENZHENG_DETAIL_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.detail_wenzheng.message";
	String WENZHENG_DETAIL_API_URL = "http://api.example/interface/PoliticsAPI.ashx?action=GetPoliticsInfoByID";
	/**文政地区上拉**/
	public static final int WENZHENG_AREA_UP_LIST_API = 307;
	public static final String WENZHENG_AREA_UP_LIST_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.area.up.message";
	/**
	 * Area lists follow the same rule, with ShangLa under the UP id 307 and XiaLa under the DOWN
	 * id 308.
	 */
	String WENZHENG_AREA_UP_LIST_URL = 
			"http://api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListForAreaShangLa";
	/**文政地区下拉**/
	public static final int WENZHENG_AREA_DOWN_LIST_API = 308;
	public static final String WENZHENG_AREA_DOWN_LIST_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.area.down.message";
	String WENZHENG_AREA_DOWN_LIST_URL = 
			"http://api.example/Interface/PoliticsAPI.ashx?action=GetPoliticsListForAreaXiaLa";
	/**文政评论下拉**/
	public static final int WENZHENG_COMMENT_DOWN_LIST_API = 309;
	public static final String WENZHENG_COMMENT_DOWN_LIST_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.comment.down.message";
	/**
	 * For comments, the DOWN action is GetCommentList and the UP action is GetUp, so the ShangLa
	 * and XiaLa naming of the lists does not carry over.
	 */
	String WENZHENG_COMMENT_DOWN_LIST_URL = 
			"http://api.example/Interface/PoliticsCommentAPI.ashx?action=GetCommentList";
	/**文政评论上拉**/
	public static final int WENZHENG_COMMENT_UP_LIST_API = 310;
	public static final String WENZHENG_COMMENT_UP_LIST_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.comment.up.message";
	String WENZHENG_COMMENT_UP_LIST_URL = 
			"http://api.example/Interface/PoliticsCommentAPI.ashx?action=GetUp";
	/**添加评论**/
	public static final int WENZHENG_COMMENT_ADD_API = 311;
	public static final String WENZHENG_COMMENT_ADD_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.comment.add.message";
	String WENZHENG_COMMENT_ADD_URL = 
			"http://api.example/Interface/PoliticsCommentAPI.ashx?action=InsertContent";
	/**点赞**/
	public static final int WENZHENG_COMMENT_ZAN_API = 312;
	public static final String WENZHENG_COMMENT_ZAN_MESSAGE = "com.evnedor.jingangshanfabu.wenzheng.comment.zan.message";
	/**
	 * Liking uses the comment handler with the DingPoliticsComment action rather than the
	 * PoliticsAPI handler.
	 */
	String WENZHENG_COMMENT_ZAN_URL = 
			"http://api.example/Interface/PoliticsCommentAPI.ashx?action=DingPoliticsComment";
}
