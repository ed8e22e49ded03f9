package com.belletro.fangdai.activity;

class WithdrawRefreshThread extends Thread
{
    final WithdrawalsActivity activity;
    
    WithdrawRefreshThread(final WithdrawalsActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.submitWithdrawal();
    }
    
}
