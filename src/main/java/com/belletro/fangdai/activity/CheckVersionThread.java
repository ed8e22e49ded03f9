/*
 * Calls SettingActivity.checkVersion on a new thread so the version check runs off the thread that
 * starts it.
 */
package com.belletro.fangdai.activity;

class CheckVersionThread extends Thread
{
    final SettingActivity activity;
    
    CheckVersionThread(final SettingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.checkVersion();
    }
    
}
