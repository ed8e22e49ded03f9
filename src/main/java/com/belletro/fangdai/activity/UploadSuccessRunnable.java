/*
 * Shows a success toast and sets uploadResult to "success". Unlike UploadFailRunnable, it leaves
 * uploadStatusView unchanged.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class UploadSuccessRunnable implements Runnable
{
    final AgencyActivity activity;
    
    UploadSuccessRunnable(final AgencyActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        ToastUtil.show("上传成功!");
        activity.uploadResult = "success";
    }
    
}
