/*
 * Shows a message fixed at construction as a toast when run. A result message chosen on one thread
 * can then be displayed later on the thread that runs this.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class WithdrawToastRunnable implements Runnable
{
    final WithdrawalsActivity activity;
    
    final String message;
    
    WithdrawToastRunnable(final WithdrawalsActivity activity, final String message)
    {
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run()
    {
        ToastUtil.show(message);
    }
    
}
