package com.belletro.fangdai.activity;

class MyBankingRefreshTask implements Runnable {
    final MyBankingActivity activity;

    MyBankingRefreshTask(MyBankingActivity myBankingActivity) {
        activity = myBankingActivity;
    }

    @Override
    public void run() {
        activity.bankAdapter.setItems(activity.bankList);
        activity.bankAdapter.notifyDataSetChanged();
    }
}
