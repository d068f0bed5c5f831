package com.evnedor.base;

/**
 * Extends API so that COMMON_URL and the shared status codes resolve here unqualified.
 */
public interface ADAPI extends API {

	/**
	 * 广告
	 */


	// 【广告 列表】接口
	int AD_LIST_API = 1000; // 广告列表 消息机制
	/**
	 * A compile-time constant, so COMMON_URL is inlined into every class that reads this URL.
	 */
	String AD_LIST_API_URL = COMMON_URL+"interface/ADsAPI.ashx?action=ListAd"; // 广告列表 接口
	String AD_LIST_MESSAGE = "com.evnedor.jingangshanfabu.ad.list.message";// 广告列表
	// 消息机制
	// ID

	// 【广告 比较】接口
	int AD_COMPARE_API = 1001; // 广告比较 消息机制
	String AD_COMPARE_API_URL = COMMON_URL + "interface/CompareAPI.ashx?action=CompareData"; // 广告比较 接口
	String AD_COMPARE_MESSAGE = "com.evnedor.jingangshanfabu.ad.compare.message";// 广告比较
	// 消息机制
	// ID

	// 【广告 点击统计】接口
	int AD_CLICK_COUNT_API = 1002; // 点击广告统计 消息机制
	String AD_CLICK_COUNT_URL = COMMON_URL + "interface/StatisticsAPI.ashx?action=InsertADStatistics"; // 广告统计
																									// 接口
	String AD_CLICK_COUNT_MESSAGE = "com.evnedor.jingangshanfabu.ad.click.message";// 广告统计
	// 消息机制
	// ID

	int AD_GET_ERROR = 1003;

	

}
