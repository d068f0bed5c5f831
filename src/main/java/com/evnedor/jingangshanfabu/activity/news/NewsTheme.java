/*
 * Shows one NewsThemeActivity page in a ViewPager for the channel ID passed in the intent, under a
 * title from the LanMuName extra. onCreate reads the extras, then initView finds the views and
 * creates the lists and adapter, then initviewpage fills them. That order matters because each
 * step uses fields set by the step before.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.adapter.news.News_Lanmu_Adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsTheme extends FragmentActivity {
	private ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private List<Map<String, String>> fragmentnames;
	private News_Lanmu_Adapter myViewPagerAdapter;
	private NewsThemeActivity news_activity;
	private String lanmuname;
	private String lanmuID;
	private String ChannelLogo;
	TextView newpage_content_list_channetitle;
	private Intent intent;
	private RelativeLayout rel_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_theme);
		getIntentDate();
		initView();
		initviewpage();
		super.onCreate(savedInstanceState);
	}

	private void getIntentDate() {
		intent = getIntent();
		// Absent extras leave these fields null.
		lanmuname = intent.getStringExtra("LanMuName");
		lanmuID = intent.getStringExtra("LanMuId");
		ChannelLogo = intent.getStringExtra("ChannelLogo");

	}

	private void initView() {
		newpage_content_list_channetitle = (TextView) findViewById(R.id.newpage_content_list_channetitle);
		newpage_content_list_channetitle.setText(lanmuname);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		fragmentnames = new ArrayList<Map<String, String>>();
		// The adapter is given the same list objects that initviewpage fills afterwards.
		myViewPagerAdapter = new News_Lanmu_Adapter(getSupportFragmentManager(),
				fragmentList, fragmentnames);
		
		rel_back=(RelativeLayout) findViewById(R.id.rel_back);
		rel_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewsTheme.this.finish();
			}
		});
		
	}

	public void initviewpage() {
		fragmentList.clear();
		// Cleared only after initView has put the name into the title view, so the shown title is
		// unaffected.
		lanmuname="";
		news_activity = new NewsThemeActivity();
		news_activity.setLanmuID(lanmuID);
		fragmentList.add(news_activity);
		Map<String, String> map =  new HashMap<String, String>();
		// The page carries an empty name and logo, so only lanmuID identifies it.
		map.put("name", "");
		map.put("id", lanmuID);
		map.put("ChannelLogo", "");
		fragmentnames.add(map);
		viewpager.setAdapter(myViewPagerAdapter);
		myViewPagerAdapter.notifyDataSetChanged();
	}
}
