/*
 * Main-thread runnable that shows MyMoneyActivity.balance with the 元 suffix, for example 12.50
 * becomes "12.50元".
 */
package com.belletro.fangdai.activity;

class MyMoneyUpdateTask implements Runnable {
    final MyMoneyActivity activity;

    MyMoneyUpdateTask(MyMoneyActivity myMoneyActivity) {
        activity = myMoneyActivity;
    }

    @Override
    public void run() {
        activity.balanceText.setText(activity.balance + "元");    //设置余额数
    }
}
