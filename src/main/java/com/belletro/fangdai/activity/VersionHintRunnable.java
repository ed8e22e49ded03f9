/*
 * Compares the installed version code from AppVersionInfo with the version passed in and updates
 * SettingActivity's icon and text. For example, installed 5 with given 6 shows the icon and the
 * update text. Installed 6 with given 6 hides the icon and reports the latest version.
 */
package com.belletro.fangdai.activity;

import android.view.View;

import com.belletro.fangdai.util.AppVersionInfo;

class VersionHintRunnable implements Runnable
{
    final SettingActivity activity;
    
    final int version;
    
    VersionHintRunnable(final SettingActivity activity, final int version)
    {
        this.activity = activity;
        this.version = version;
    }
    
    @Override
    public void run()
    {
        if (AppVersionInfo.getVersionCode() < version)
        {
            activity.newVersionIcon.setVisibility(View.VISIBLE);
            activity.versionText.setText("有新的版本更新");
        }
        else
        {
            // INVISIBLE keeps the icon's space in the layout, so the text does not shift.
            activity.newVersionIcon.setVisibility(View.INVISIBLE);
            activity.versionText.setText("当前已经是最新版本");
        }
    }
    
}
