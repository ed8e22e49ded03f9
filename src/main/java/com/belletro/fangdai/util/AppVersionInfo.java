/*
 * Reads this app's own version name and code from the PackageManager, through the application
 * context held in FangDaiApplication. A failed lookup is printed and reported as null for the name
 * and -1 for the code, so callers must check for these values.
 */
package com.belletro.fangdai.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belletro.fangdai.global.FangDaiApplication;

public class AppVersionInfo {
    public static String getVersionName() {
        String mVersionName = null;
        PackageManager pm;
        PackageInfo pi;

        try{
            pm = FangDaiApplication.context.getPackageManager();
            // Flags 0 asks only for the basic PackageInfo, which already carries versionName and
            // versionCode.
            pi = pm.getPackageInfo(FangDaiApplication.context.getPackageName(), 0);
            mVersionName = pi.versionName;
        }
        catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }
        return mVersionName;
    }

    public static int getVersionCode() {
        int mVersionCode = -1;
        PackageManager pm;
        PackageInfo pi;

        try{
            pm = FangDaiApplication.context.getPackageManager();
            pi = pm.getPackageInfo(FangDaiApplication.context.getPackageName(), 0);
            mVersionCode = pi.versionCode;
        }
        catch(PackageManager.NameNotFoundException ex){
            ex.printStackTrace();
        }
        return mVersionCode;
    }
}
