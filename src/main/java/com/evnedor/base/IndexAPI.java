/*
 * Holds the id, message string and URL for the home-page list request; id 100 also appears in
 * StartPageAPI and UsercenterAPI.
 */
package com.evnedor.base;

public interface IndexAPI extends API {
	/**首页数据**/
	public static final int INDEX_LIST_API = 100;
	public static final String INDEX_LIST_MESSAGE = "com.evnedor.jingangshanfabu.index.list.message";
	public static final String API_INDEX_LIST_URL = "http://api.example/interface/IndexAPI.ashx?action=GetIndexListShangla";
}
