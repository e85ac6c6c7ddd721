/*
 * Drives the workbench screen: it shows the current enterprise as the title, lets the user switch
 * enterprises through a popup anchored on that title, and opens workbench activities from a grid
 * of entries. initData builds the option list and the popup, then starts the first enterprise
 * load. The presenter holds the enterprise list, the current enterprise and the selected option,
 * and the fragment reads them back. refreshEnterpriseInfo re-syncs the title, the role-dependent
 * section and the popup trigger from that presenter state on every resume and on an event-bus tag,
 * while choosing an option writes back to the presenter.
 */
package com.draleto.shihua.mvp.f_workbench.ui;

import android.graphics.drawable.Drawable;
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

import com.jess.arms.di.component.AppComponent;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.BaseFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter.WorkBenchPresenter;
import com.draleto.shihua.mvp.f_workbench.ui.activity.AddStaffActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.EnterpriseAddressBookActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamInfoCRUDActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.TeamStructManageActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchSettingsActivity;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionItem;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionListPopupView;
import com.draleto.shihua.utils.ClickUtils;

import org.simple.eventbus.Subscriber;

public class WorkBenchFragment extends BaseFragment<WorkBenchPresenter> {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Option list shown inside popupView; it is created in initData before popupView because the
     * popup wraps it through asCustom.
     */
    OptionListPopupView optionPopup;
    /**
     * Popup anchored on tvTitle; its show and dismiss callbacks swap the title's right-hand arrow
     * between the open and closed icons.
     */
    BasePopupView popupView;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Shown only when the current enterprise's role equals "2", otherwise GONE; both the
     * option-check listener and refreshEnterpriseInfo apply this same rule.
     */
    @BindView(R.id.ll_work_admin)
    LinearLayout ll_work_admin;

