/*
 * Calls AgencyActivity.loadAgencyInfo on a new thread, keeping that load off the thread that
 * starts it.
 */
package com.belletro.fangdai.activity;

class AgencyLoadThread extends Thread
{
    final AgencyActivity activity;
    
    AgencyLoadThread(final AgencyActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.loadAgencyInfo();
    }
    
}
