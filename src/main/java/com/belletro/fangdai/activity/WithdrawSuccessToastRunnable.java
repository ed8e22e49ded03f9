/*
 * Shows a fixed withdrawal-request success toast through ToastUtil when run, so the toast can be
 * queued as a task for whichever thread runs it.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class WithdrawSuccessToastRunnable implements Runnable
{
    final WithdrawalsActivity activity;
    
    WithdrawSuccessToastRunnable(final WithdrawalsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        ToastUtil.show("提现申请成功!");
    }
    
}
