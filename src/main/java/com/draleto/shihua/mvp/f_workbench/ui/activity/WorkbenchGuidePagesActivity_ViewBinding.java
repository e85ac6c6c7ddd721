/*
 * Binds the title and banner fields of the guide activity by id and routes debounced clicks on
 * btn_create_my_team to its onViewClicked. unbind clears the fields and the listener and can run
 * only once.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.draleto.shihua.R;

public class WorkbenchGuidePagesActivity_ViewBinding implements Unbinder {
  private WorkbenchGuidePagesActivity target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View viewCreateMyTeam;

  @UiThread
  public WorkbenchGuidePagesActivity_ViewBinding(final WorkbenchGuidePagesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mBannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mBannerGuideContent'", BGABanner.class);
    view = Utils.findRequiredView(source, R.id.btn_create_my_team, "method 'onViewClicked'");
    viewCreateMyTeam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkbenchGuidePagesActivity target = this.target;
    // A second unbind throws rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mBannerGuideContent = null;

    viewCreateMyTeam.setOnClickListener(null);
    viewCreateMyTeam = null;
  }
}
