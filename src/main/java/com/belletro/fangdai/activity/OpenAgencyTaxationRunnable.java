/*
 * Opens AgencyTaxationActivity from AgencyActivity when run, so the navigation can be posted or
 * delayed as a task.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;

class OpenAgencyTaxationRunnable implements Runnable
{
    final AgencyActivity activity;
    
    OpenAgencyTaxationRunnable(final AgencyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.startActivity(new Intent(FangDaiApplication.context, AgencyTaxationActivity.class));
    }
    
}
