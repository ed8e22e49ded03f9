/*
 * Runs WithdrawalsActivity.loadCashPage on a new thread so the withdrawal page data loads off the
 * starting thread.
 */
package com.belletro.fangdai.activity;

class WithdrawLoadThread extends Thread
{
    final WithdrawalsActivity activity;
    
    WithdrawLoadThread(final WithdrawalsActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.loadCashPage();
    }
    
}
