/*
 * Runs when a dialog is cancelled, such as by the back key, and sets owner.downloadCancelled so
 * ApkDownloadTask stops after its current chunk, the same as a cancel button does.
 */
package com.belletro.fangdai.util.update;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnCancelListener {

    final UpdateChecker owner;
    UpdateDismissListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        owner.downloadCancelled = true;
    }
}
