/*
 * Connects a CallSubRecordFragment to the views under a given root. The constructor looks up each
 * view by id and stores it in the fragment's fields. It also attaches debounced listeners that
 * call the fragment's handler methods. Views that carry listeners are also kept in this object's
 * own fields, including keypad views the fragment never holds, so unbind can detach them. unbind
 * undoes everything and may run only once, because the cleared target makes a second call throw.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.draleto.shihua.R;

public class CallSubRecordFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it first and then sets it to null; that
   * is how a repeated unbind is detected.
   */
  private CallSubRecordFragment target;

  /**
   * Each View field here keeps a view that received a listener, so unbind can remove it; views
   * only stored in fragment fields get no entry.
   */
  private View callFabView;

  private View tvLeftView;

  private View tvRightView;

  private View llCallRecordDelView;

  private View ivDialCallView;

  private View callKeyboardHideView;

  private View callKeyboardDeleteView;

  private View callKeyboardNum1View;

  private View callKeyboardNum2View;

  private View callKeyboardNum3View;

  private View callKeyboardNum4View;

  private View callKeyboardNum5View;

  private View callKeyboardNum6View;

  private View callKeyboardNum7View;

  private View callKeyboardNum8View;

  private View callKeyboardNum9View;

  private View callKeyboardNumStarView;

  private View callKeyboardNum0View;

  private View callKeyboardNumWellView;

  private View ivTipCloseView;

  @UiThread
  public CallSubRecordFragment_ViewBinding(final CallSubRecordFragment target, View source) {
    this.target = target;

    View view;
    // call_fab is stored in target.fab and also routed to onKeyClicked, so the one looked-up view
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.call_fab, "field 'fab' and method 'onKeyClicked'");
    target.fab = Utils.castView(view, R.id.call_fab, "field 'fab'", FloatingActionButton.class);
    callFabView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable step runs, so
    // a quick double tap reaches onKeyClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    // tabLayout, rlTop and ll_tip are only stored and get no listener, so nothing is kept here to
    // detach.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout'", SegmentTabLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    // tvLeft and tvRight share onViewClicked, which receives the clicked view as p0 and so can
    // tell the two apart.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewLine is stored as a plain View, so findRequiredView is used without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_call_record, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The delete bar also goes to onViewClicked, making three views that share that handler.
    view = Utils.findRequiredView(source, R.id.ll_call_record_del, "field 'llCallRecordDel' and method 'onViewClicked'");
    target.llCallRecordDel = Utils.castView(view, R.id.ll_call_record_del, "field 'llCallRecordDel'", LinearLayout.class);
    llCallRecordDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_call_record, "field 'constraintLayout'", ConstraintLayout.class);
    // ivDelete is stored but gets no listener; the delete key with listeners is the separate
    // call_keyboard_delete view.
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_call_delete, "field 'ivDelete'", ImageView.class);
    target.clKeyboardRoot = Utils.findRequiredViewAsType(source, R.id.keyboard_root, "field 'clKeyboardRoot'", ConstraintLayout.class);
    target.tvDialNum = Utils.findRequiredViewAsType(source, R.id.tv_dial_num, "field 'tvDialNum'", TextView.class);
    // iv_dial_call and call_keyboard_hide get listeners but no fragment field, so onKeyClicked
    // sees them only through its argument.
    view = Utils.findRequiredView(source, R.id.iv_dial_call, "method 'onKeyClicked'");
    ivDialCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_hide, "method 'onKeyClicked'");
    callKeyboardHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    // The delete key has two listeners: a debounced click to onKeyClicked, and a long click that
    // passes back onViewLongClick's boolean. On Android a true result consumes the press, so no
    // click follows the long press.
    view = Utils.findRequiredView(source, R.id.call_keyboard_delete, "method 'onKeyClicked' and method 'onViewLongClick'");
    callKeyboardDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onViewLongClick(p0);
      }
    });
    // Twelve keypad keys (num1 to num9, star, num0 and well) all call onKeyBoardViewClicked, and
    // the passed view is its only way to tell them apart.
    view = Utils.findRequiredView(source, R.id.call_keyboard_num1, "method 'onKeyBoardViewClicked'");
    callKeyboardNum1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num2, "method 'onKeyBoardViewClicked'");
    callKeyboardNum2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num3, "method 'onKeyBoardViewClicked'");
    callKeyboardNum3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num4, "method 'onKeyBoardViewClicked'");
    callKeyboardNum4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num5, "method 'onKeyBoardViewClicked'");
    callKeyboardNum5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num6, "method 'onKeyBoardViewClicked'");
    callKeyboardNum6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num7, "method 'onKeyBoardViewClicked'");
    callKeyboardNum7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num8, "method 'onKeyBoardViewClicked'");
    callKeyboardNum8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num9, "method 'onKeyBoardViewClicked'");
    callKeyboardNum9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num_star, "method 'onKeyBoardViewClicked'");
    callKeyboardNumStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num0, "method 'onKeyBoardViewClicked'");
    callKeyboardNum0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_keyboard_num_well, "method 'onKeyBoardViewClicked'");
    callKeyboardNumWellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyBoardViewClicked(p0);
      }
    });
    // The tip close button calls clickCloseTip without an argument, so that handler never receives
    // the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_tip_close, "method 'clickCloseTip'");
    ivTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCloseTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallSubRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fourteen fields assigned in the constructor are cleared here.
    target.fab = null;
    target.tabLayout = null;
    target.rlTop = null;
    target.ll_tip = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.viewLine = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llCallRecordDel = null;
    target.constraintLayout = null;
    target.ivDelete = null;
    target.clKeyboardRoot = null;
    target.tvDialNum = null;

    // Each listener is removed before its reference is dropped, since that reference is this
    // object's only handle to the view. The anonymous listeners capture target, so leaving them
    // set would keep the fragment reachable from the views.
    callFabView.setOnClickListener(null);
    callFabView = null;
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    llCallRecordDelView.setOnClickListener(null);
    llCallRecordDelView = null;
    ivDialCallView.setOnClickListener(null);
    ivDialCallView = null;
    callKeyboardHideView.setOnClickListener(null);
    callKeyboardHideView = null;
    // The delete key is the one view that needs both its click and long-click listeners removed.
    callKeyboardDeleteView.setOnClickListener(null);
    callKeyboardDeleteView.setOnLongClickListener(null);
    callKeyboardDeleteView = null;
    callKeyboardNum1View.setOnClickListener(null);
    callKeyboardNum1View = null;
    callKeyboardNum2View.setOnClickListener(null);
    callKeyboardNum2View = null;
    callKeyboardNum3View.setOnClickListener(null);
    callKeyboardNum3View = null;
    callKeyboardNum4View.setOnClickListener(null);
    callKeyboardNum4View = null;
    callKeyboardNum5View.setOnClickListener(null);
    callKeyboardNum5View = null;
    callKeyboardNum6View.setOnClickListener(null);
    callKeyboardNum6View = null;
    callKeyboardNum7View.setOnClickListener(null);
    callKeyboardNum7View = null;
    callKeyboardNum8View.setOnClickListener(null);
    callKeyboardNum8View = null;
    callKeyboardNum9View.setOnClickListener(null);
    callKeyboardNum9View = null;
    callKeyboardNumStarView.setOnClickListener(null);
    callKeyboardNumStarView = null;
    callKeyboardNum0View.setOnClickListener(null);
    callKeyboardNum0View = null;
    callKeyboardNumWellView.setOnClickListener(null);
    callKeyboardNumWellView = null;
    ivTipCloseView.setOnClickListener(null);
    ivTipCloseView = null;
  }
}
