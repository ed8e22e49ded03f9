/*
 * Main-thread runnable that replaces the bank list's contents with a freshly loaded list of cards,
 * then rebinds and refreshes the adapter.
 */
package com.belletro.fangdai.activity;

import java.util.ArrayList;

class MyBankingRefreshTask implements Runnable {
    final MyBankingActivity activity;
    final ArrayList cards;

    MyBankingRefreshTask(MyBankingActivity myBankingActivity, ArrayList cards) {
        activity = myBankingActivity;
        this.cards = cards;
    }

    @Override
    public void run() {
        // Clearing first keeps the same list object the activity holds while replacing all of its
        // entries.
        activity.bankList.clear();
        activity.bankList.addAll(cards);
        activity.bankAdapter.setItems(activity.bankList);
        activity.bankAdapter.notifyDataSetChanged();
    }
}
