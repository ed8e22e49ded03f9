/*
 * Template base for the app's fragments: onCreateView returns whatever createView builds and
 * stores it in rootView, onCreate caches the host activity, and onActivityCreated then calls
 * initData, so subclasses override createView and initData instead of the lifecycle callbacks.
 */
package com.belletro.fangdai.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

	public Activity activity;
	public View rootView;

	// 根视图由子类通过createView()提供
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createView();
		return rootView;
	}
	
	public View createView() {
		return null;
	}

	// 记录宿主Activity
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	// 交给子类初始化数据
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public void initData() {}
	
}
