package com.draleto.shihua.mvp.f_common.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.welmerio.vo.android.Version;
import com.draleto.shihua.utils.AppFileUtils;

import java.io.File;

/**
 * Modal progress dialog that downloads an APK for a given version and installs it when done.
 * startDownload registers this dialog for download events and starts the task; the annotated
 * methods then update the 0-100 bar, and on completion or failure close the dialog.
 */
public class DownloadDialog extends MaterialDialog {

    public static DownloadDialog createDownloadDialog(Context context, boolean showCancel) {
        Builder builder = new Builder(context)
                .cancelable(false)
                .content("正在下载....")
                .progress(false, 100,true);
        // Without the cancel button the user cannot close the dialog, since cancelable is false.
        if (showCancel) {
            builder.negativeText("取消").onNegative(new SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Aria.download(this).stopAllTask();
                }
            });
        }
        return new DownloadDialog(builder);
    }

    public DownloadDialog(Builder builder) {
        super(builder);
    }

    public void startDownload(Version version) {
        String oldFileName = version.getDownUrl();
        String dir = AppFileUtils.getApkDir();
        File oldFile=new File(oldFileName);
        String saveFileName = oldFile.getName()+"-"+version.getVersionName();
        // The APK keeps the last path segment of the download URL, so a URL ending in app.apk is
        // saved as app.apk in the APK directory.
        File apkFile=new File(dir,oldFile.getName());
        // Registration comes before start so the callbacks below receive this task's events.
        Aria.download(this)
                .register();
        Aria.get(getContext())
                .getDownloadConfig()
                .setConvertSpeed(true);

        Aria.download(this)
                .load(oldFileName)
                .resetState()
                .setFilePath(apkFile.getPath())
                .start();
    }

    @Download.onPre
    protected void taskPre(DownloadTask task) {
        task.getEntity().getConvertFileSize();
    }

    @Download.onTaskRunning
    protected void running(DownloadTask task) {
        task.getConvertSpeed();
        task.getSpeed();
        task.getEntity();
        task.getFileSize();
        task.getConvertFileSize();
        setProgress(task.getPercent());
    }

    @Download.onTaskComplete
    void taskComplete(DownloadTask task) {
        // Installation reads the path recorded on the task, which is the path set in
        // startDownload.
        setProgress(100);
        dismiss();
        getContext();
        AppUtils.installApp(task.getDownloadPath());
    }

    @Download.onTaskFail
    void taskFail(DownloadTask task) {
        // The failure message is shown through the helper before this dialog closes.
        MaterialDialogHelper.showMessage(getContext(), "下载失败");
        dismiss();
    }
}
