package com.belletro.fangdai.activity;

class MyBankingRemoveTask implements Runnable {
    final MyBankingActivity activity;

    MyBankingRemoveTask(MyBankingActivity myBankingActivity) {
        activity = myBankingActivity;
    }

    @Override
    public void run() {
        activity.bankList.remove(activity.selectedIndex);
        activity.bankAdapter.notifyDataSetChanged();
    }
}
