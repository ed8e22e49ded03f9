/*
 * Holds a message fixed at construction and shows it through ToastUtil when run. The text can be
 * chosen on one thread and displayed later on whichever thread runs this.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class AgencyTaxationToastRunnable implements Runnable
{
    final AgencyTaxationActivity activity;
    
    final String message;
    
    AgencyTaxationToastRunnable(final AgencyTaxationActivity activity, final String message)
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
