/*
 * Closes the dialog it is attached to and sets owner.downloadCancelled, which ApkDownloadTask
 * checks after each written chunk to stop the download.
 */
package com.belletro.fangdai.util.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;
    UpdateCancelListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.downloadCancelled = true;
    }
}
