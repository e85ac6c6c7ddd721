/*
 * Shows a search screen whose toolbar back arrow returns to the previous screen. A SearchPresenter
 * is injected through a Dagger component built from the app component and a SearchModule that
 * wraps this activity as the contract's view. The presenter side can end the screen through close.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerSearchComponent;
import com.draleto.shihua.di.factory.SearchModule;
import com.draleto.shihua.mvp.f_common.contract.SearchContract;
import com.draleto.shihua.mvp.f_common.presenter.SearchPresenter;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

public class SearchActivity extends SHBaseActivity<SearchPresenter> implements SearchContract.View2 {
    @BindView(R.id.toolbar_search)
    Toolbar toolbar;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        // SearchModule receives this activity, so the presenter built by the component talks back
        // through the SearchContract.View2 methods below.
        DaggerSearchComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .searchModule(new SearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The back arrow goes through onBackPressed, so it behaves like the system back key.
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Loading indicators do nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Lets the contract end the screen by finishing the activity.
     */
    @Override
    public void close() {
        finish();
    }
}
