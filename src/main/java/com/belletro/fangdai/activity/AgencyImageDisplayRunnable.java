/*
 * Reflects a finished agency photo upload in AgencyActivity. It loads photoUrl into the photo view
 * with the shared agency options, marks the status text as uploaded, sets uploadResult to
 * "success" and refills the company name field.
 */
package com.belletro.fangdai.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belletro.fangdai.global.DisplayOptionsHolder;

class AgencyImageDisplayRunnable implements Runnable
{
    final AgencyActivity activity;
    
    AgencyImageDisplayRunnable(final AgencyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        ImageLoader.getInstance().displayImage(activity.photoUrl, activity.photoView, DisplayOptionsHolder.agencyPhotoOptions);
        activity.uploadStatusView.setText("已上传");
        activity.uploadResult = "success";
        activity.companyNameEdit.setText(activity.companyName);
    }
    
}
