package com.evnedor.base;

/**
 * Codes here run from 201 to 213. 207 is UPDATE_VERSION__API in AppUploadAPI, so a new code here
 * must avoid it.
 */
public interface BaoLiaoAPI extends API {
	/**
	 * 爆料
	 * 
	 * (爆料、随手爆料、参数、注释)
	 * 
	 */

	// 【爆料 全部爆料】接口
	int BAOLIAO_ALL_BAOLIAO__API = 201; // 全部爆料列表 消息机制
	/**
	 * The pull-down and pull-up lists both use 201 and BAOLIAO_ALL_BAOLIAO_MESSAGE. 210 below has
	 * its own message but no URL.
	 */
	String API_BAOLIAO_ALL_BAOLIAO_DOWN_URL = COMMON_URL
			+ "Interface/RevelationManagementAPI.ashx?action=GetRevelationListXiaLa"; // 全部爆料下拉列表
																				// 接口
	String API_BAOLIAO_ALL_BAOLIAO_UP_URL = COMMON_URL
			+ "Interface/RevelationManagementAPI.ashx?action=GetRevelationListShangLa"; // 全部爆料上拉列表

	// 接口
	String BAOLIAO_ALL_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.all_baoliao.message";// 全部爆料列表
																									// 消息机制
																									// ID

	// 【爆料 我的爆料】接口
	int BAOLIAO_MY_BAOLIAO__API = 202; // 我的爆料 消息机制
	String API_BAOLIAO_MY_BAOLIAO_URL = COMMON_URL + "Interface/RevelationManagementAPI.ashx?action=GetRevelationListByUserGUID"; // 我的爆料列表 接口
	String BAOLIAO_MY_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.my_baoliao.message";// 我的爆料 消息机制 ID

	// 【爆料　删除我的爆料】接口
	int BAOLIAO_DEL_BAOLIAO__API = 203; // 删除爆料 消息机制
	String API_BAOLIAO_DEL_BAOLIAO_URL = COMMON_URL + "interface/RevelationManagementAPI.ashx?action=DelRevelation"; // 删除爆料 接口
	String BAOLIAO_DEL_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.del_baoliao.message";// 删除爆料 消息机制 ID

	// 【爆料 爆料详情】接口
	int BAOLIAO_DETAIL_BAOLIAO__API = 204; // 爆料详情 消息机制
	String API_BAOLIAO_DETAIL_BAOLIAO_URL = COMMON_URL + "interface/RevelationManagementAPI.ashx?action=GetRevelationInfoByID"; // 爆料详情 接口
	String BAOLIAO_DETAIL_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.detail_baoliao.message";// 爆料详情
																										// 消息机制
																										// ID

	// 【爆料 已发爆料评论列表】接口
	int BAOLIAO_COMM_BAOLIAO__API = 205; // 已发爆料评论列表 消息机制
	/**
	 * The action is GetUp despite the _DOWN suffix. The BusinessCommentAPI URL after it uses the
	 * same action for 随手爆料 comments.
	 */
	String API_BAOLIAO_COMM_BAOLIAO_URL_DOWN = COMMON_URL + "interface/RevelationCommentAPI.ashx?action=GetUp"; // 已发爆料评论列表
																											// 接口
	String API_SHXUN_COMM_SHXUN_URL_DOWN = COMMON_URL + "interface/BusinessCommentAPI.ashx?action=GetUp";

	String BAOLIAO_COMM_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.comm_baoliao.message";// 已发爆料评论列表
																									// 消息机制
																									// ID

	// 【爆料 评论爆料】接口
	int BAOLIAO_ADDCOMM_BAOLIAO__API = 206; // 评论爆料 消息机制
	/**
	 * Revelation and business comments both post to action InsertContent, on RevelationCommentAPI
	 * and BusinessCommentAPI respectively.
	 */
	String API_BAOLIAO_ADDCOMM_BAOLIAO_URL = COMMON_URL + "interface/RevelationCommentAPI.ashx?action=InsertContent"; // 评论爆料
																													// 接口

