/*
 * Runnable that opens WithdrawalsActivity using the application context as the Intent's source;
 * nothing here finishes MyMoneyActivity.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class MyMoneyWithdrawTask implements Runnable {
    final MyMoneyActivity activity;

    MyMoneyWithdrawTask(MyMoneyActivity myMoneyActivity) {
        activity = myMoneyActivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(FangDaiApplication.context, WithdrawalsActivity.class));
    }
}
