/*
 * Worker thread that runs MyMoneyActivity.loadBalance off the main thread.
 */
package com.belletro.fangdai.activity;

class MyMoneyLoadThread extends Thread {
    final MyMoneyActivity activity;

    MyMoneyLoadThread(MyMoneyActivity myMoneyActivity) {
        activity = myMoneyActivity;
    }

    @Override
    public void run() {
        activity.loadBalance();
    }
}
