package com.evnedor.jingangshanfabu.activity.news;

import com.evnedor.base.BaseFragment;

// SKELETON: to be written
public class NewsActivity extends BaseFragment {
	public void setLanmuID(String lanmuID) {
	}
}
