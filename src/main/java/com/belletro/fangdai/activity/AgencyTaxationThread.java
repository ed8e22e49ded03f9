/*
 * Runs AgencyTaxationActivity.submitTaxation on a separate thread so the submission does not block
 * the thread that starts it.
 */
package com.belletro.fangdai.activity;

class AgencyTaxationThread extends Thread
{
    final AgencyTaxationActivity activity;
    
    AgencyTaxationThread(final AgencyTaxationActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.submitTaxation();
    }
    
}
