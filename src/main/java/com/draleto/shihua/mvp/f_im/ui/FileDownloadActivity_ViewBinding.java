/*
 * Binds FileDownloadActivity's view fields to views in its layout and routes clicks on the
 * download button to its onClick. The constructor looks up each required view by id, failing with
 * the quoted field name if one is absent. It also keeps the button so unbind can detach its
 * listener. unbind clears every bound field and the target; a second call throws
 * IllegalStateException.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class FileDownloadActivity_ViewBinding implements Unbinder {
  private FileDownloadActivity target;

  private View btnFileDownloadView;

  @UiThread
  public FileDownloadActivity_ViewBinding(final FileDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.iv_file_download, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_downLoad_name, "field 'tvFileName'", TextView.class);
    target.llFileDownloadStatus = Utils.findRequiredViewAsType(source, R.id.ll_file_download_status, "field 'llFileDownloadStatus'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbar_file_download, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_file_progress, "field 'tvProgress'", TextView.class);
    // The button is looked up as a plain View first, so the same reference can be cast into the
    // field and kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.btn_file_download, "field 'btnFileDownload' and method 'onClick'");
    target.btnFileDownload = Utils.castView(view, R.id.btn_file_download, "field 'btnFileDownload'", Button.class);
    btnFileDownloadView = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.llFileDownloadStatus = null;
    target.progressBar = null;
    target.tvProgress = null;
    target.btnFileDownload = null;

    btnFileDownloadView.setOnClickListener(null);
    btnFileDownloadView = null;
  }
}
