/*
 * Drives the personal workbench screen. It shows the current enterprise's name as the title, shows
 * or hides the admin row by the enterprise role, and routes taps on five entries to their screens.
 * Enterprise data comes from a WorkBenchForPrivatePresenter created directly in
 * setupFragmentComponent. The header is refreshed when the fragment becomes visible, after each
 * successful load, and when a ui_main_me_work_info_refresh event arrives; initData and
 * pull-to-refresh both start a load.
 */
package com.draleto.shihua.mvp.f_workbench.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.a.a.a_2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter.WorkBenchForPrivatePresenter;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.ui.activity.EnterpriseAddressBookActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.SettingTeamInfoActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.StaffCreateActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamStructManageActivity;

import org.simple.eventbus.Subscriber;

/**
 * <p>Title: WorkBenchForPrivateFragment</p>
 * <p>Description: 工作台个人版</p>
 *
 */

public class WorkBenchForPrivateFragment extends BaseFragment<WorkBenchForPrivatePresenter> {

  /**
   * These five fields are filled by WorkBenchForPrivateFragment_ViewBinding and set back to null
   * on unbind, so they are usable only between binding and unbinding.
   */
  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.tvTittle)
  TextView tvTittle;
  @BindView(R.id.toolbar_dividing_line)
  View mToolbarDividingLine;
  @BindView(R.id.iv_logo)
  ImageView ivLogo;
  @BindView(R.id.ll_work_admin)
  LinearLayout ll_work_admin;

  public static WorkBenchForPrivateFragment newInstance() {
    return new WorkBenchForPrivateFragment();
  }

  @Override
  public void setupFragmentComponent(@NonNull a_2 appComponent) {
    // The appComponent argument is not used; the presenter field gets a newly constructed
    // presenter, so each fragment instance has its own.
    presenter = new WorkBenchForPrivatePresenter();
  }

  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.frag_work_bench_main_for_private, container, false);
  }

  /**
   * Styles the title, hides the toolbar divider, hooks pull-to-refresh to loadEnterprises and
   * starts one load right away.
   */
  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    tvTittle.setTypeface(Typeface.DEFAULT_BOLD);
    tvTittle.setTextColor(getResources().getColor(R.color.color_text_primary));
    mToolbarDividingLine.setVisibility(View.GONE);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadEnterprises();
      }
    });
    loadEnterprises();
    ivLogo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
  }

  @Override
  public void onVisible() {
    super.onVisible();
    // Re-reads the presenter's enterprise each time the fragment becomes visible, without starting
    // a load.
    refreshEnterpriseInfo();
  }

  /**
   * With no enterprise from the presenter, it returns without touching the title or the admin row,
   * so both keep their previous state.
   */
  private void refreshEnterpriseInfo(){
    Enterprise enterprise = presenter.getEnterprise();
    if(enterprise!=null) {
      tvTittle.setText(presenter.getEnterprise().getName());
      // A null role hides the admin row.
      boolean showAdmin = "2".equals(enterprise.getRole());// 角色为 "2" 时显示管理入口
      ll_work_admin.setVisibility(showAdmin ? View.VISIBLE : View.GONE);
    }
  }


  /**
   * finishRefresh() is called on both success and error, so the refresh layout gets the same call whichever
   * way the load ends.
   */
  private void loadEnterprises(){
    presenter.loadEnterprise(new ResponseCallback<Enterprise>(){
      @Override
      public void onSuccess(Enterprise entity) {
        // Ignores the delivered entity and reads the enterprise from the presenter again instead.
        refreshEnterpriseInfo();
        refreshLayout.finishRefresh();
      }

      @Override
      public void onError(CaseError caseError) {
        super.onError(caseError);
        refreshLayout.finishRefresh();
      }
    });
  }

  /**
   * Only these five ids reach this method through the generated view binding; the switch has no
   * default, so any other id does nothing.
   */
  @OnClick({R.id.ll_work_structure, R.id.ll_work_invite_member, R.id.ll_work_team_manage, R.id.ll_work_enterprise_address_book, R.id.ll_work_conference_video})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_work_structure:
        TeamStructManageActivity.start(getActivity());
        break;
      case R.id.ll_work_invite_member:
        // When the presenter resolves no enterprise, no activity is launched and the tap has no
        // visible effect.
        Enterprise enterprise = presenter.resolveEnterprise();
        if(enterprise != null){
          StaffCreateActivity.launch(getActivity(), new EnterpriseNode2(enterprise));
        }
        break;
      case R.id.ll_work_team_manage:
        SettingTeamInfoActivity.start(getActivity());
        break;
      case R.id.ll_work_enterprise_address_book:
        EnterpriseAddressBookActivity.start(getActivity());
        break;
      case R.id.ll_work_conference_video:
        RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.conference_fragment);
        break;

    }
  }



  /**
   * The message payload is ignored; any post with this tag just refreshes the header.
   */
  @Subscriber(tag = "ui_main_me_work_info_refresh")
  public void updateUi(String message) {
    refreshEnterpriseInfo();
  }

}
