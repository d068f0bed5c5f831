/*
 * Holds the code, request URL and message ID for fetching the Android app version.
 */
package com.evnedor.base;

public interface AppUploadAPI extends API {
	
	
	// 【版本更新】接口
		int UPDATE_VERSION__API = 207; // 版本更新 消息机制
		/**
		 * Query values StID and sign come from the inherited API constants.
		 */
		String API_UPDATE_VERSION_URL = COMMON_URL + "Interface/VersionsAPI.ashx?action=GetVersion&StID=" + STID
				+ "&VersionType=Android&sign=" + sign; // 接口
		String UPDATE_VERSION_MESSAGE = "com.evnedor.jingangshanfabu.update.version.message";// 版本更新 消息机制 ID

}
