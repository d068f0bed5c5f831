/*
 * Declares the news constants: ids and messages for channel list, detail and list, then the
 * newspaper section with paged issue, page, article-list and article-detail requests and a
 * press-group info request. Each newspaper list pairs a ShangLa URL with a XiaLa URL under one id
 * and message, so the id alone does not show the paging direction. Every field is an implicit
 * public static final constant of the interface.
 */
package com.evnedor.base;

public interface NewsAPI extends API {
	
	public static final String API_NEW_GET_LANMU_URL = "http://api.example/interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
	/**获取站ID===键*/
	public static final String API_NEW_STID = "1";
	public static final String API_NEW_UP_URL = "";
	public static final String NEW_DETAIL_MESSAGE = "com.evnedor.jingangshanfabu.activity.news.NewsDetailActivity.message";
	/**
	 * The ids 1 to 3 for channel, detail and list do not clash with any id in the sibling
	 * interfaces.
	 */
	public static final int NEW_LANMU_API = 1;
	public static final int NEW_DETAIL_API = 2;
	public static final int NEW_LIST_API = 3;
	public static final String NEW_LANMU_MESSAGE = "com.evnedor.jingangshanfabu.news.lanmu.message";
	public static final int NEW_LANMU_PARENT_API = 333;
	public static final String NEW_LANMU_PARENT_MESSAGE = "com.evnedor.jingangshanfabu.activity.newsPARENTRT.news_activity.message";
	/**上一级ID==键*/
	public static final String API_PARENTID_LANMU = "0";
	public static final String NEWS_PARENTER = "";
	public static final String API_NEW_DOWN_URL = "";
	public static final String NEW_LIST_MESSAGE = "com.evnedor.jingangshanfabu.activity.news.news_activity.message";
	
	
	/**报纸栏目**/
	public static final int NEWSPAPERS_API = 852;
	public static final String NEWSPAPERS_MESSAGE = "com.evnedor.newspage";
	/**
	 * Issues page through two actions, ShangLa for the UP direction and XiaLa for the DOWN
	 * direction, both reported under id 852 and one message.
	 */
	public static final String NEWSPAPERS_SHANGLA_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfoShangLa";
	public static final String NEWSPAPERS_XIALA_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperInfoXiaLa";
	/**报纸版面**/
	public static final int NEWSPAGERS_BANMIAN_API = 853;
	public static final String NEWSPAPERS_BANMIAN_MESSAGE = "com.evnedor.newspagebanmian";
	public static final String NEWSPAPERS_BANMIAN_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperPagesInfo";
	/**报纸版面咨询列表**/
	public static final int NEWSPAGERS_NEWSLIST_API = 854;
	public static final String NEWSPAPERS_NEWSLIST_MESSAGE = "com.evnedor.NEWSLIST";
	/**
	 * Same split as the issue list: ShangLa and XiaLa article-list actions share id 854 and its
	 * message.
	 */
	public static final String NEWSPAPERS_NEWSLIST_SHANGLA_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewsContentInfoShangLa";
	public static final String NEWSPAPERS_NEWSLIST_XIALA_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewsContentInfoXiaLa";
	/**报纸版面新闻详情**/
	public static final int NEWSPAGERS_NEWSDETAIL_API = 855;
	public static final String NEWSPAPERS_NEWSDETAIL_MESSAGE = "com.evnedor.NEWSDETAIL";
	public static final String NEWSPAPERS_NEWSDETAIL_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewsContentInfo";
	/**新华新云**/
	public static final int XHXUN_LANMU_API = 857;
	/**报业集团信息**/
	public static final int NEWSPAGERSINFO_API =856;
	/**
	 * Unlike the other URLs in these interfaces, this one already carries a StID parameter with a
	 * fixed value in its query string.
	 */
	public static final String NEWSPAGERSINFO_URL = 
			"http://api.example/Interface/NewspaperInfoAPI.ashx?action=GetNewspaperKindInfo&StID=56";
	public static final String NEWSPAGERSINFO_MESSAGE = "com.evnedor.NEWSPAGERSINFO";
}
