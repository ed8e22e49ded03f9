package com.belletro.fangdai.activity;

class AgencyRefreshThread extends Thread
{
    final AgencyActivity activity;
    
    AgencyRefreshThread(final AgencyActivity activity)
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
