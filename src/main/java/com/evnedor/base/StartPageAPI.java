/*
 * Holds the ids, messages and URLs for fetching the opening picture by StID and for comparing it
 * through the shared CompareAPI handler; ids 100 and 101 repeat ids in IndexAPI, UsercenterAPI and
 * GoodsAPI.
 */
package com.evnedor.base;

public interface StartPageAPI extends API {
	/**开机画面**/
	public static final int OPENPIC_LIST_API = 100;
	public static final String OPENPIC_LIST_MESSAGE = "com.evnedor.jingangshanfabu.openpic.list.message";
	public static final String OPENPIC_LIST_API_URL = "http://api.example/Interface/OpenPicAPI.ashx?action=GetOpenPicByStID";
	/**开机画面比较**/
	public static final int OPENPIC_COMPARE_API = 101;
	public static final String OPENPIC_COMPARE_MESSAGE = "com.evnedor.jingangshanfabu.openpic.compare.message";
	public static final String OPENPIC_COMPARE_API_URL = "http://api.example/interface/CompareAPI.ashx?action=CompareOpenPicData";
}
