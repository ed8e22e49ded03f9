/*
 * Shows an alert with a single OK button asking the user to bind a bank card held in their own
 * name. It builds a dialog, so it must run on the UI thread.
 */
package com.belletro.fangdai.activity;

import android.app.AlertDialog;

class MyMoneyBindCardPrompt implements Runnable {

    final MyMoneyActivity activity;

    MyMoneyBindCardPrompt(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(activity).setTitle("系统提示").
                setMessage("为了您的资金安全，请前往会员中心绑定您本人持有的银行卡。")
                .setPositiveButton("确定", null)
                .show();
    }
}
