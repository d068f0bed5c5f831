package com.evnedor.jingangshanfabu.activity.active;

import com.evnedor.jingangshanfabu.activity.news.NewsWebView;

/** 活动网页：同NewsWebView */
public class ActiveWebView extends NewsWebView {
}
