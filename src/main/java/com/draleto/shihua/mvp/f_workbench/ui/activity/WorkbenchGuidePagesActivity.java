/*
 * Shows four guide pages in a swipeable banner. Its one button opens team creation and closes this
 * screen. The presenter is injected through the dependency component, and the loading callbacks do
 * nothing.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.WorkbenchGuidePagesComponentImpl;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_workbench.contract.OrganizationContract;
import com.draleto.shihua.mvp.f_workbench.presenter.WorkbenchGuidePagesPresenter;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchGuidePagesActivity extends SHBaseActivity<WorkbenchGuidePagesPresenter> implements OrganizationContract.OrganizationView {

    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.banner_guide_content)
    BGABanner mBannerGuideContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method against this activity's view
        // hierarchy.
        ButterKnife.bind(this);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app component and this view, then injects the presenter
        // into this activity.
        WorkbenchGuidePagesComponentImpl.builder()
                .setAppComponent((com.jess.arms.a.a.a_2) appComponent)
                .setWorkbenchModule(this)
                .build().injectWorkbenchGuidePages(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_workbench_guide_pages;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sets the title "创建团队信息".
        mTvTittle.setText("创建团队信息");

        // The order views are added here is the order of the banner pages.
        List<View> viewList = new ArrayList<>();
        viewList.add(View.inflate(this, R.layout.layout_workbench_guide_one, null));
        viewList.add(View.inflate(this, R.layout.layout_workbench_guide_two, null));
        viewList.add(View.inflate(this, R.layout.layout_workbench_guide_three, null));
        viewList.add(View.inflate(this, R.layout.layout_workbench_guide_four, null));
        mBannerGuideContent.setData(viewList);
    }

    /**
     * No loading indicator is shown on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }


    @OnClick(R.id.btn_create_my_team)
    public void onViewClicked() {
        // Opens team creation with argument 0. finish() follows, so back from that screen does not
        // return to the guide.
        TeamInfoCRUDActivity.start(this, 0);
        finish();
    }
}
