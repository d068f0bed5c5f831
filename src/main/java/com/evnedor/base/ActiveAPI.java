package com.evnedor.base;

public interface ActiveAPI extends API {
	
	
	//【活动 列表】接口
		int ACTIVE_LIST_API = 100; // 活动列表 消息机制
		/**
		 * Appended directly to COMMON_URL, which supplies the trailing slash.
		 */
		String ACTIVE_LIST_URL = COMMON_URL+"Interface/ActiveAPI.ashx?action=GetActiveListShangla"; // 活动列表 接口
		String ACTIVE_LIST_MESSAGE = "com.evnedor.jingangshanfabu.active.list.message";// 活动列表 消息机制 ID

}
