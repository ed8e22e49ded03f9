/*
 * Long-press handler for the bank-card list: it builds a confirmation dialog whose confirm button
 * carries the pressed row position into MyBankingDeleteListener, while the cancel button only
 * closes the dialog.
 */
package com.belletro.fangdai.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class MyBankingLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyBankingActivity activity;

    MyBankingLongClickListener(MyBankingActivity myBankingActivity) {
        activity = myBankingActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The builder is kept on the activity and replaces any earlier one.
        activity.dialogBuilder = new AlertDialog.Builder(activity);
        activity.dialogBuilder.setTitle("删除银行卡")
                .setMessage("确定删除此银行卡?")
                .setPositiveButton("确定", new MyBankingDeleteListener(this, position))
                .setNegativeButton("取消", null)
                .show();
        // Returning false leaves the long press unconsumed, so a normal item click can also be
        // delivered.
        return false;
    }
}
