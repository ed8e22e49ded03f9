/*
 * Uploads AgencyActivity's photoBitmap through uploadImage on a new thread. The bitmap field is
 * read when the thread runs, not when it is created.
 */
package com.belletro.fangdai.activity;

class AgencyPhotoThread extends Thread
{
    final AgencyActivity activity;
    
    AgencyPhotoThread(final AgencyActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.uploadImage(activity.photoBitmap);
    }
    
}
