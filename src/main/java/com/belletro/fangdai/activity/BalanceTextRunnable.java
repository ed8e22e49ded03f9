/*
 * Writes the activity's cashAmount followed by the yuan suffix into balanceView. cashAmount is
 * read when this runs.
 */
package com.belletro.fangdai.activity;

class BalanceTextRunnable implements Runnable
{
    final WithdrawalsActivity activity;
    
    BalanceTextRunnable(final WithdrawalsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.balanceView.setText(activity.cashAmount + "元");
    }
    
}
