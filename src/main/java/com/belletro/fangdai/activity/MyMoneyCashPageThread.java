/*
 * Runs MyMoneyActivity.loadCashPage on a separate thread once start is called.
 */
package com.belletro.fangdai.activity;

class MyMoneyCashPageThread extends Thread {
    final MyMoneyActivity activity;

    MyMoneyCashPageThread(MyMoneyActivity myMoneyActivity) {
        activity = myMoneyActivity;
    }

    @Override
    public void run() {
        activity.loadCashPage();
    }
}
