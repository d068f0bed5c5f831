/*
 * Gathers the user-account constants: login, third-party login, password change, score tasks,
 * history and counts, feedback, collections, photo albums, an activity list and a like request.
 * Ids and messages come first and most URLs later, so the parts of one request must be matched by
 * name, not by position. Fields with no modifiers are still public static final.
 */
package com.evnedor.base;

public interface UsercenterAPI extends API {
	
	/**user**/
	public static final int USER_CENTER_API = 5;
	public static final String USER_CENTER_MESSAGE = "com.evnedor.jingangshanfabu.setting.UserCenterModel.message";
	public static final int USER_REGIST_API = 4;
	public static final String USER_REGIST_MESSAGE = "com.evnedor.jingangshanfabu.setting.RegisterActivity.message";
	public static final int USER_MODIFY_API = 6;
	public static final String USER_MODIFY_MESSAGE = "com.evnedor.jingangshanfabu.setting.UserModify.message";
	public static final int USER_LOGIN_API = 7;
	public static final String USER_LOGIN_MESSAGE = "com.evnedor.jingangshanfabu.setting.UserLogin.message";
	public static final int USER_MODIFY_PWD_API = 8;
	public static final String USER_MODIFY_PWD_MESSAGE = "com.evnedor.jingangshanfabu.setting.UserModifyPwd.message";
	
	public static final int USER_SCORE_API = 22;
	public static final String USER_SCORE_MESSAGE = "com.evnedor.jingangshanfabu.setting.USERSCORE.message";

	/**
	 * These score ids drop the _API suffix used elsewhere; their URLs follow further down as
	 * USER_SCORE_ADD_URL and USER_SCORE_HISTORY_URL.
	 */
	public static final int USER_SCORE_ADD = 23;
	public static final String USER_SCORE_ADD_MESSAGE = "com.evnedor.jingangshanfabu.setting.USERSCOREADD.message";
	
	public static final int USER_SCORE_HISTORY = 24;
	public static final String USER_SCORE_HISTORY_MESSAGE = "com.evnedor.jingangshanfabu.setting.USERSCOREHISTORY.message";
	
	String USER_LOGIN_URL = "http://api.example/Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
	String USER_MODIFY_PWD_URL = "http://api.example/Interface/RegisterUserupdateAPI.ashx?action=RegisterUserUpdatePSW";
	/**
	 * Spelled THERAD here, while the matching id and message use THREAD, so searching for one
	 * spelling misses the other.
	 */
	String USER_THERAD_LOGIN_URL = "http://api.example/interface/RegisterAPI.ashx?action=InsertThirdRegister";
	public static final int USER_SCORE_COUNT = 25;
	public static final String USER_SCORE_COUNT_MESSAGE = "com.evnedor.jingangshanfabu.setting.USERSCORECOUNT.message";
	public static final String USER_SCORE_COUNT_URL = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=GetTaskNumByUserGUID";
	
	String USER_SCORE_HISTORY_URL = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreHistoryByUserGUID";
	
	String USER_SCORE_URL = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=GetScoreTaskList";
	String USER_SCORE_ADD_URL = "http://api.example/Interface/RegisterUserScoreAPI.ashx?action=InsertUserScore";
	String USER_SUGRESS_URL = "http://api.example/Interface/RegisterFeedBackAPI.ashx?action=InsertUserFeedBack";
	
	public static final int USER_THREAD_LOGIN_API = 27;
	public static final String USER_THREAD_LOGIN_MESSAGE= "com.evnedor.jingangshanfabu.setting.USERTHREADMESSAGE.message";
	
	/**
	 * Collection ids are declared as 14, 12, 13; all three share the RegisterUserCollectAPI
	 * handler and differ only by action.
	 */
	public static final int GET_COLLECTS_LIST_API = 14;
	public static final String GET_COLLECTS_LIST_MESSAGE = "com.evnedor.jingangshanfabu.GetCollectsList.message";
	String GET_COLLECTS_LIST_URL = 
			"http://api.example/interface/RegisterUserCollectAPI.ashx?action=GetCollectByUserGUID";
	
	public static final int ADD_COLLECTS_API = 12;
	public static final String ADD_COLLECTS_MESSAGE = "com.evnedor.jingangshanfabu.userCollects.message";
	String ADD_COLLECTS_URL = 
			"http://api.example/interface/RegisterUserCollectAPI.ashx?action=InsertUserCollect";
	
	public static final int DEL_COLLECTS_API = 13;
	public static final String DEL_COLLECTS_MESSAGE = "com.evnedor.jingangshanfabu.userDelCollects.message";
	String DEL_COLLECTS_URL = 
			"http://api.example/interface/RegisterUserCollectAPI.ashx?action=DelUserCollect";
	
	public static final int PHOTOS_TUJI_API = 15;
	public static final String PHOTOS_TUJI_MESSAGE = "com.evnedor.jingangshanfabu.PhotosTuji.message";
	String PHOTOS_TUJI_URL = "http://api.example/Interface/D5MTImgsApi.ashx?action=GetImgsByPhotosId";
	
	/**
	 * Id 100 repeats INDEX_LIST_API and OPENPIC_LIST_API, so these three requests cannot be told
	 * apart by id alone.
	 */
	public static final int ACTIVE_LIST_API = 100;
	public static final String ACTIVE_LIST_MESSAGE = "com.evnedor.jingangshanfabu.active.list.message";
	public static final String ACTIVE_LIST_URL = "http://api.example/Interface/ActiveAPI.ashx?action=GetActiveListShangla";
	public static final int NEW_DIANZAN_API = 998;
	public static final String SEND_USER_PINGLUN_MESSAGE = "com.evnedor.jingangshanfabu.NewsZAN.message";
}
