/*
 * Connects DialplateActivity's annotated fields and handlers to the views of its inflated layout,
 * and can undo that connection. The constructor looks up each id in source and stores typed views
 * directly into the activity's fields. For each clickable id it also keeps the View privately, so
 * unbind can detach the listener attached here. Click listeners extend DebouncingOnClickListener
 * and forward to onViewClicked or onDialplatClick. The delete view also gets an ordinary
 * long-click listener that forwards to onLongClick. unbind clears the target first, then the
 * activity fields, then the listeners.
 */
package com.draleto.shihua.mvp.f_call.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.draleto.shihua.R;

public class DialplateActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private DialplateActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor. None of these is the
   * activity's own field reference.
   */
  private View fabShowView;
  private View topNumberView;
  private View constraintLayoutView;
  /**
   * One reference per dial key. The keys are not stored in activity fields; all twelve forward to
   * onDialplatClick, which reads the key's tag.
   */
  private View keyOneView;
  private View keyTwoView;
  private View keyThreeView;
  private View keyFourView;
  private View keyFiveView;
  private View keySixView;
  private View keySevenView;
  private View keyEightView;
  private View keyNineView;
  private View keyStarView;
  private View keyZeroView;
  private View keyPoundView;
  private View deleteView;
  private View contactView;
  private View hideView;
  private View callView;

  @UiThread
  public DialplateActivity_ViewBinding(final DialplateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // the wrong type. The description string names the field in that message.
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDialNumber = Utils.findRequiredViewAsType(source, R.id.tv_dial_number, "field 'tvDialNumber'", TextView.class);
    // For views that are both a field and a click target, the lookup and the cast are separate
    // steps, so the same View can be kept and given a listener.
    view = Utils.findRequiredView(source, R.id.fb_dial_show, "field 'fabShow' and method 'onViewClicked'");
    target.fabShow = Utils.castView(view, R.id.fb_dial_show, "field 'fabShow'", FloatingActionButton.class);
    fabShowView = view;
    // Forwards to onViewClicked, which chooses its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_dial_root, "field 'clRoot'", ConstraintLayout.class);
    // The top number strip and the pad container below also route clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_dial_top_number, "field 'rlDialTopNumber' and method 'onViewClicked'");
    target.rlDialTopNumber = Utils.castView(view, R.id.rl_dial_top_number, "field 'rlDialTopNumber'", RelativeLayout.class);
    topNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_dial, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cl_dial_pad, "field 'constraintLayout' and method 'onViewClicked'");
    target.constraintLayout = Utils.castView(view, R.id.cl_dial_pad, "field 'constraintLayout'", ConstraintLayout.class);
    constraintLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.indexBar_dial, "field 'mIndexBar'", IndexBar.class);
    target.mTvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'mTvSideBarHint'", TextView.class);
    // Any missing key id fails here with a message that names the handler method, because no field
    // is involved.
    view = Utils.findRequiredView(source, R.id.d_one, "method 'onDialplatClick'");
    keyOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_two, "method 'onDialplatClick'");
    keyTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_three, "method 'onDialplatClick'");
    keyThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_four, "method 'onDialplatClick'");
    keyFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_five, "method 'onDialplatClick'");
    keyFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_six, "method 'onDialplatClick'");
    keySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_seven, "method 'onDialplatClick'");
    keySevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_eight, "method 'onDialplatClick'");
    keyEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_nine, "method 'onDialplatClick'");
    keyNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_star, "method 'onDialplatClick'");
    keyStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_zero, "method 'onDialplatClick'");
    keyZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.d_pound, "method 'onDialplatClick'");
    keyPoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialplatClick(v);
      }
    });
    // The delete view has two handlers: a debounced click that removes one digit, and a long press
    // that clears the whole number.
    view = Utils.findRequiredView(source, R.id.iv_dial_del, "method 'onViewClicked' and method 'onLongClick'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This long-click listener is not debounced. It returns onLongClick's result, which is true,
    // so the long press is consumed and no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick();
      }
    });
    // Opens the address-book picker through onViewClicked.
    view = Utils.findRequiredView(source, R.id.view_dial_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Collapses the dial pad through onViewClicked.
    view = Utils.findRequiredView(source, R.id.view_dial_hide, "method 'onViewClicked'");
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Places a call with the typed number through onViewClicked.
    view = Utils.findRequiredView(source, R.id.view_dial_call, "method 'onViewClicked'");
    callView = view;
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
    // Reads the target into a local before clearing the field, so the activity's fields can still
    // be nulled below.
    DialplateActivity target = this.target;
    // A repeated unbind, or an unbind after a failed constructor, stops here and does not touch
    // any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view the constructor assigned to the activity, so later access fails with
    // NullPointerException rather than reaching released views.
    target.tvTittle = null;
    target.toolbar = null;
    target.tvDialNumber = null;
    target.fabShow = null;
    target.clRoot = null;
    target.rlDialTopNumber = null;
    target.recyclerView = null;
    target.constraintLayout = null;
    target.mIndexBar = null;
    target.mTvSideBarHint = null;

    // Each stored view has its listener removed before the reference is dropped. Otherwise the
    // view would keep calling the detached activity.
    fabShowView.setOnClickListener(null);
    fabShowView = null;
    topNumberView.setOnClickListener(null);
    topNumberView = null;
    constraintLayoutView.setOnClickListener(null);
    constraintLayoutView = null;
    keyOneView.setOnClickListener(null);
    keyOneView = null;
    keyTwoView.setOnClickListener(null);
    keyTwoView = null;
    keyThreeView.setOnClickListener(null);
    keyThreeView = null;
    keyFourView.setOnClickListener(null);
    keyFourView = null;
    keyFiveView.setOnClickListener(null);
    keyFiveView = null;
    keySixView.setOnClickListener(null);
    keySixView = null;
    keySevenView.setOnClickListener(null);
    keySevenView = null;
    keyEightView.setOnClickListener(null);
    keyEightView = null;
    keyNineView.setOnClickListener(null);
    keyNineView = null;
    keyStarView.setOnClickListener(null);
    keyStarView = null;
    keyZeroView.setOnClickListener(null);
    keyZeroView = null;
    keyPoundView.setOnClickListener(null);
    keyPoundView = null;
    deleteView.setOnClickListener(null);
    // The delete view is the only one that also had a long-click listener, so that listener must
    // be removed here as well.
    deleteView.setOnLongClickListener(null);
    deleteView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
