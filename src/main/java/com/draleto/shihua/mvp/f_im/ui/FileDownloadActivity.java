/*
 * Shows a chat file message, downloads the file to local storage and then opens it in the file
 * reader. initData reads the message from the intent, fills the views and builds the target path.
 * The click handler checks the network off the main thread and starts an Aria download to that
 * path. The scheduler callbacks update progress, report failure, or on completion save the local
 * path, broadcast the updated message and hand off to FileReaderActivity. filePath is the shared
 * key: each callback ignores tasks that download anywhere else.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.utils.AppFileUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.simple.eventbus.EventBus;

public class FileDownloadActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.iv_file_download)
    ImageView ivFileType;
    @BindView(R.id.tv_file_downLoad_name)
    TextView tvFileName;
    @BindView(R.id.ll_file_download_status)
    LinearLayout llFileDownloadStatus;
    @BindView(R.id.pbar_file_download)
    ProgressBar progressBar;
    @BindView(R.id.tv_file_progress)
    TextView tvProgress;
    @BindView(R.id.btn_file_download)
    Button btnFileDownload;

    /**
     * The message this instance shows, stored by its own initData.
     */
    private SHMessage shMessage;
    private String filePath;
    private Context context;

    /**
     * Launches the screen with the message as a serializable extra under "shMessage", the key
     * initData reads back.
     */
    public static void start2(Context context, SHMessage shMessage) {
        Intent intent = new Intent(context, FileDownloadActivity.class);
        intent.putExtra("shMessage", shMessage);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_file_download;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads shMessage, so the extra has to be read first.
        shMessage = (SHMessage) getIntent().getSerializableExtra("shMessage");
        initView();

        String fileDir = AppFileUtils.getDownloadDir();
        File file = new File(fileDir);
        if (!file.exists()) file.mkdirs();
        // The local name puts the log id in front of the last path component of the file name, so
        // two messages with the same file name get separate files. For example, log id 42 and name
        // "docs/a.pdf" give "42-a.pdf". A null name becomes the text "null" through
        // String.valueOf.
        String fileName = shMessage.getLogId() + "-" + new File(String.valueOf(shMessage.getFileName())).getName();
        file = new File(file, fileName);
        filePath = file.getPath();
        // Registering lets the listener proxy deliver scheduler events to this activity's
        // handlers; onDestroy unregisters it.
        Aria.download(this).register();
        context = this;
        Aria.get(context).getDownloadConfig().setConvertSpeed(true);

    }

    private void initView() {
        tvTittle.setText("文件下载");
        // An expired message shows the timeout icon and hides the download button, so no download
        // can start; the type icon and size text are skipped.
        if (shMessage.timeOut()) {
            tvFileName.setText("文件已过期");
            tvFileName.setTextSize(18);
            ivFileType.setImageResource(R.drawable.ic_chat_file_timeout);
            btnFileDownload.setVisibility(View.GONE);
            return;
        }
        String name = shMessage.getFileName();
        tvFileName.setText(name);

        //根据type不同,选择不同的icon
        int icon;
        // Unknown types fall through the default label into the "other" icon; a null type would
        // make the string switch throw NullPointerException.
        switch (shMessage.getFileType()) {
            case "doc":
                icon = R.drawable.ic_chat_file_word;
                break;
            case "ppt":
                icon = R.drawable.ic_chat_file_ppt;
                break;
            case "xlsx":
                icon = R.drawable.ic_chat_file_xlsx;
                break;
            case "txt":
                icon = R.drawable.ic_chat_file_txt;
                break;
            case "pdf":
                icon = R.drawable.ic_chat_file_pdf;
                break;
            default:
            case "other":
                icon = R.drawable.ic_chat_file_other;
                break;
        }
        ivFileType.setImageResource(icon);
        String btnText = String.format("下载(%s)", shMessage.getFileSize());
        btnFileDownload.setText(btnText);
    }


    @OnClick(R.id.btn_file_download)
    void onClick() {

        // NetworkUtils.isConnected() runs on the io scheduler. Its boolean comes back on the main thread because the
        // branches touch views.
        Flowable.just(1)
                .map(integer -> NetworkUtils.isConnected())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasNet -> {
                    if (!hasNet) {
                        showMessage("网络不可用，无法下载");
                    } else {
                        // The button is made unclickable so another tap cannot start a second
                        // download while this one runs; handleFail turns it back on. The download
                        // fetches the remote path into filePath.
                        llFileDownloadStatus.setVisibility(View.VISIBLE);
                        btnFileDownload.setClickable(false);
                        Aria.download(context)
                                .load(shMessage.getFileRemotePath())
                                .resetState()
                                .setDownloadPath(filePath)
                                .start();
                    }
                });

    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void onDestroy() {
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    /**
     * Any returned result closes this screen, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }


    protected void updateProgress(DownloadTask task) {
        // Events arrive for every task the scheduler runs, so only the task writing to this
        // message's path updates the bar.
        if (!filePath.equals(task.getDownloadPath())) {
            return;
        }
        task.getConvertSpeed();
        task.getSpeed();
        task.getEntity();
        task.getFileSize();
        task.getConvertFileSize();

        // The percent drives the bar directly: 37 sets progress 37 and the text "正在下载... 37%".
        int percent = task.getPercent();
        progressBar.setProgress(percent);

        tvProgress.setText("正在下载... " + percent + "%");
    }

    void handleComplete(DownloadTask task) {
        if (!filePath.equals(task.getDownloadPath())) {
            return;
        }
        ToastUtils.showLong("下载完成:" + AppFileUtils.getFileName(filePath));
        tvProgress.setText("下载完成 ");
        progressBar.setProgress(100);
        // The path is stored on the message and persisted before the event is posted, so listeners
        // on "ui_chat_message_replace_file" get the message with its path set. Passing true to
        // open finishes this activity once the reader callback fires.
        shMessage.setFileLocalPath(filePath);
        DbService.updateMessage(shMessage);
        Message message = new Message();
        message.obj = shMessage;
        EventBus.getDefault().post(message, "ui_chat_message_replace_file");
        FileReaderActivity.open(this, shMessage.getFileLocalPath(), true);
    }

    void handleFail(DownloadTask task) {
        if (!filePath.equals(task.getDownloadPath())) {
            return;
        }
        showMessage("下载失败");
        // Progress resets to zero and the button becomes clickable again so the download can be
        // retried.
        progressBar.setProgress(0);
        btnFileDownload.setClickable(true);
    }

    protected void handlePre(DownloadTask task) {
    }


}
