/*
 * Displays a local document in one of two ways. open hands the file to QbSdk.openFileReader. The
 * activity itself embeds a TbsReaderView in its layout. initData takes the name and path from the
 * "file_name" and "file_path" extras. initReader then derives the file type from the name's
 * extension and asks the view whether it can open that type, showing an error message if not.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.a.a.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;

import timber.log.Timber;

public class FileReaderActivity extends SHBaseActivity implements TbsReaderView.ReaderCallback {

    TbsReaderView readerView;
    @BindView(R.id.rl_file_reader)
    RelativeLayout relativeLayout;
    @BindView(R.id.tvTittle)
    TextView tvTitle;

    String filePath;
    String fileName;

    /**
     * Opens the file with the "local" parameter set to "false". The callback logs the value it
     * receives and, when finish is true, finishes the calling activity.
     */
    public static void open(final Activity activity, String filePath, boolean finish) {
        String key = "local";
        String value = "false";
        HashMap<String, String> params = new HashMap<>(2);
        params.put(key, value);
        final boolean finishActivity = finish;
        QbSdk.openFileReader(activity, filePath, params, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                Timber.tag("FileReaderActivity").d(s);
                if (finishActivity) activity.finish();
            }
        });
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_file_reader;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        fileName = getIntent().getStringExtra("file_name");
        filePath = getIntent().getStringExtra("file_path");
        initReader();
    }

    private void initReader() {
        String fileNames[] = fileName.split(".");
        tvTitle.setText(fileName);
        // The type is whatever follows the last dot, so "report.pdf" gives "pdf". A name with no
        // dot yields the whole name, because lastIndexOf returns -1.
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1);
        readerView = new TbsReaderView(this, this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(readerView, lp);
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", filePath);
        boolean result = readerView.preOpen(fileType, false);
        if (result) {
            readerView.openFile(bundle);
        } else {
            showMessage("文件打开失败");
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // readerView is created in initReader, so this relies on initData having run.
        readerView.onStop();
    }
}
