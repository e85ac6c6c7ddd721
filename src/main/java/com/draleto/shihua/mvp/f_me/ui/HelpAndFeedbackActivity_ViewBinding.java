/*
 * Binds the four view fields of HelpAndFeedbackActivity and routes clicks on tv_save to
 * onViewClicked; unbind clears the fields and that listener. The save view is kept in saveView so
 * that unbind can detach its listener.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View saveView;

  @UiThread
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.questionDes = Utils.findRequiredViewAsType(source, R.id.question_des, "field 'questionDes'", EditText.class);
    target.commitionWay = Utils.findRequiredViewAsType(source, R.id.commition_way, "field 'commitionWay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onViewClicked'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled
    // on the main thread, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionDes = null;
    target.commitionWay = null;
    target.mTvSave = null;
    target.mTvTittle = null;

    // Removing the listener stops a tap after unbind from calling into the released activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
