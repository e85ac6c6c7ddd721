/*
 * Screen for creating a team (mode 0) or editing the current one (mode 1) by name, industry and
 * location. The mode is passed in a static field set by start, not through the Intent, so it keeps
 * the last caller's value for every launch. initData prefills in edit mode, adds highlighted hints
 * to empty pickers, and then attaches the name field's clear icon and text watcher. Industry and
 * location choices arrive as EventBus events that update the labels and the presenter. The
 * complete button creates or updates depending on the mode.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;
import com.draleto.shihua.mvp.f_workbench.presenter2.EnterprisePresenter;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationChildItem;
import com.draleto.shihua.utils.ClickUtils;
import com.draleto.shihua.utils.FormatUtils;
import com.draleto.shihua.utils.StringWidthUtils;

import org.simple.eventbus.Subscriber;

public class TeamInfoCRUDActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.et_team_name)
    DrawableEditText mEtTeamName;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.tv_industry_value)
    TextView mTvIndustryValue;
    @BindView(R.id.tv_address_value)
    TextView mTvAddressValue;

    EnterprisePresenter presenter;

    /**
     * Static, and 1 by default. Any value other than 0 or 1 skips the prefill and makes the
     * complete button do nothing.
     */
    public static int mode = 1;

    public static void start(Activity activity, int mode){
        TeamInfoCRUDActivity.mode = mode;
        activity.startActivity(new Intent(activity, TeamInfoCRUDActivity.class));
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_team_info_crud;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must be created before the mode switch, because fillTeamInfo reads from it.
        presenter = new EnterprisePresenter();

        mTvTittle.setText("设置团队信息");

        // Only edit mode (1) prefills the fields. Create mode starts with empty fields.
        switch (mode){
            case 1:
                fillTeamInfo();
                break;
            default:break;
        }

        // The hint is set only when no industry was prefilled. highlightKeywords colors the given
        // keyword inside the hint text.
        if (mTvIndustryValue.getText().toString().trim().isEmpty()){
            SpannableStringBuilder spann = FormatUtils.highlightKeywords(getResources().getColor(R.color.color_text_primary_light_black), "选择行业(选填)", "选择行业");
            mTvIndustryValue.setHint(spann);
        }

        if (mTvAddressValue.getText().toString().trim().isEmpty()){
            SpannableStringBuilder spann = FormatUtils.highlightKeywords(getResources().getColor(R.color.color_text_primary_light_black), "选择所在地(选填)", "选择所在地");
            mTvAddressValue.setHint(spann);
        }

        // These are attached after the prefill, so the setText in fillTeamInfo does not trigger
        // the watcher. The complete button therefore keeps its layout state until the user edits
        // the name.
        setClearListener(mEtTeamName);
        bindTextWatcher(mEtTeamName);
    }

    private void fillTeamInfo() {
        Enterprise enterprise = presenter.loadEnterprise();
        if (enterprise != null){
            mEtTeamName.setText(enterprise.getName());

            // Puts the cursor at the end and shows the clear icon, because the watcher is not
            // attached yet and would not show it.
            if (!TextUtils.isEmpty(enterprise.getName())){
                mEtTeamName.setSelection(enterprise.getName().length());

                Drawable drawable = getResources().getDrawable(R.drawable.icon_search_cancel);
                mEtTeamName.setCompoundDrawablesWithIntrinsicBounds(null, null ,drawable,null);
            }

            Industry industry = presenter.loadIndustry(enterprise.getIndustryId());
            if (industry != null){
                mTvIndustryValue.setText(industry.getName());
            }

            LocationChildItem childItem = presenter.loadLocation(enterprise.getLocationId());
            if (childItem != null){
                mTvAddressValue.setText(childItem.getFullName());
            }
        }
    }

    @OnClick({R.id.cl_industry, R.id.cl_address, R.id.btn_complete})
    public void onViewClicked(View view) {
        // Drops a tap that comes too soon after the last one on the same view.
        if (ClickUtils.isFastClick(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.cl_industry:
                // The industry label changes only when a work_select_industry event reaches
                // onEvenBusIndustry.
                IndustryActivity.start(this, 100);
                break;
            case R.id.cl_address:
                LocationActivity.start(this);
                break;
            case R.id.btn_complete:
                // Mode 0 creates and mode 1 updates. Any other mode falls through and does
                // nothing.
                switch (mode){
                    case 0:
                        createTeam();
                        break;
                    case 1:
                        updateTeam();
                        break;
                }

                break;
        }
    }

    private void setClearListener(DrawableEditText editText) {
        editText.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText editText) {
                editText.setText("");
            }
        });
    }

    private void bindTextWatcher(final DrawableEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}

            // A text width over 70 is cut down to 70 and written back. That setText runs this
            // watcher again with the shorter text, and the cursor moves to the end. The clear icon
            // follows whether the text is empty. A width below 4 disables the complete button: for
            // example, a width of 3 disables it and a width of 4 enables it.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString().trim();
                int width = StringWidthUtils.getWidth(text);
                if (!TextUtils.isEmpty(text) && width > 70 ) {
                    text = StringWidthUtils.truncateToWidth(text, 70);
                    editText.setText(text);
                    editText.setSelection(text.length());
                }

                if (!TextUtils.isEmpty(text)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_search_cancel);
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable,null);
                } else {
                    // Removes the clear icon when the field is empty.
                    editText.setCompoundDrawables(null, null, null, null);
                }

                if (width < 4){
                    mBtnComplete.setEnabled(false);
                }else {
                    mBtnComplete.setEnabled(true);
                }
            }
        });
    }

    /**
     * Shows the loading dialog before the call. The screen closes only when the result is true. A
     * false result hides the loading dialog, shows nothing and keeps the screen open.
     */
    private void updateTeam() {
        showLoading("正在更新...");
        String teamName = mEtTeamName.getText().toString().trim();
        presenter.updateEnterprise(teamName, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hideLoading();
                if (data) {
                    ToastUtils.showShort("设置成功");
                    finish();
                }
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        });
    }

    /**
     * The loading dialog opens from the callback's onStart instead of before the call. On success
     * this screen finishes and MainActivity opens on the workstation page.
     */
    private void createTeam() {
        String teamName = mEtTeamName.getText().toString().trim();
        presenter.createEnterprise(teamName, new ResponseCallback<Enterprise>() {
            @Override
            public void onStart() {
                showLoading("正在创建团队...");
            }

            @Override
            public void onSuccess(Enterprise enterprise) {
                hideLoading();
                ToastUtils.showShort("创建成功");
                finish();

                MainActivity.startWithPage(TeamInfoCRUDActivity.this, Page.create(Page.Type.workstation));
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                hideLoading();
                showMessage(error.getDescription());
            }
        });
    }

    /**
     * Shows the chosen industry and gives it to the presenter.
     */
    @Subscriber(tag = "work_select_industry")
    public void onEvenBusIndustry(Industry industry){
        //选择行业回显
        mTvIndustryValue.setText(industry.getName());
        presenter.setIndustry(industry);
    }

    /**
     * Shows the chosen location's full name and gives it to the presenter.
     */
    @Subscriber(tag = "work_select_location")
    public void onEvenBusLocation(LocationChildItem childItem){
        //选择所在地回显
        mTvAddressValue.setText(childItem.getFullName());
        presenter.setLocation(childItem);
    }
}
