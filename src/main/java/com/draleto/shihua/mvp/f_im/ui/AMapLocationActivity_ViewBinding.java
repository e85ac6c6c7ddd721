/*
 * Connects AMapLocationActivity's fields and its click handler to views found under a root view.
 * The constructor looks up each required view by id, casts it, and stores it on the target. It
 * then gives iv_location, iv_location_share and cl_map_bottom debouncing listeners that all
 * forward to onClickView. Those three views are kept so that unbind can detach their listeners and
 * clear every field. unbind works only once.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class AMapLocationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private AMapLocationActivity target;

  /**
   * These three view references are held only so that unbind can remove their listeners.
   */
  private View locationView;

  private View locationShareView;

  private View mapBottomView;

  @UiThread
  public AMapLocationActivity_ViewBinding(final AMapLocationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tv_location_title, "field 'tvLocationName'", TextView.class);
    target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", TextView.class);
    // iv_location is both a field and a click source, so one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onClickView'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    locationView = view;
    // Repeated taps are debounced before reaching onClickView, which tells the three views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_location_share, "method 'onClickView'");
    locationShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_map_bottom, "method 'onClickView'");
    mapBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AMapLocationActivity target = this.target;
    // A second call fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvTittle = null;
    target.tvLocationName = null;
    target.tvLocationDetail = null;
    target.mIvLocation = null;

    // Detaching the listeners means the views stop holding a reference to the activity.
    locationView.setOnClickListener(null);
    locationView = null;
    locationShareView.setOnClickListener(null);
    locationShareView = null;
    mapBottomView.setOnClickListener(null);
    mapBottomView = null;
  }
}
