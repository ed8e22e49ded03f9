/*
 * Picks the page to load on each pull and starts a CashLogThread to fetch it.
 */
package com.belletro.fangdai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordingRefreshListener implements PullToRefreshBase.OnRefreshListener {

	final RecordingFragemnt fragment;

	RecordingRefreshListener(RecordingFragemnt fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// 上拉加载下一页,下拉重新加载第一页
		if (fragment.refreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			fragment.pageNo++;
		} else {
			fragment.pageNo = 1;
		}

		// The CashLogThread runs as the Runnable of a new Thread rather than being started itself.
		new Thread(new CashLogThread(fragment)).start();
	}

}
