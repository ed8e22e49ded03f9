/*
 * Starts a ChoiceLoadThread on every pull in either direction. No page is tracked, because the
 * getChoice request sends none.
 */
package com.belletro.fangdai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        new Thread(new ChoiceLoadThread(fragment)).start();
    }
}
