package com.evnedor.jingangshanfabu.activity.news;

/** 新闻正文中链接的网页：同NewsWebView */
public class NewsDetailWebView extends NewsWebView {
}
