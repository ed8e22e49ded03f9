/*
 * Backs a tabbed ViewPager with one fragment per tab; titles set the page count, so fragments
 * needs at least as many entries as titles.
 */
package com.belletro.fangdai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FindTabAdapter extends FragmentPagerAdapter {

	private List fragments;
	private List titles;

	public FindTabAdapter(FragmentManager fm,List fragments,List titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}

	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
	      // The modulo wraps the index: with 3 titles, position 4 gives title 1.
	      return (CharSequence)titles.get(position% titles.size());
	}

}
