/*
 * Shows a swipeable guide of three coloured text pages, with a start button that appears on the
 * last page. Pressing the button records in the "Lead" preferences that the guide has been seen.
 * The first time, it also opens IndexNewsActivity; every time, it closes this activity.
 */
package com.evnedor.jingangshanfabu.index;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;

/**
 * 指南：滑动浏览几页引导，最后一页进入首页（已看过时，如从设置进入，只关闭）
 */
public class LeadActivity extends BaseActivity {
	/**
	 * PAGES and COLORS are parallel: page i uses COLORS[i], so both arrays must keep the same
	 * length.
	 */
	private static final String[] PAGES = { "新闻资讯 一手掌握", "便民服务 随时查询", "我是拍客 随手爆料" };
	private static final int[] COLORS = { 0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		final View start = findViewById(R.id.btnLeadStart);
		ViewPager vp = (ViewPager) findViewById(R.id.vpLead);
		vp.setAdapter(new PagerAdapter() {
			public int getCount() {
				return PAGES.length;
			}

			// instantiateItem returns the page view itself as the key, so an identity comparison
			// is enough.
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(LeadActivity.this);
				page.setText(PAGES[position]);
				page.setTextSize(24);
				page.setTextColor(0xFFFFFFFF);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundColor(COLORS[position]);
				container.addView(page);
				return page;
			}

			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// The button shows only when the last index is selected (2, with three pages). Before
			// any page change, its visibility is whatever the layout sets.
			public void onPageSelected(int position) {
				start.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("Lead", Context.MODE_PRIVATE);
				if (!sp.getBoolean("done", false)) {
					// commit writes synchronously, so the flag is stored before the next activity
					// starts.
					sp.edit().putBoolean("done", true).commit();
					startActivity(new Intent(LeadActivity.this, IndexNewsActivity.class));
				}
				finish();
			}
		});
	}
}
