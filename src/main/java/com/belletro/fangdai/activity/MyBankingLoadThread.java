/*
 * Worker thread that calls MyBankingActivity.loadBankCards so the loading work runs off the main
 * thread.
 */
package com.belletro.fangdai.activity;

class MyBankingLoadThread extends Thread {
    final MyBankingActivity activity;

    MyBankingLoadThread(MyBankingActivity myBankingActivity) {
        activity = myBankingActivity;
    }

    @Override
    public void run() {
        activity.loadBankCards();
    }
}
