/*
 * Reports a successful practitioner upload with a toast and sets uploadStatus to success, leaving
 * the status text unchanged.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.util.ToastUtil;

class PractitionerUploadSuccessRunnable implements Runnable {

    final PractitionerActivity activity;

    PractitionerUploadSuccessRunnable(PractitionerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ToastUtil.show("上传成功!");
        activity.uploadStatus = "success";
    }
}
