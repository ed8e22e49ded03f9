/*
 * Main-thread runnable that drops one card object from the activity's bank list and refreshes the
 * adapter.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.model.JsonHolder;

class MyBankingRemoveTask implements Runnable {
    final MyBankingActivity activity;
    final JsonHolder card;

    MyBankingRemoveTask(MyBankingActivity myBankingActivity, JsonHolder card) {
        activity = myBankingActivity;
        this.card = card;
    }

    @Override
    public void run() {
        activity.bankList.remove(card); // 列表可能已重新加载: 删除这张卡本身, 而不是它原来的位置
        // If the card is no longer in the list, remove does nothing and the adapter only redraws.
        activity.bankAdapter.notifyDataSetChanged();
    }
}
