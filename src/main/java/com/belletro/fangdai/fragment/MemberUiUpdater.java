/*
 * Copies the member values held on the fragment into its four views and saves balance under
 * "balance" through the application's editor. Because it touches views, it must be run on the UI
 * thread.
 */
package com.belletro.fangdai.fragment;

import com.belletro.fangdai.global.FangDaiApplication;

class MemberUiUpdater implements Runnable {
    final MemberFragment fragment;

    MemberUiUpdater(MemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FangDaiApplication.editor.putString("balance", fragment.balance);
        FangDaiApplication.editor.commit();
        fragment.userNameView.setText("UID : " + fragment.userUid);
        fragment.balanceTextView.setText("账单余额 : " + fragment.balance + "元");
        fragment.orderCountView.setText("订单数量 : " + fragment.orderCount + "个");
        fragment.userLevelView.setText(fragment.userLevel);
    }
}
