package com.belletro.fangdai.activity;

class HelpRefreshTask implements Runnable {
    final HelpActivity activity;

    HelpRefreshTask(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public void run() {
        activity.helpAdapter.setData(activity.helpList, activity);
        activity.helpAdapter.notifyDataSetChanged();
    }
}
