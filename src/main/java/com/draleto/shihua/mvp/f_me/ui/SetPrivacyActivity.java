/*
 * Shows one switch for whether team additions need the user's confirmation. On start, the profile
 * is loaded through MeModel, and the enabled flag is cached in SharedPrefs under
 * "sp_is_confirm_join_enterprise" along with an "_exist" marker before the switch is bound. Each
 * toggle sends setPrivacy. Success stores the switch's new state. Failure puts the switch and the
 * cache back to the previous state, with switchListening turned off so that reverting sends no
 * second request, until the error dialog's button is pressed.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_me.model.MeModel;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.utils.SharedPrefs;

public class SetPrivacyActivity extends SHBaseActivity {
    @BindView(R.id.switch_set)
    Switch mSwitchSetPrivacy;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_value)
    TextView mTvValue;
    @BindView(R.id.divider_line)
    View mDividerLine;

    /**
     * Despite the name, this is a MeModel created in initData, not injected.
     */
    MeModel presenter;

    /**
     * While false, switch changes are applied only to the view and no request is sent.
     */
    boolean switchListening = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        presenter = new MeModel();

        mTvTittle.setText("隐私");
        mTvValue.setText("团队添加我时需要确认");
        // Keeps the single row at the small item height.
        mTvValue.setHeight(getResources().getDimensionPixelSize(R.dimen.item_height_small));
        mDividerLine.setVisibility(View.GONE);

        presenter.loadProfile(createPrivacyCallback());
    }


    private void bindSwitch(boolean isChecked) {

        // The value is set before the listener is attached, so showing the loaded state does not
        // send a setPrivacy request. Each call replaces the earlier listener.
        mSwitchSetPrivacy.setChecked(isChecked);
        mSwitchSetPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (switchListening) {
                    presenter.setPrivacy(isChecked, createSwitchCallback());
                }

            }
        });
    }

    @NonNull
    private ResponseCallback<ToggleState> createPrivacyCallback() {
        return new ResponseCallback<ToggleState>() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(ToggleState data) {

                boolean enabled = data.getEnabled();
                // The cache is written before binding, so the stored flag matches what the switch
                // will show.
                SharedPrefs.getInstance().putBoolean("sp_is_confirm_join_enterprise", enabled);
                bindSwitch(enabled);
                // The marker is written only after a successful load, so it records that the
                // cached flag came from the server.
                SharedPrefs.getInstance().putBoolean("sp_is_confirm_join_enterprise_exist", true);
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(CaseError error) {
                loadingDialog.dismiss();
            }
        };
    }


    @NonNull
    private ResponseCallback<String> createSwitchCallback() {
        return new ResponseCallback<String>() {
            @Override
            public void onStart() {
                loadingDialog.setContent("正在设置...");
                loadingDialog.show();

            }

            @Override
            public void onSuccess(String data) {
                // The switch already shows the value that was sent, so its state is what gets
                // stored.
                SharedPrefs.getInstance().putBoolean("sp_is_confirm_join_enterprise", mSwitchSetPrivacy.isChecked());
                ToastUtils.showShort("设置成功");
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(CaseError error) {
                loadingDialog.dismiss();
                // The previous state is the opposite of the current one. For example, if the user
                // turned the switch on and the request failed, isChecked is false, false is
                // stored, and the switch is turned back off.
                boolean isChecked = !mSwitchSetPrivacy.isChecked();
                SharedPrefs.getInstance().putBoolean("sp_is_confirm_join_enterprise", isChecked);
                // Cleared before setChecked so that the revert does not fire the listener into a
                // new request. It stays false until the dialog callback below runs.
                switchListening = false;
                mSwitchSetPrivacy.setChecked(isChecked);
                MaterialDialogHelper.showConfirm(SetPrivacyActivity.this, error.getDescription(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        switchListening = true;
                    }
                });
            }
        };
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_privacy;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
