/*
 * Binds CallMainFragment's tabLayout field to the R.id.tl_1 view in the constructor and clears it
 * in unbind. The lookup fails if that view is missing or not a CommonTabLayout. A second unbind
 * throws IllegalStateException, because the first call nulls target.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.draleto.shihua.R;

public class CallMainFragment_ViewBinding implements Unbinder {
  private CallMainFragment target;

  @UiThread
  public CallMainFragment_ViewBinding(CallMainFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
  }
}
