/*
 * Handles an already parsed VersionInfo in msg.obj for message code 1. When its version code is
 * higher than owner.currentVersionCode, it copies the download URL and description into owner and
 * shows the update dialog.
 */
package com.belletro.fangdai.util.update;

import android.os.Handler;
import android.os.Message;

class VersionInfoHandler extends Handler {

    final UpdateChecker owner;
    VersionInfoHandler(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void handleMessage(Message msg) {
        if( msg.what==1 ) {
            owner.versionInfo = (VersionInfo)msg.obj;
            // With current code 3, a server code of "4" shows the dialog and "3" does not; a
            // non-numeric code throws NumberFormatException here.
            if( owner.versionInfo!=null && owner.currentVersionCode<Integer.parseInt(owner.versionInfo.getVersionCode()) ) {
                owner.downloadUrl = owner.versionInfo.getDownloadUrl();
                owner.updateDescription = owner.versionInfo.getDescription();
                owner.showUpdateDialog();
            }
        }
    }
}
