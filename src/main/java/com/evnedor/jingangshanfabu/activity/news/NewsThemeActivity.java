/*
 * Reuses NewsActivity's loading, paging and click handling unchanged and overrides only the
 * adapter hook, so the same list is drawn by ThemeNewsAdapter.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.widget.BaseAdapter;

import com.evnedor.jingangshanfabu.adapter.news.ThemeNewsAdapter;
import com.evnedor.jingangshanfabu.db.news.NewsListModel;

import java.util.List;

/**
 * 专题栏目的新闻列表，同NewsActivity，以ThemeNewsAdapter显示。
 */
public class NewsThemeActivity extends NewsActivity {
	@Override
	BaseAdapter adapter(List<NewsListModel> list) {
		return new ThemeNewsAdapter(getActivity(), list, getFragmentManager());
	}
}
