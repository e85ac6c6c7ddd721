/*
 * Connects TeamInfoCRUDActivity's five annotated fields to views found by id, and routes taps on
 * the complete button, the industry row and the address row to onViewClicked(View). Each listener
 * is a DebouncingOnClickListener that passes the tapped view, so the activity's handler can choose
 * its action by id. unbind nulls the fields, removes all three listeners and keeps its references,
 * and a second call throws IllegalStateException.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class TeamInfoCRUDActivity_ViewBinding implements Unbinder {
  private TeamInfoCRUDActivity target;

  /**
   * References kept only so that unbind can remove their click listeners.
   */
  private View viewBtnComplete;

  private View viewClIndustry;

  private View viewClAddress;

  @UiThread
  public TeamInfoCRUDActivity_ViewBinding(final TeamInfoCRUDActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mEtTeamName = Utils.findRequiredViewAsType(source, R.id.et_team_name, "field 'mEtTeamName'", DrawableEditText.class);
    // The same lookup gives both the mBtnComplete field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onViewClicked'");
    target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    viewBtnComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvIndustryValue = Utils.findRequiredViewAsType(source, R.id.tv_industry_value, "field 'mTvIndustryValue'", TextView.class);
    target.mTvAddressValue = Utils.findRequiredViewAsType(source, R.id.tv_address_value, "field 'mTvAddressValue'", TextView.class);
    // The industry and address rows have listeners but no fields on the activity, so these
    // references are the only handles to them.
    view = Utils.findRequiredView(source, R.id.cl_industry, "method 'onViewClicked'");
    viewClIndustry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_address, "method 'onViewClicked'");
    viewClAddress = view;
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
    TeamInfoCRUDActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mEtTeamName = null;
    target.mBtnComplete = null;
    target.mTvIndustryValue = null;
    target.mTvAddressValue = null;

    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
    viewClIndustry.setOnClickListener(null);
    viewClIndustry = null;
    viewClAddress.setOnClickListener(null);
    viewClAddress = null;
  }
}
