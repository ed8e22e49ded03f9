package com.belletro.fangdai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Sets the page before starting MyOrderThread: a pull from the end moves to the next page, and any
 * other pull resets to 1. The direction is read from the view passed in, not from a fragment
 * field.
 */
class MyOrderRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final MyOrderFragment fragment;

    MyOrderRefreshListener(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            fragment.page++;
        } else {
            fragment.page = 1;
        }
        new Thread(new MyOrderThread(fragment)).start();
    }
}
