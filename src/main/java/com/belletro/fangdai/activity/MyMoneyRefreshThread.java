package com.belletro.fangdai.activity;

class MyMoneyRefreshThread extends Thread {
    final MyMoneyActivity activity;

    MyMoneyRefreshThread(MyMoneyActivity myMoneyActivity) {
        activity = myMoneyActivity;
    }

    @Override
    public void run() {
        activity.loadCashPage();
    }
}
