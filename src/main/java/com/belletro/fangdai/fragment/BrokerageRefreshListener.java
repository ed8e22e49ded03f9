/*
 * Picks the page for a brokerage pull and then starts a BrokerageLoadThread to fetch it: a pull
 * from the end asks for the next page, and any other pull restarts at page 1.
 */
package com.belletro.fangdai.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BrokerageRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final BrokerageFragemnt fragment;

    BrokerageRefreshListener(BrokerageFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (fragment.pullListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            fragment.page++;
        } else {
            fragment.page = 1;
        }
        new Thread(new BrokerageLoadThread(fragment)).start();
    }
}
