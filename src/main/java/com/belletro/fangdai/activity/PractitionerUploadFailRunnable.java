/*
 * Marks the practitioner upload as failed by showing 未上传 in the status text and setting
 * uploadStatus to error.
 */
package com.belletro.fangdai.activity;

class PractitionerUploadFailRunnable implements Runnable {

    final PractitionerActivity activity;

    PractitionerUploadFailRunnable(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.statusText.setText("未上传");
        activity.uploadStatus = "error";
    }
}