    public static WorkBenchFragment newInstance() {
        WorkBenchFragment fragment = new WorkBenchFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // appComponent is ignored; the presenter is constructed directly rather than injected.
        mPresenter = new WorkBenchPresenter();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_work_bench_main, container, false);
    }

    /**
     * Order matters: optionPopup must exist before the XPopup builder's asCustom call and before
     * loadEnterprises, whose callback calls optionPopup.setOptions.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setOptionView
        optionPopup = new OptionListPopupView(getActivity());
        // Checking an option makes its Enterprise the presenter's current one, then updates the
        // title and admin section and calls popupView.dismiss().
        optionPopup.setOnCheckListener(new OptionListPopupView.OnOptionCheckListener() {
            @Override
            public void onOptionChecked(OptionItem item) {
                // The option's value is cast to Enterprise, so every OptionItem the presenter
                // supplies must carry an Enterprise value or this throws ClassCastException.
                Enterprise entity = (Enterprise) item.getValue();
                mPresenter.setCurrentEnterprise(entity);
                tvTitle.setText(item.getTitle());

                // 角色为 "2" 时显示管理功能
                boolean is_visible = false;
                if("2".equals(entity.getRole())){
                    is_visible = true;
                }
                ll_work_admin.setVisibility(is_visible ? View.VISIBLE: View.GONE);
                // popupView is assigned only after this listener is registered, which works
                // because the callback can only run once the popup has been shown.
                popupView.dismiss();
            }
        });
        popupView = new com.lxj.xpopup.XPopup.Builder (getContext())
                .atView(tvTitle)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_work_pop_open);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to the intrinsic size first; a freshly loaded drawable has empty
                        // bounds and would not appear.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(null,null,drawable,null);
                    }

                    @Override
                    public void onDismiss() {
                        // The closed arrow is the same icon refreshEnterpriseInfo sets when
                        // several enterprises exist, so dismissing returns the title to that
                        // resting look.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_work_pop_close);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvTitle.setCompoundDrawables(null,null,drawable,null);
                    }
                })
                .asCustom(optionPopup);

        // Pull-to-refresh reloads the enterprise list and then calls refreshlayout.finishRefresh() right away,
        // without waiting for the load callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadEnterprises();
                refreshlayout.finishRefresh();
            }
        });
        // First load; the title and option list keep their inflated state until the presenter's
        // callback runs.
        loadEnterprises();
    }

    /**
     * On success the callback's item becomes both the title and the preselected option, while the
     * full option list is read back from mPresenter.getItems(); only onSuccess is overridden here.
     */
    private void loadEnterprises() {
        mPresenter.loadEnterprises(new ResponseCallback<OptionItem>() {
            @Override
            public void onSuccess(OptionItem item) {
                tvTitle.setText(item.getTitle());
                optionPopup.setOptions(mPresenter.getItems(),item);
            }
        });
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Re-syncing on every resume shows presenter state that changed while the fragment was not
        // visible.
        refreshEnterpriseInfo();
    }

    /**
     * Reads presenter state only, with no load. The title is first set from the current
     * enterprise's name and then overwritten by the selected option's title when one exists, so
     * the option title wins. Without multiple enterprises the arrow and click listener are removed
     * so the popup cannot be opened; otherwise the closed arrow is shown and a tap opens it.
     */
    private void refreshEnterpriseInfo(){
        Enterprise entity = mPresenter.getCurrentEnterprise();
        if(entity != null){
            tvTitle.setText(entity.getName());
            boolean is_visible = false;
            if("2".equals(entity.getRole())){
                is_visible = true;
            }
            ll_work_admin.setVisibility(is_visible ? View.VISIBLE: View.GONE);
        }
        OptionItem item = mPresenter.getSelectedItem();
        if(item != null){
            tvTitle.setText(item.getTitle());
            optionPopup.setOptions(mPresenter.getItems(),item);
        }
        if(!mPresenter.hasMultipleEnterprises()){
            tvTitle.setCompoundDrawables(null,null,null,null);
            tvTitle.setOnClickListener(null);

        }else{
            Drawable drawable = getResources().getDrawable(R.drawable.icon_work_pop_close);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTitle.setCompoundDrawables(null,null,drawable,null);
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShow check keeps a tap while the popup is already open from calling
                    // show again.
                    if(!popupView.isShow()){
                        popupView.show();
                    }
                }
            });
        }
    }

    @OnClick({R.id.ll_work_structure, R.id.ll_work_invite_member, R.id.ll_work_work_bench_manage, R.id.ll_work_team_manage, R.id.ll_work_enterprise_address_book, R.id.ll_work_conference_video, R.id.ll_work_conference_tel})
    public void onViewClicked(View view) {
        // Returns before any navigation when ClickUtils.isFastClick reports a repeated tap on this
        // view.
        if(ClickUtils.isFastClick(view)) return;
        switch (view.getId()){
            case R.id.ll_work_structure:
                // 组织架构管理
                TeamStructManageActivity.start(getActivity());
                break;
            case R.id.ll_work_invite_member:
                // 邀请成员
                AddStaffActivity.start(getActivity());
                break;
            case R.id.ll_work_work_bench_manage:
                // 工作台管理
                break;
            case R.id.ll_work_team_manage:
                // 组织信息维护
                TeamInfoCRUDActivity.start(getActivity(),1);
                break;
            case R.id.ll_work_enterprise_address_book:
                // 通讯录
                EnterpriseAddressBookActivity.start(getActivity());
                break;
            case R.id.ll_work_conference_video:
                // 视频会议
                RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.conference_fragment);
                break;
            case R.id.ll_work_conference_tel:
                // 语音会议
                break;
        }
    }

    @OnClick({R.id.iv_work_setting, R.id.iv_logo})
    public void onBarViewClicked(View view) {
        // Same repeated-tap guard as onViewClicked, applied to the top-bar settings icon and logo.
        if(ClickUtils.isFastClick(view)) return;
        switch (view.getId()){
            case R.id.iv_work_setting:
                WorkbenchSettingsActivity.start(getActivity());
                break;
            case R.id.iv_logo:
                break;
        }
    }


    /**
     * Called for events posted with this tag; the String payload is not read, only
     * refreshEnterpriseInfo runs.
     */
    @Subscriber(tag = "ui_main_me_work_info_refresh")
    public void updateUi(String empty) {
        refreshEnterpriseInfo();
    }
}
