/*
 * Holds two nearby-channel requests on one SurroundAPI handler: id 1000 lists the channels and id
 * 1001 fetches items by SCID, each with its own message.
 */
package com.evnedor.base;

public interface ZhouBianAPI extends API {
	/**
	 * 周边频道
	 */
	public static final int ZHOUBIAN_LIST_API = 1000;
	public static final String ZHOUBIAN_LIST_MESSAGE = "com.evnedor.jingangshanfabu.zhoubian.list.message";
	String ZHOUBIAN_LIST_URL = 
			"http://api.example/Interface/SurroundAPI.ashx.ashx?action=GetSurroundChannelsInfo";
	
	public static final int ZHOUBIAN_INFO_API = 1001;
	public static final String ZHOUBIAN_INFO_MESSAGE = "com.evnedor.jingangshanfabu.zhoubian.info.message";
	String ZHOUBIAN_INFO_URL = 
			"http://api.example/Interface/SurroundAPI.ashx.ashx?action=GetSurroundInfoBySCID";
}
