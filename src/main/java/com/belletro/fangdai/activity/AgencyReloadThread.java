package com.belletro.fangdai.activity;

class AgencyReloadThread extends Thread
{
    final AgencyActivity activity;
    
    AgencyReloadThread(final AgencyActivity activity)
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
