/*
 * Tab host that swaps three fragments in one container. onCreate creates all three fragments, sets
 * MainCheckListener on the radio group and shows the home tab. switchTab hides the other two
 * fragments, adds the chosen one under a tag the first time it is used, shows it and commits in
 * one transaction. The member tab needs the LOGINOK preference; without it a dialog offers login
 * and the radio group is reset to currentTab. onKeyDown turns the back key into a two-press exit.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.belletro.fangdai.R;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.fragment.HomeFragment;
import com.belletro.fangdai.fragment.MemberFragment;
import com.belletro.fangdai.fragment.OrderFragment;
import com.belletro.fangdai.global.FangDaiApplication;

public class MainActivity extends FragmentActivity {

	private RadioGroup tabGroup;

	private HomeFragment homeFragment;
	private OrderFragment orderFragment;
	private MemberFragment memberFragment;
	private android.support.v4.app.FragmentManager fragmentManager;
	boolean exitPressed = false;
	/**
	 * Index of the last home or order tab shown. The member branch never changes it, so a refused
	 * member tab can fall back to it.
	 */
	private int currentTab = 0;
	
	void switchTab(int index, boolean hasNewMsg) {
		
		// A transaction is begun on every call but committed only in the branches that show a
		// fragment.
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Read from preferences on every call, so a login made elsewhere takes effect on the next
		// tab tap.
		boolean isLogin = FangDaiApplication.preferences.getBoolean("LOGINOK",
				false);
		switch (index) {
		case 0:
			if (homeFragment != null) {
				// The first visit adds the fragment with its tag; later visits only show it, so
				// the fragment instance is kept across tab switches.
				if (!homeFragment.isAdded()) {
					transaction.hide(orderFragment).hide(memberFragment)
							.add(R.id.fragment_content, homeFragment, "TAG_HOME")
							.show(homeFragment).commit();
				} else {
					transaction.hide(orderFragment).hide(memberFragment)
							.show(homeFragment).commit();
				}
			}
			currentTab = 0;
			break;

		case 1:
			if (orderFragment != null) {
				if (!orderFragment.isAdded()) {
					transaction.hide(homeFragment).hide(memberFragment)
							.add(R.id.fragment_content, orderFragment, "TAG_ORDER")
							.show(orderFragment).commit();
				} else {
					transaction.hide(homeFragment).hide(memberFragment)
							.show(orderFragment).commit();
				}
			}
			currentTab = 1;

			break;

		case 2:
			if (!isLogin) {
				new AlertDialog.Builder(MainActivity.this).setTitle("系统提示")
						.setMessage("您尚未登录,请先登录!")
						.setPositiveButton("确定", new MainLoginDialogListener(this))
						.setNegativeButton("取消", null).show();
				// not logged in: go back to the previously selected tab
				tabGroup.check(tabGroup.getChildAt(currentTab).getId());
			} else {
				if (memberFragment != null) {
					if (!memberFragment.isAdded()) {
						transaction
								.hide(homeFragment)
								.hide(orderFragment)
								.add(R.id.fragment_content, memberFragment,
										"TAG_MEMBER").show(memberFragment).commit();
					} else {
						transaction.hide(homeFragment).hide(orderFragment)
								.show(memberFragment).commit();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		homeFragment = new HomeFragment();
		orderFragment = new OrderFragment();
		memberFragment = new MemberFragment();

		tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGroup.setOnCheckedChangeListener(new MainCheckListener(this));
		fragmentManager = getSupportFragmentManager();
		// Must run after fragmentManager is assigned, because switchTab begins a transaction on
		// it.
		switchTab(0, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// first back press only warns; a second one within 2 seconds exits
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPressed) {
				exitPressed = true;
				ToastUtil.show("再按一次退出程序");
				new Handler().postDelayed(new MainResetFlagTask(this),2000);
				// Returning false without calling super keeps the first press from reaching the
				// default back handling. A press while exitPressed is still true falls through to
				// super.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
