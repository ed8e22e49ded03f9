/*
 * Runs AgencyActivity.submitAgency on its own thread once start is called, keeping that work off
 * the caller's thread.
 */
package com.belletro.fangdai.activity;

class AgencySubmitThread extends Thread
{
    final AgencyActivity activity;
    
    AgencySubmitThread(final AgencyActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.submitAgency();
    }
    
}
