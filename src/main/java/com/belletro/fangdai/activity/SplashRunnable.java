/*
 * Calls SplashActivity.finishSplash when run, so the end of the splash screen can be scheduled as
 * a task.
 */
package com.belletro.fangdai.activity;

class SplashRunnable implements Runnable
{
    final SplashActivity activity;
    
    SplashRunnable(final SplashActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.finishSplash();
    }
    
}
