/*
 * Holds the convenience-list constants: endpoint URL, messenger extra key and request code, next
 * to those inherited from API.
 */
package com.evnedor.base;

public interface ConvenienceAPI extends API {
	/** 便民 **/
	public final static String CONVENIENCE_LIST_URL = "http://news.example/interface/ConvenienceAPI.ashx?action=GetConvenienceList";
	public final static String CONVENIENCE_LIST_MESSAGE = "com.evnedor.jingangshanfabu.convenience.list.message";
	public final static int CONVENIENCE_LIST_API = 100;
}
