/*
 * Hosts two order tabs, GoingFragemnt and CompleteFragemnt, in a ViewPager linked to a fixed-mode
 * TabLayout. onCreateView inflates the layout and finds both views, then initViews creates the
 * child fragments and titles and hands them to FindTabAdapter.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.FindTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment{
	
	
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private GoingFragemnt goingFragment;
	private CompleteFragemnt completeFragment;
	private List fragments;
	private List titles;
	private FragmentPagerAdapter pagerAdapter;
	private View contentView;
	
	private void initViews(){
		goingFragment = new GoingFragemnt();
		completeFragment = new CompleteFragemnt();
		fragments = new ArrayList();
		// The fragments list and titles must share index order: index 0 pairs with 进行中 and index 1
		// with 已完成.
		fragments.add(goingFragment);
		fragments.add(completeFragment);
		titles = new ArrayList();
		titles.add("进行中");
		titles.add("已完成");
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.addTab(tabLayout.newTab().setText((CharSequence) titles.get(0)));
		tabLayout.addTab(tabLayout.newTab().setText((CharSequence) titles.get(1)));
		// The child fragment manager keeps the pages inside this fragment's lifecycle rather than
		// the activity's.
		pagerAdapter = new FindTabAdapter(getChildFragmentManager(),fragments,titles);
		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager clears the tabs added above and builds one tab per adapter page, with
		// text from the adapter's page titles.
		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_my_order, container,false);
		tabLayout = (TabLayout) contentView.findViewById(R.id.my_order_tabLayout);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		initViews();
		return contentView;
	}

	
}
