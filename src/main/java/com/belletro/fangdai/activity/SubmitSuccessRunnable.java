/*
 * Shows an upload-success toast, opens SubmitOKActivity and then finishes AgencyTaxationActivity.
 * Because of that order, the form is not returned to with back from the success screen.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;

import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.util.ToastUtil;

class SubmitSuccessRunnable implements Runnable
{
    final AgencyTaxationActivity activity;
    
    SubmitSuccessRunnable(final AgencyTaxationActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        ToastUtil.show("上传成功");
        activity.startActivity(new Intent(FangDaiApplication.context, SubmitOKActivity.class));
        activity.finish();
    }
    
}
