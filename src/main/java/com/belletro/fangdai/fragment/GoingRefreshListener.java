/*
 * Picks the page for an in-progress pull and then starts a GoingLoadThread: a pull from the end
 * moves to the next page, and any other pull restarts at 1.
 */
package com.belletro.fangdai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GoingRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final GoingFragemnt fragment;

    GoingRefreshListener(GoingFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (fragment.pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            fragment.page++;
        } else {
            fragment.page = 1;
        }
        new Thread(new GoingLoadThread(fragment)).start();
    }
}
