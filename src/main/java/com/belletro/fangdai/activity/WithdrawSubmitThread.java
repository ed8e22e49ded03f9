/*
 * Runs WithdrawalsActivity.submitWithdrawal on its own thread once start is called, keeping it off
 * the caller's thread.
 */
package com.belletro.fangdai.activity;

class WithdrawSubmitThread extends Thread
{
    final WithdrawalsActivity activity;
    
    WithdrawSubmitThread(final WithdrawalsActivity activity)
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
