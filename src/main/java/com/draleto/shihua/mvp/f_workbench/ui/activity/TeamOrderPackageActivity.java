/*
 * Screen that sets its title and handles two clickable views. Tapping the button view runs both
 * onViewClicked overloads, the no-argument one first, so it opens SettingTeamInfoActivity.
 * tv_en_create asks MeModel to load the profile.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_me.model.MeModel;

public class TeamOrderPackageActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView mTvTittle;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_team_order_package;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("团队订购套餐");
    }

    /**
     * Bound to the same id as the overload below. The binding calls this one first, so a button
     * tap always opens SettingTeamInfoActivity.
     */
    @OnClick(R.id.button)
    public void onViewClicked() {
        SettingTeamInfoActivity.start(this);
    }

    /**
     * The button case does nothing here, because its action runs in the no-argument overload.
     */
    @OnClick({R.id.button, R.id.tv_en_create})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                break;
            case R.id.tv_en_create:
                // A new MeModel is created on every tap, and the ToggleState it returns is not
                // used on this screen.
                new MeModel().loadProfile(new ResponseCallback<ToggleState>() {
                    @Override
                    public void onSuccess(ToggleState data){

                    }
                });
                break;
        }
    }
}
