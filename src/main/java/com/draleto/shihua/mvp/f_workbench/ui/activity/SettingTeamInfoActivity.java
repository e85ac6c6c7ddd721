/*
 * Edits the name of the current enterprise. b() fills the name box from EnterpriseRepository and
 * attaches a clear-icon handler and a text watcher; the watcher caps the name's measured width at
 * 70, shows the clear icon while text exists, and enables the complete button only at width 4 or
 * more. The complete button sends the trimmed name through EnterpriseRepository.updateEnterprise,
 * and only a true reply updates the stored enterprise, posts a refresh event and closes the
 * screen.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_workbench.contract.TreeContract;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter.SettingTeamInfoPresenter;
import com.draleto.shihua.mvp.teaminfo.di.DaggerSettingTeamInfoComponent;
import com.draleto.shihua.utils.StringWidthUtils;

import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 设置单位信息
 */

public class SettingTeamInfoActivity extends SHBaseActivity<SettingTeamInfoPresenter> implements TreeContract.TreeView {
    @BindView(R.id.tv_key)
    TextView mTvKey;
    @BindView(R.id.et_name)
    DrawableEditText mEtName;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    /**
     * The enterprise being edited; its name is changed locally only after the server confirms.
     */
    private Enterprise enterprise;



    /**
     * Started without a request code; a successful save is announced through EventBus, not
     * onActivityResult.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SettingTeamInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void a(@NonNull AppComponent appComponent) {
        DaggerSettingTeamInfoComponent
                .builder()
                .appComponent((com.jess.arms.a.a.a_2) appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        mTvTittle.setText("设置单位信息");
        enterprise = EnterpriseRepository.getInstance().getCurrentEnterprise();
        mEtName.setText(enterprise.getName());
        // The watcher is attached after this setText, so it never sees the initial text; the clear
        // icon is set here by hand, and the complete button keeps its layout state until the first
        // edit.
        if (!TextUtils.isEmpty(enterprise.getName())) {
            mEtName.setSelection(enterprise.getName().length());
            Drawable drawable = getResources().getDrawable(R.drawable.icon_search_cancel);
            mEtName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        setupClearButton(mEtName);
        watchNameInput(mEtName);
    }

    @Override
    public void b() {

    }

    @Override
    public void c_() {

    }

    @Override
    public void c() {
        finish();
    }

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_setting_team_info;
    }

    @OnClick({R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                saveName();
                break;
        }
    }

    private void setupClearButton(DrawableEditText nameEditText) {
        nameEditText.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText edt) {
                // Clearing re-runs the text watcher, which hides the icon and updates the complete
                // button from the new width.
                edt.setText("");
            }
        });
    }

    private void watchNameInput(DrawableEditText et_name) {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();

                // Width comes from StringWidthUtils, not from the character count, and is taken
                // before any truncation.
                int length = StringWidthUtils.getWidth(str);
                if (!TextUtils.isEmpty(str)) {
                    if (length > 70) {
                        // Setting the shortened text re-enters this watcher, which then measures
                        // the new text; the cursor is moved to its end.
                        str = StringWidthUtils.truncateToWidth(str, 70);
                        et_name.setText(str);
                        et_name.setSelection(str.length());
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_search_cancel);
                    et_name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);//画在右边
                } else {
                    et_name.setCompoundDrawables(null, null, null, null);
                }
                // Example: a measured width of 3 keeps the button disabled, 4 enables it.
                if (length < 4) {
                    mBtnComplete.setEnabled(false);
                } else {
                    mBtnComplete.setEnabled(true);
                }
            }
        });
    }

    private void saveName() {
        // Trimmed, matching what the watcher measured.
        String name = mEtName.getText().toString().trim();
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        EnterpriseRepository.getInstance().updateEnterprise(enterprise, params, new ResponseCallback<Boolean>() {
            @Override
            public void onStart() {
                // loadingDialog is shown at the start of the request and dismissed in onFinish.
                loadingDialog.show();
            }

            @Override
            public void onSuccess(Boolean data) {
                // A false reply leaves the screen open with no message and the local name
                // unchanged.
                if (data) {
                    ToastUtils.showShort("设置成功");
                    enterprise.setName(name);
                    // Saved after the name change so the repository's stored copy matches what the
                    // server accepted.
                    EnterpriseRepository.getInstance().saveEnterprise(enterprise);
                    // Subscribers registered under the "ui_main_me_work_info_refresh" tag receive
                    // this to refresh the shown enterprise info.
                    EventBus.getDefault().post("enterprise-update", "ui_main_me_work_info_refresh");
                    finish();
                }
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }
        });
    }
}
