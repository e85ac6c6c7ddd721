/*
 * Connects the activity's view fields to the layout by id and routes confirm-button clicks to
 * onViewClicked; unbind reverses both. unbind works once, since it clears the target before
 * touching the fields.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class AppendFriendActivity_ViewBinding implements Unbinder {
  private AppendFriendActivity target;

  /**
   * Kept separately so unbind can detach the click listener after the button field on the target
   * has been nulled.
   */
  private View btnConfirmView;

  @UiThread
  public AppendFriendActivity_ViewBinding(final AppendFriendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_xmpp_head, "field 'ivAvatar'", ImageView.class);
    target.tvBuddyName = Utils.findRequiredViewAsType(source, R.id.buddy_name, "field 'tvBuddyName'", TextView.class);
    target.tvTid = Utils.findRequiredViewAsType(source, R.id.tv_tid, "field 'tvTid'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvFirstTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvFirstTitle'", TextView.class);
    target.etFirstValue = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etFirstValue'", EditText.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_vertify, "field 'tvSecondTitle'", TextView.class);
    target.etSecondValue = Utils.findRequiredViewAsType(source, R.id.et_vertify, "field 'etSecondValue'", EditText.class);
    // The button is found once and then cast, because the same view serves both the field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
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
    AppendFriendActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTittle = null;
    target.mToolbar = null;
    target.ivAvatar = null;
    target.tvBuddyName = null;
    target.tvTid = null;
    target.tvPhone = null;
    target.tvFirstTitle = null;
    target.etFirstValue = null;
    target.tvSecondTitle = null;
    target.etSecondValue = null;
    target.btnConfirm = null;

    // Detaching the listener drops the anonymous handler, which holds the activity through its
    // captured target.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
