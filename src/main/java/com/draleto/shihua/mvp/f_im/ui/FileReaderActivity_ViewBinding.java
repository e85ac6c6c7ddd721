/*
 * Binds FileReaderActivity's title text and reader container to views from its layout by id,
 * failing with the named field if either is absent. unbind nulls both fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class FileReaderActivity_ViewBinding implements Unbinder {
  private FileReaderActivity target;

  @UiThread
  public FileReaderActivity_ViewBinding(FileReaderActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_file_reader, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileReaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.relativeLayout = null;
  }
}
