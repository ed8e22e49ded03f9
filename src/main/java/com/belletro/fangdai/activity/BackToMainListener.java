package com.belletro.fangdai.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.belletro.fangdai.global.FangDaiApplication;

/**
 * On click, starts MainActivity through SubmitOKActivity and then finishes SubmitOKActivity.
 * Because of that order, the success screen is removed and pressing back from MainActivity does
 * not return to it.
 */
class BackToMainListener implements OnClickListener
{
    final SubmitOKActivity activity;
    
    BackToMainListener(final SubmitOKActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v)
    {
        activity.startActivity(new Intent(FangDaiApplication.context, MainActivity.class));
        activity.finish();
    }
    
}
