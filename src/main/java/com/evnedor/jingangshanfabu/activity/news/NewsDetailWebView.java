package com.evnedor.jingangshanfabu.activity.news;

import com.evnedor.base.BaseActivity;

// SKELETON: to be written
public class NewsDetailWebView extends BaseActivity {
}
