/*
 * Downloads the update APK for UpdateChecker, or installs a copy that was already downloaded. It
 * writes into a .tmp file in an Update folder on external storage and renames it to .apk only at
 * the end of the stream, so an existing .apk means the stream was read to its end. Progress and
 * outcome go to owner.downloadHandler as message codes 0 (failure), 1 (progress) and 2 (done). The
 * figures are left in owner's fields for the handler to read, and owner.downloadCancelled is
 * polled after each chunk to stop early.
 */
package com.belletro.fangdai.util.update;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

class ApkDownloadTask implements Runnable {
    final UpdateChecker owner;
    ApkDownloadTask(UpdateChecker updateChecker) {
        owner = updateChecker;
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url;
            HttpURLConnection conn;
            int count;
            byte buf[]=new byte[1024];
            int totalCount = 0;
            int contentLength;
            float totalMB, readMB;
            int percent;
            // File names carry owner.serverVersionCode, so each server version gets its own files;
            // for example, code 7 gives names ending in _7.apk and _7.tmp.
            String apkName = "weixiangfangdai_" + owner.serverVersionCode +".apk";
            String tmpApkName = "weixiangfangdai_" + owner.serverVersionCode + ".tmp";
            String status= Environment.getExternalStorageState();
            // The paths are only set when external storage is mounted. Otherwise whatever owner
            // held before is used, and a null path ends the task with message 0.
            if(status.equals(Environment.MEDIA_MOUNTED)){
                //下载到SD卡
                owner.savePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/weixiangfangdai/Update/";
                File file = new File(owner.savePath);
                if(!file.exists()){
                    file.mkdirs();
                }
                owner.apkFilePath=owner.savePath + apkName;
                owner.tmpFilePath=owner.savePath + tmpApkName;
            }

            if (owner.apkFilePath==null || owner.apkFilePath==""){
                owner.downloadHandler.sendEmptyMessage(0);
                return;
            }
            File apkFile = new File(owner.apkFilePath);

            // An existing .apk skips the download. A .tmp left by a cancelled run is overwritten,
            // because FileOutputStream truncates the file.
            if(!apkFile.exists()){
                File tmpApkFile = new File(owner.tmpFilePath);
                fos = new FileOutputStream(tmpApkFile);

                url=new URL(owner.downloadUrl);
                conn=(HttpURLConnection) url.openConnection();
                conn.connect();
                contentLength = conn.getContentLength();
                is=conn.getInputStream();

                DecimalFormat dfInMb = new DecimalFormat("0.00");
                // A contentLength of 3,145,728 bytes gives "3.00MB". getContentLength returns -1
                // when the server sends no length.
                totalMB = (float)contentLength/(1024*1024);
                owner.apkSizeText = dfInMb.format(totalMB) + "MB";

                while(true){
                    count = is.read(buf);
                    if (count > 0) totalCount += count;
                    readMB = (float)totalCount/(1024*1024);
                    owner.downloadedSizeText = dfInMb.format(readMB) + "MB";
                    // change progress bar
                    percent = contentLength > 0 ? (int) ((float)totalCount / contentLength * 100) : 0;
                    // owner.progress runs from 0 to 100: 1,572,864 of 3,145,728 bytes gives 50,
                    // and an unknown length (-1) keeps it at 0. Message 1 is then sent for every
                    // chunk, including the final empty read.
                    owner.progress = percent;
                    // change progress bar & message
                    owner.downloadHandler.sendEmptyMessage(1);

                    // read returns -1 at the end of the stream. Only then is the .tmp renamed, and
                    // message 2 is sent only when the rename succeeds.
                    if(count<=0){
                        if ( tmpApkFile.renameTo(apkFile) )
                            // prompt user to install
                            owner.downloadHandler.sendEmptyMessage(2);
                        break;
                    }
                    // The chunk is written before the cancel flag is checked. A cancelled run
                    // breaks out leaving a partial .tmp and no .apk.
                    fos.write(buf,0,count);
                    // User cancel the download
                    if (owner.downloadCancelled)
                        break;
                }
                // Close resource
                fos.close();
                is.close();
            }
            // install apk directly
            else {
                // dismiss progress form
                owner.downloadDialog.dismiss();
                // prompt user to install
                owner.installApk();
            }
        } catch (MalformedURLException mue) {
            // MalformedURLException is an IOException, so both catches send message 0, which
            // closes the dialog and shows the failure toast.
            mue.printStackTrace();
            owner.downloadHandler.sendEmptyMessage(0);
        } catch (IOException ex) {
            ex.printStackTrace();
            // dismiss progress form and tell the user
            owner.downloadHandler.sendEmptyMessage(0);
        } finally {
            // Covers exits through an exception, where the close calls inside the loop path were
            // skipped.
            try {
                if (fos != null) fos.close();
                if (is != null) is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
