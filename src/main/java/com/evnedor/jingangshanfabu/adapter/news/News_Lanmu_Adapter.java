/*
 * Pages a list of fragments whose ids, titles and optional logos come from a list of string maps
 * matched by position. getItem writes the map's values into the fragment's arguments, reusing an
 * existing bundle, before returning the fragment. getCount uses only the fragment list, so the
 * name list must be at least as long.
 */
package com.evnedor.jingangshanfabu.adapter.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class News_Lanmu_Adapter extends FragmentPagerAdapter {

	List<Fragment> fragmentList = new ArrayList<Fragment>();
	List<Map<String, String>> fragmentnames = new ArrayList<Map<String, String>>();

	public News_Lanmu_Adapter(FragmentManager fm, List<Fragment> list,
			List<Map<String, String>> fragmentnames) {
		super(fm);
		fragmentList = list;
		this.fragmentnames = fragmentnames;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = fragmentList.get(position);
		Bundle bundle = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();

		// A map without "id" yields the four-character string "null" here, because String.valueOf
		// turns a null object into that text.
		String lanmuid = String.valueOf(fragmentnames
				.get(position).get("id"));

		bundle.putString("lanmuid", lanmuid);
		// "ChannelLogo" is written only when the key exists, so a reused bundle keeps any earlier
		// value when the key is missing.
		if (fragmentnames.get(position).containsKey("ChannelLogo") ) {
			String ChannelLogo = String.valueOf(fragmentnames
					.get(position).get("ChannelLogo"));
			bundle.putString("ChannelLogo", ChannelLogo);
		}

		fragment.setArguments(bundle);

		return fragmentList.get(position);

	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Returns null when the map has no "name" key.
		return fragmentnames.get(position).get("name");
	}

}
