/*
 * Worker thread that runs MyBankingActivity.deleteBank, reached through the dialog listener and
 * its long-click owner, so that work stays off the main thread.
 */
package com.belletro.fangdai.activity;

class MyBankingDeleteThread extends Thread {
    final MyBankingDeleteListener parent;

    MyBankingDeleteThread(MyBankingDeleteListener myBankingDeleteListener) {
        parent = myBankingDeleteListener;
    }

    @Override
    public void run() {
        parent.owner.activity.deleteBank();
    }
}
