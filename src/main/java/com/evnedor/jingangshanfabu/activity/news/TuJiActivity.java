/*
 * Pages through the images passed in the "tuji" extra, one ImageView per page, filled by
 * ImageLoader. The pager adapter builds each page view when needed and removes it when the pager
 * drops it. The page listener and the first call both go through show, so the counter and caption
 * always match the visible page.
 */
package com.evnedor.jingangshanfabu.activity.news;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.BaseActivity;
import com.evnedor.jingangshanfabu.R;
import com.evnedor.jingangshanfabu.db.news.Photos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/** 图集：左右翻看tuji中的图片，从第current张开始，标题栏显示第几张/共几张 */
public class TuJiActivity extends BaseActivity {
	private ArrayList<Photos> tuji;
	private TextView txt_count1, txt_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_tuji);
		tuji = getIntent().getParcelableArrayListExtra("tuji");
		txt_count1 = (TextView) findViewById(R.id.txt_count1);
		txt_title = (TextView) findViewById(R.id.txt_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// tuji must be non-null; the page count is the size of the extra.
				return tuji.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so a view matches
				// only its own key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(TuJiActivity.this);
				ImageLoader.getInstance().displayImage(tuji.get(position).getPicturePath(), iv);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				show(position);
			}
		});
		int current = getIntent().getIntExtra("current", 0);
		pager.setCurrentItem(current);
		// show is called directly so the caption is set even when no page change is reported, as
		// when starting at page 0.
		show(current);
	}

	private void show(int position) {
		// position + 1 is added as numbers before the string is built, so position 2 of 5 shows
		// "3/5".
		txt_count1.setText(position + 1 + "/" + tuji.size());
		txt_title.setText(tuji.get(position).getPhotoTitle());
	}
}
