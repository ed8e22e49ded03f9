/*
 * Confirm-button listener of the delete-card dialog: it stores the long-pressed row's position on
 * MyBankingActivity as selectedIndex, then starts MyBankingDeleteThread, which calls deleteBank
 * off the main thread.
 */
package com.belletro.fangdai.activity;

import android.content.DialogInterface;

class MyBankingDeleteListener implements DialogInterface.OnClickListener {
    final MyBankingLongClickListener owner;
    final int position;

    MyBankingDeleteListener(MyBankingLongClickListener myBankingLongClickListener, int position) {
        owner = myBankingLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.selectedIndex = position;
        new MyBankingDeleteThread(this).start();
    }
}
