/*
 * Turns ApkDownloadTask's message codes into UI changes. Code 0 closes the progress dialog and
 * shows a toast asking to check the SD card. Code 1 copies owner.progress and the size texts into
 * the progress bar and label. Code 2 closes the dialog and starts the install. The figures come
 * from owner's fields, not from the message.
 */
package com.belletro.fangdai.util.update;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.util.ToastUtil;

class DownloadProgressHandler extends Handler {

    final UpdateChecker owner;
    DownloadProgressHandler(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch(msg.what){
            case 0:
                // dismiss progress form
                owner.downloadDialog.dismiss();
                // show toast
                ToastUtil.show(" \"无法下载安装文件，请检查SD卡是否挂载\"");
                break;
            case 1:
                // change progress & message
                owner.progressBar.setProgress(owner.progress);
                // Shows the downloaded size over the total, for example "1.50MB/3.00MB".
                owner.progressText.setText(owner.downloadedSizeText+"/"+owner.apkSizeText);
                break;
            case 2:
                // dismiss progress form
                owner.downloadDialog.dismiss();
                // prompt user to install
                owner.installApk();
                break;
            default:break;
        }
    }
}
