/*
 * Runnable that replaces HelpActivity's help list with the given rows, rebinds the adapter to that
 * list and the activity, and redraws; it touches the adapter, so it must run on the main thread.
 */
package com.belletro.fangdai.activity;

import java.util.ArrayList;

class HelpRefreshTask implements Runnable {
    final HelpActivity activity;
    final ArrayList rows;

    HelpRefreshTask(HelpActivity helpActivity, ArrayList rows) {
        activity = helpActivity;
        this.rows = rows;
    }

    @Override
    public void run() {
        // Clearing before addAll makes the list mirror rows exactly instead of appending them
        // again on each refresh.
        activity.helpList.clear();
        activity.helpList.addAll(rows);
        activity.helpAdapter.setData(activity.helpList, activity);
        activity.helpAdapter.notifyDataSetChanged();
    }
}
