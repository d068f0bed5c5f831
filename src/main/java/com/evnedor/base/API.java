package com.evnedor.base;

/**
 * 应用接口
 * 
 */
public interface API {

	/**
	 * EXCEPTION and HANDLER_GETDATA_ERROR are both 0, so one switch can carry only one of them as
	 * a case label.
	 */
	int EXCEPTION = 0;
	int SUCCESS = 1;
	/**
	 * Same value as VIDEO_DETAIL_API (11), so the two cannot be told apart as message codes.
	 */
	int SUCCESS_1 = 11;
	int SUCCESS_2 = 111;
	int UNSUCCESS = -1;
	int RESPONSE_SUCCESS = 2;

	int HANDLER_GETDATA_SUCCESS = 10000;
	int HANDLER_GETDATA_ERROR = 0;

	int ARG0 = 3;
	int ARG1 = 4;
	int NODATA = 5;

	/**
	 * Every URL in the sub-interfaces appends its path directly to this, so it must keep its
	 * trailing slash. As a compile-time constant it is inlined into the classes that use it.
	 */
	String COMMON_URL = "http://service.example/";

	/**
	 * The video endpoints below are built on this rather than COMMON_URL, so they can point at
	 * another host. The same trailing-slash rule applies.
	 */
	String TEMP_URL = "http://service.example/";

	/**
	 * Joined as text into the version-check query string, giving StID=56.
	 */
	String STID = "56";

	//版权标示
	String sign = "1";
	
	//上字
	String UP = "UP";
	
	//下字
	String DOWN = "DOWN";

	// 文件上传服务器地址及端口
	String UPLOAD_FILE_IP_ADDRESS = "203.0.113.10";
	int UPLOAD_FILE_PORT = 8888;

	

	//**********************************微视频界面用到的接口以及消息************************************

	// 【微视频	频道】接口
	int VIDEO_CHANNE_API = 9; // 频道 消息机制
	String VIDEO_CHANNE_URL = TEMP_URL + "interface/MediaChannels.ashx?action=GetMediaChannelsList"; // 频道 接口
	String VIDEO_CHANNE_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoChanne.message"; // 频道 消息机制ID

	// 【微视频  列表---通过频道ID】接口
	int VIDEO_LIST_API = 10; // 视频列表 消息机制
	/**
	 * The pull-down and pull-up URLs share VIDEO_LIST_API and VIDEO_LIST_MESSAGE.
	 */
	String VIDEO_LIST_XIALA_URL = TEMP_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDXiaLa";// 接口
	String VIDEO_LIST_SHANGLA_URL = TEMP_URL + "interface/MediaAPI.ashx?action=GetDataByChannelIDShangLa";// 接口
	String VIDEO_LIST_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoList.message"; // 消息机制ID

	// 【微视频  视频详情】接口
	int VIDEO_DETAIL_API = 11; // 视频详情 消息机制
	String VIDEO_DETAIL_URL = TEMP_URL + "interface/MediaAPI.ashx?action=GetVideoInfobyId"; // 接口
	String VIDEO_DETAIL_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoDetail.message"; // 消息机制ID

	// 【微视频  踩】接口
	int VIDEO_CAI_API = 16; // 踩视频 消息机制
	String VIDEO_CAI_URL = TEMP_URL + "interface/MediaAPI.ashx?action=CaiMedia"; // 接口
	String VIDEO_CAI_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideocCai.message"; // 消息机制ID

	// 【微视频  顶】接口
	int VIDEO_DING_API = 17; // 顶视频 消息机制
	String VIDEO_DING_URL = TEMP_URL + "interface/MediaAPI.ashx?action=DingMedia"; // 接口
	String VIDEO_DING_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoDing.message"; // 消息机制ID

	// 【微视频  评论列表》接口
	int VIDEO_COMMENTS_SHANGLA_API = 18; // 评论列表 消息机制
	String VIDEO_COMMENTS_SHANGLA_URL = TEMP_URL + "interface/MediaCommentAPI.ashx?action=GetMediaCommentListShangla"; // 接口
	String VIDEO_COMMENTS_SHANGLA_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoCommentsShangLa.message"; // 消息机制ID

	// 【微视频  评论列表》接口
	int VIDEO_COMMENTS_XIALA_API = 19; // 评论列表 消息机制
	String VIDEO_COMMENTS_XIALA_URL = TEMP_URL + "interface/MediaCommentAPI.ashx?action=GetMediaCommentList"; // 接口
	String VIDEO_COMMENTS_XIALA_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoCommentsXiaLa.message"; // 消息机制ID

	// 【微视频  评论 上传功能】接口
	int VIDEO_INSERT_COMMENTS_API = 20; // 评论上传 消息机制
	String VIDEO_COMMENTS_INSERT_URL = TEMP_URL + "interface/MediaCommentAPI.ashx?action=InsertMediaComment"; // 接口
	String VIDEO_INSERT_COMMENTS_MESSAGE = "com.evnedor.jingangshanfabu.setting.VideoiNSERTComments.message"; // 消息机制ID

	// 【微视频  我上传的视频列表】接口
	int VIDEO_MY_UPLOAD_API = 21; // 我上传的视频列表 消息机制
	String VIDEO_MY_UPLOAD_URL = TEMP_URL + "interface/MediaAPI.ashx?action=GetVideoListbyUserGUID"; // 接口
	String VIDEO_MY_UPLOAD_MESSAGE = "com.evnedor.jingangshanfabu.setting.MYUPLOADVIDEO.message"; // 消息机制ID

	// 【微视频  搜索】接口
	int VIDEO_SEARCH_API = 28; // 搜索 消息机制
	String VIDEO_SEARCH_URL = TEMP_URL + "interface/MediaAPI.ashx?action=GetVideoListbySearch"; // 接口
	String VIDEO_SEARCH_MESSAGE = "com.evnedor.jingangshanfabu.setting.VIDEOSEARCH.message"; // 消息机制ID

	// 【微视频  删除】接口
	String VIDEO_DELETE_URL = TEMP_URL + "interface/MediaAPI.ashx?action=DelMedia"; // 接口

	// 【微视频 录制提交】接口
	int VIDEO_INSERT_API = 26; // 录制提交 消息机制
	String VIDEO_INSERT_URL = TEMP_URL + "interface/MediaAPI.ashx?action=InsertMediaInfo"; // 接口
	String VIDEO_INSERT_MESSAGE = "com.evnedor.jingangshanfabu.setting.VIDEOINSERT.message"; // 消息机制ID
	

}
