/*
 * Binds JoinVideoConfActivity's title, toolbar, number field and join button, and forwards
 * debounced clicks on the button to onViewClicked(). unbind() clears those fields and the button's
 * listener, and throws if called a second time.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class JoinVideoConfActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which uses null to detect a repeated call.
   */
  private JoinVideoConfActivity target;

  private View viewBtnJoin;

  @UiThread
  public JoinVideoConfActivity_ViewBinding(final JoinVideoConfActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    // The button is remembered in viewBtnJoin so unbind() can detach this listener, which holds a
    // reference to the activity.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onViewClicked'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
    viewBtnJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinVideoConfActivity target = this.target;
    // Guards against unbinding twice, since the views and fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mToolbar = null;
    target.mEtNumber = null;
    target.mBtnJoin = null;

    viewBtnJoin.setOnClickListener(null);
    viewBtnJoin = null;
  }
}
