/*
 * Closes the dialog whose button was pressed and then calls owner.showDownloadDialog, so the
 * prompt is gone before the download dialog appears.
 */
package com.belletro.fangdai.util.update;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateChecker owner;
    UpdateConfirmListener(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // show download progress
        owner.showDownloadDialog();
    }
}
