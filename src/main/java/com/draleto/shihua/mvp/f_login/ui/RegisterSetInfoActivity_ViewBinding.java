/*
 * Connects a RegisterSetInfoActivity to the views under source: it fills five of the activity's
 * view fields and sends clicks from five views to the activity's onViewClicked. The constructor
 * finds each required view and casts it into its field. It keeps every clickable view in a private
 * field so that unbind can remove its listener later. unbind clears the activity first, so only
 * the first call succeeds.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.RoundImageView;

public class RegisterSetInfoActivity_ViewBinding implements Unbinder {
  private RegisterSetInfoActivity target;

  /**
   * The five View fields keep the clickable views alive only so that unbind can detach their
   * listeners. Some of these views, such as ll_man, have no field on the activity.
   */
  private View viewIvChange;

  private View viewEtInputNick;

  private View viewBtSave;

  private View viewLlMan;

  private View viewLlWoman;

  @UiThread
  public RegisterSetInfoActivity_ViewBinding(final RegisterSetInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing from source. The description string
    // names the field and the method, and it is used only in that failure message.
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", RoundImageView.class);
    viewIvChange = view;
    // A debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled, so onViewClicked is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_input_nick, "field 'etInputNick' and method 'onViewClicked'");
    target.etInputNick = Utils.castView(view, R.id.et_input_nick, "field 'etInputNick'", EditText.class);
    viewEtInputNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two gender images are bound only as fields and have no click listener. Taps are caught
    // by the surrounding ll_man and ll_woman views, which are wired below.
    target.ivManSelected = Utils.findRequiredViewAsType(source, R.id.iv_man_select, "field 'ivManSelected'", ImageView.class);
    target.ivWomanNoSelected = Utils.findRequiredViewAsType(source, R.id.iv_woman_select, "field 'ivWomanNoSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_man gets no activity field, only click routing, so viewLlMan is the only reference to it.
    view = Utils.findRequiredView(source, R.id.ll_man, "method 'onViewClicked'");
    viewLlMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_woman, "method 'onViewClicked'");
    viewLlWoman = view;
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
    RegisterSetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step makes a second unbind fail at the null check instead
    // of running twice.
    this.target = null;

    target.ivChange = null;
    target.etInputNick = null;
    target.ivManSelected = null;
    target.ivWomanNoSelected = null;
    target.btSave = null;

    // Removing each listener drops the anonymous class that holds the activity, so the views stop
    // routing clicks to it.
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
    viewEtInputNick.setOnClickListener(null);
    viewEtInputNick = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewLlMan.setOnClickListener(null);
    viewLlMan = null;
    viewLlWoman.setOnClickListener(null);
    viewLlWoman = null;
  }
}
