/*
 * Marks the upload as failed. It sets the status label to the not-uploaded text and uploadResult
 * to "error", the counterpart of the "success" value set by UploadSuccessRunnable.
 */
package com.belletro.fangdai.activity;

class UploadFailRunnable implements Runnable
{
    final AgencyActivity activity;
    
    UploadFailRunnable(final AgencyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.uploadStatusView.setText("未上传");
        activity.uploadResult = "error";
    }
    
}
