/*
 * Connects TeamOrderPackageActivity's title field and sets click listeners on the button and
 * tv_en_create views. unbind removes both listeners and nulls the title field. unbind can run only
 * once, because a second call throws IllegalStateException.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class TeamOrderPackageActivity_ViewBinding implements Unbinder {
  private TeamOrderPackageActivity target;

  private View viewButton;

  private View viewTvEnCreate;

  @UiThread
  public TeamOrderPackageActivity_ViewBinding(final TeamOrderPackageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    // Both onViewClicked overloads are bound to this id, so a single listener calls them in order:
    // first the no-argument one, then the one that takes the view.
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked' and method 'onViewClicked'");
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
        target.onViewClicked(v);
      }
    });
    // tv_en_create has no field on the activity and only gets a listener that calls
    // onViewClicked(View).
    view = Utils.findRequiredView(source, R.id.tv_en_create, "method 'onViewClicked'");
    viewTvEnCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamOrderPackageActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here, before the listeners are removed
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;

    viewButton.setOnClickListener(null);
    viewButton = null;
    viewTvEnCreate.setOnClickListener(null);
    viewTvEnCreate = null;
  }
}
