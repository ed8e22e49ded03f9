/*
 * Drives an app update in stages. checkUpdate starts a VersionCheckThread, showUpdateDialog offers
 * to update, and showDownloadDialog shows a progress view and starts an ApkDownloadTask thread.
 * installApk hands the file at apkFilePath to the package installer. The constructor reads the
 * installed version code and creates a VersionResponseHandler and a DownloadProgressHandler.
 * Those, together with the package-visible fields, are the state shared with the helper classes,
 * which all receive this checker.
 */
package com.belletro.fangdai.util.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.util.AppVersionInfo;

import java.io.File;

public class UpdateChecker {
    final Context context;
    // 版本信息
    int currentVersionCode;
    int serverVersionCode;
    VersionInfo versionInfo;
    String downloadUrl;
    String updateDescription;
    // 下载文件
    String savePath;
    String apkFilePath;
    String tmpFilePath;
    // 下载进度
    Dialog downloadDialog;
    ProgressBar progressBar;
    TextView progressText;
    int progress;
    String apkSizeText;
    String downloadedSizeText;
    boolean downloadCancelled;

    Handler versionHandler;
    Handler downloadHandler;

    public UpdateChecker(Context context) {
        this.context = context;
        // Read once when the checker is built, so it reflects the version installed at that
        // moment.
        currentVersionCode = AppVersionInfo.getVersionCode();
        versionHandler = new VersionResponseHandler(this);
        downloadHandler = new DownloadProgressHandler(this);
    }

    // 检查服务器上的版本
    public void checkUpdate() {
        new VersionCheckThread(this).start();
    }

    // 提示有新版本
    void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage("检测到新版本，是否立即更新？");
        builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
        builder.setNegativeButton("以后再说", new UpdateCancelListener(this));
        builder.create().show();
    }

    // 显示下载进度并开始下载
    void showDownloadDialog() {
        // The progress views are taken from the inflated layout and assigned before the download
        // thread starts.
        View view = View.inflate(context, R.layout.dialog_update_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress_bar);
        progressText = (TextView) view.findViewById(R.id.update_progress_text);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("正在下载新版本");
        builder.setView(view);
        // Cancelling by button and cancelling the dialog itself, for example with the back key,
        // each get their own listener.
        builder.setNegativeButton("取消", new UpdateCancelListener(this));
        builder.setOnCancelListener(new UpdateDismissListener(this));
        downloadDialog = builder.create();
        downloadDialog.show();
        // Starts only after downloadDialog, progressBar and progressText are all assigned and the
        // dialog is showing.
        new Thread(new ApkDownloadTask(this)).start();
    }

    // 安装下载好的apk
    void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the file to the system installer.
        intent.setDataAndType(Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an Activity, and starting an activity from
        // a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