	String API_SHXUN_ADDCOMM_SHXUN_URL = COMMON_URL + "interface/BusinessCommentAPI.ashx?action=InsertContent";

	String BAOLIAO_ADDCOMM_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.addcomm_baoliao.message";// 评论爆料
																											// 消息机制
																											// ID

	// 【爆料 发布爆料】接口
	int BAOLIAO_INSERT_BAOLIAO__API = 208; // 发布爆料 消息机制
	String API_BAOLIAO_INSERT_BAOLIAO_URL = COMMON_URL + "interface/RevelationManagementAPI.ashx?action=InsertRevelation"; // 发布爆料
																													// 接口
	String BAOLIAO_INSERT_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.insert_baoliao.message";// 发布爆料
																										// 消息机制
																										// ID

	// 【爆料 相关新闻 --- 全部】接口
	int BAOLIAO_ALL_BAOLIAO_DOWN_API = 210; // 全部爆料下拉列表 消息机制
	String BAOLIAO_ALL_BAOLIAO_DOWN_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.all_baoliao_down.message";// 全部爆料下拉列表
																											// 消息机制
																											// ID

	// 【爆料 顶  相关新闻   踩】接口
	int BAOLIAO_GOODTOP_BAOLIAO__API = 209; // 爆料的顶 消息机制
	/**
	 * Ding goes to the comment handler RevelationCommentAPI, not RevelationManagementAPI.
	 */
	String API_BAOLIAO_GOODTOP_BAOLIAO_URL = COMMON_URL + "interface/RevelationCommentAPI.ashx?action=DingRevelationComment";// 爆料的顶
																																// 接口

	String BAOLIAO_GOODTOP_BAOLIAO_MESSAGE = "com.evnedor.jingangshanfabu.baoliao.goodstop_baoliao.message";// 爆料的顶
																											// 消息机制
																											// ID

	/**
	 * 随手爆料接口
	 */

	// 【随手爆料 相关新闻  --- 全部】接口
	int BAOLIAO_ALL_SHXUN__API = 212; // 全部随手爆料列表 消息机制
	/**
	 * The up list is 212 and the down list is 211, the reverse of the declaration order.
	 */
	String API_BAOLIAO_ALL_SHXUN_UP_URL = COMMON_URL + "Interface/BusinessAPI.ashx?action=GetBusinessUpByChID"; // 全部随手爆料上拉列表

	// 接口

	int BAOLIAO_ALL_SHXUN_DOWN_API = 211; // 全部随手爆料下拉列表 消息机制
	String API_BAOLIAO_ALL_SHXUN_DOWN_URL = COMMON_URL + "Interface/BusinessAPI.ashx?action=GetBusinessDownByChID";// 全部随手爆料下拉列表
																													// 接口

	// 【随手爆料 发布】接口
	int SHXUN_INSERT_SHXUN__API = 213; // 发布随手爆料 消息机制
	/**
	 * 213 covers insert only. The my-list, delete and detail URLs below have no message code.
	 */
	String API_SHXUN_INSERT_SHXUN_URL = COMMON_URL + "Interface/BusinessAPI.ashx?action=InsertBusiness"; // 随手爆料
																										// 接口

	// 【随手爆料 我的随手爆料】接口
	String API_SHXUN_MY_SHXUN_URL = COMMON_URL + "Interface/BusinessAPI.ashx?action=GetBusinessListByUserGUID"; // 我的随手爆料列表
																												// 接口

	// 【随手爆料 删除我的随手爆料】接口
	String API_SHXUN_DEL_SHXUN_URL = COMMON_URL + "interface/BusinessAPI.ashx?action=DeleteBusinessByID"; // 删除随手爆料
																											// 接口

	// 【随手爆料 随手爆料详情】接口
	String API_SHXUN_DETAIL_SHXUN_URL = COMMON_URL + "Interface/BusinessAPI.ashx?action=GetBusinessInfoByID"; // 随手爆料详情
																												// 接口

}
