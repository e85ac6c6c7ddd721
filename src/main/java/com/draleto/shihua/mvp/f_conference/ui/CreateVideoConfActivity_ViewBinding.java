/*
 * Binds CreateVideoConfActivity's fields to views in its layout and routes clicks on the date row,
 * the duration row and the two create buttons to its onViewClicked(View). The constructor fills
 * every field and keeps the four clickable views so unbind() can detach their listeners. unbind()
 * also nulls each bound field and works only once, throwing on a second call.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class CreateVideoConfActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null afterwards marks the binding as spent.
   */
  private CreateVideoConfActivity target;

  /**
   * The clickable views are kept only so unbind() can remove their listeners.
   */
  private View viewConfData;

  private View viewConfDuration;

  private View viewConfInstant;

  private View viewConfOrder;

  @UiThread
  public CreateVideoConfActivity_ViewBinding(final CreateVideoConfActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in the inflated layout and the view to be of the stated
    // class; the quoted text names the field in the failure message.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRootToolbar = Utils.findRequiredViewAsType(source, R.id.root_toolbar, "field 'mRootToolbar'", AppBarLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mEtConfName = Utils.findRequiredViewAsType(source, R.id.et_conf_name, "field 'mEtConfName'", EditText.class);
    target.mLlConfTopic = Utils.findRequiredViewAsType(source, R.id.ll_conf_topic, "field 'mLlConfTopic'", LinearLayout.class);
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mTvConfDay = Utils.findRequiredViewAsType(source, R.id.tv_conf_day, "field 'mTvConfDay'", TextView.class);
    // Clickable views are fetched once, cast for the field, remembered, and given a debounced
    // listener that forwards the view itself, so onViewClicked can branch on its id.
    view = Utils.findRequiredView(source, R.id.ll_conf_data, "field 'mLlConfData' and method 'onViewClicked'");
    target.mLlConfData = Utils.castView(view, R.id.ll_conf_data, "field 'mLlConfData'", LinearLayout.class);
    viewConfData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mEtConfDuration = Utils.findRequiredViewAsType(source, R.id.et_conf_duration, "field 'mEtConfDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_conf_duration, "field 'mLlConfDuration' and method 'onViewClicked'");
    target.mLlConfDuration = Utils.castView(view, R.id.ll_conf_duration, "field 'mLlConfDuration'", LinearLayout.class);
    viewConfDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvConfPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_conf_people_num, "field 'mTvConfPeopleNum'", TextView.class);
    target.mRvConfPeoples = Utils.findRequiredViewAsType(source, R.id.rv_conf_peoples, "field 'mRvConfPeoples'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_conf_instant, "field 'mTvConfInstant' and method 'onViewClicked'");
    target.mTvConfInstant = Utils.castView(view, R.id.tv_conf_instant, "field 'mTvConfInstant'", TextView.class);
    viewConfInstant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conf_order, "field 'mTvConfOrder' and method 'onViewClicked'");
    target.mTvConfOrder = Utils.castView(view, R.id.tv_conf_order, "field 'mTvConfOrder'", TextView.class);
    viewConfOrder = view;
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
    CreateVideoConfActivity target = this.target;
    // A second unbind() fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mTvSave = null;
    target.mToolbar = null;
    target.mRootToolbar = null;
    target.mTv = null;
    target.mEtConfName = null;
    target.mLlConfTopic = null;
    target.mLine1 = null;
    target.mTvConfDay = null;
    target.mLlConfData = null;
    target.mLine2 = null;
    target.mEtConfDuration = null;
    target.mLlConfDuration = null;
    target.mTvConfPeopleNum = null;
    target.mRvConfPeoples = null;
    target.mTvConfInstant = null;
    target.mTvConfOrder = null;

    // Listeners are removed because each one holds a reference back to the activity.
    viewConfData.setOnClickListener(null);
    viewConfData = null;
    viewConfDuration.setOnClickListener(null);
    viewConfDuration = null;
    viewConfInstant.setOnClickListener(null);
    viewConfInstant = null;
    viewConfOrder.setOnClickListener(null);
    viewConfOrder = null;
  }
}
