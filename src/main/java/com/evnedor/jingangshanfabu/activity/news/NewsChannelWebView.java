package com.evnedor.jingangshanfabu.activity.news;

import com.evnedor.base.BaseFragment;

// SKELETON: to be written
public class NewsChannelWebView extends BaseFragment {}
