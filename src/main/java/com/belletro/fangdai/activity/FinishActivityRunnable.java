/*
 * Closes WithdrawalsActivity when run, so a finish can be posted or delayed as a task.
 */
package com.belletro.fangdai.activity;

class FinishActivityRunnable implements Runnable
{
    final WithdrawalsActivity activity;
    
    FinishActivityRunnable(final WithdrawalsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.finish();
    }
    
}
