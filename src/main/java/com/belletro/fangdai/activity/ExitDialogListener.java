/*
 * Dialog button callback that finishes SettingActivity whatever the dialog or button index it
 * receives.
 */
package com.belletro.fangdai.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ExitDialogListener implements OnClickListener
{
    final SettingActivity activity;
    
    ExitDialogListener(final SettingActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog,
            final int which)
    {
        activity.finish();
    }
    
}
