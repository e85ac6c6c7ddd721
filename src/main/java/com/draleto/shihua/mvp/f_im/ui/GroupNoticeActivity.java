/*
 * Shows a group's notice and lets the group owner edit and save it. The notice data comes from
 * GroupChatPresenter.getGroupInfo(). Owners start in the edit or read layout depending on the
 * notice status, and others get the read layout only. The title and save text views double as mode
 * state: their label texts decide what a click does, so enterEditMode, exitEditMode and
 * onCancelClicked must keep them in step. Saving goes through the presenter's updateNotice with a
 * ResponseCallback that drives the loading dialog, finishes the screen on success and restores the
 * controls on error.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.constraint.Group;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_im.presenter.GroupChatPresenter;

/**
 * 群公告详情 页
 */
public class GroupNoticeActivity extends SHBaseActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.v_placeholder)
    View mVPlaceholder;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * This is a constraint-layout Group, so setting the visibility of R.id.lord_info in a
     * ConstraintSet toggles every view it references at once.
     */
    @BindView(R.id.lord_info)
    Group mLordInfo;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.divider_line)
    View mDividerLine;
    @BindView(R.id.et_notice)
    EditText mEtNotice;
    @BindView(R.id.cl_body)
    ConstraintLayout mClBody;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.root_toolbar)
    AppBarLayout mRootToolbar;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;


    /**
     * No extras are passed, because the screen reads all its data from the presenter.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GroupNoticeActivity.class));
    }

    /**
     * The presenter is created directly in b(), not injected, since a(appComponent) does nothing.
     */
    GroupChatPresenter mPresenter;

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_group_notice;
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        mPresenter = new GroupChatPresenter();
        // mNoticeModel is read once here, and every later method uses this same snapshot.
        mNoticeModel = mPresenter.getGroupInfo();
        if (mNoticeModel.isOwner()) {
            mTvSave.setVisibility(View.VISIBLE);
            // Status 0 opens the edit layout and 1 the read layout. Any other value applies
            // neither, leaving the save button visible with its inflated text.
            switch (mNoticeModel.getNoticeStatus()) {
                case 0:
                    showEditMode();
                    break;
                case 1:
                    showReadMode();
                    break;
            }
        } else {
            showReadMode();
        }

        mEtNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Save is disabled only when the text is non-empty and equals the stored notice.
                // With notice "abc", typing back to "abc" disables it, while clearing the field to
                // "" enables it.
                if (!TextUtils.isEmpty(content) && content.equals(mNoticeModel.getNotice())) {
                    mTvSave.setEnabled(false);
                } else {
                    mTvSave.setEnabled(true);
                }
            }
        });
    }

    /**
     * Holds the notice, its status, owner flag, lord name, avatar, time and group, all taken from
     * the presenter.
     */
    com.draleto.shihua.mvp.f_im.presenter.entity.GroupInfo mNoticeModel;

    private void showReadMode() {
        mTvTittle.setText("群公告");
        mTvSave.setText("编辑");
        loadAvatar(mIvAvatar, mNoticeModel.getLordAvatar());
        mTvName.setText(mNoticeModel.getLordName());
        mTvTime.setText(mNoticeModel.getNoticeTime());
        // Cloning the current constraints means applyTo changes only the three visibilities set
        // below.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mClBody);
        constraintSet.setVisibility(R.id.lord_info, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_notice, View.VISIBLE);
        constraintSet.setVisibility(R.id.et_notice, View.GONE);
        constraintSet.applyTo(mClBody);

        mTvNotice.setText(mNoticeModel.getNotice());
    }

    private void showEditMode() {
        mTvTittle.setText("群公告");
        mTvSave.setText("保存");
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mClBody);
        constraintSet.setVisibility(R.id.lord_info, View.GONE);
        constraintSet.setVisibility(R.id.et_notice, View.VISIBLE);
        constraintSet.setVisibility(R.id.tv_notice, View.GONE);
        constraintSet.applyTo(mClBody);

    }

    /**
     * An empty URL loads the default head drawable directly. Both paths crop to a circle and fall
     * back to the same drawable on placeholder or error.
     */
    public void loadAvatar(ImageView imageView, String imageUrl) {
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_head)
                .placeholder(R.drawable.ic_head);
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(imageView.getContext())
                    .load(R.drawable.ic_head)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(imageUrl)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * This override is left empty, so nothing from the app component is used here.
     */
    @Override
    public void a(@NonNull com.jess.arms.a.a.a_2 appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind call, so view access must come after it.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvTittle, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The save view's label decides the action: "编辑" switches to editing, and any other
            // label attempts a save.
            case R.id.tv_save:
                String content = mTvSave.getText().toString();
                if ("编辑".equals(content)) {
                    enterEditMode();
                } else {

                    content = mEtNotice.getText().toString().trim();
                    // Trimmed text of exactly 1000 characters is saved, while 1001 shows the limit
                    // dialog. Empty text passes this check and is saved.
                    if (!TextUtils.isEmpty(content) && content.length() > 1000) {
                        MaterialDialogHelper.showMessage(GroupNoticeActivity.this, "字数已达到最大数量");
                    } else {
                        saveNotice();
                    }
                }
                break;
            case R.id.tvTittle:

                onCancelClicked();
                break;
        }
    }

    /**
     * 保存公告
     */
    private void saveNotice() {
        // Save and touch focus are switched off while the request runs so it can't be sent twice.
        // Both are re-enabled on error.
        mTvSave.setEnabled(false);
        // The group number identifies the notice, the second argument is passed as null, and the
        // trimmed text is the new notice.
        mEtNotice.setFocusableInTouchMode(false);
        com.welmerio.domain.Group group = mNoticeModel.getGroup();
        mPresenter.updateNotice(group.getNumber(),
                null, mEtNotice.getText().toString().trim(), new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.showShort("保存成功");
                        // On success the screen closes instead of switching back to read mode.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(CaseError error) {
                        super.onError(error);
                        // This mirrors the disabling done before the request, so the user can edit
                        // and retry.
                        mTvSave.setEnabled(true);
                        mEtNotice.setFocusableInTouchMode(true);
                        mLoadingDialog.dismiss();
                        
                        MaterialDialogHelper.showMessage(GroupNoticeActivity.this, error.getDescription());
                    }
                });
    }

    /**
     * 进入编辑模式
     */
    private void enterEditMode() {
        //初始化EditText的显示内容
        ConstraintSet constraintSet = new ConstraintSet();
        // Only the text and edit views swap here; the lord info keeps its current visibility.
        constraintSet.clone(mClBody);
        constraintSet.setVisibility(R.id.tv_notice, View.GONE);
        constraintSet.setVisibility(R.id.et_notice, View.VISIBLE);
        constraintSet.applyTo(mClBody);
        mEtNotice.setText(mNoticeModel.getNotice());
        // Scrolls down 73dp toward the edit area.
        mScrollView.smoothScrollTo(0, SizeUtils.dp2px(73));
        mEtNotice.setEnabled(true);
        mEtNotice.setFocusable(true);
        mEtNotice.setFocusableInTouchMode(true);
        mEtNotice.requestFocus();
        // Puts the caret after the last character of the restored notice.
        mEtNotice.setSelection(mEtNotice.getText().toString().length());
        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.showSoftInput(mEtNotice, 0);
        mTvSave.setText("保存");
        // setText above already ran the watcher. This line forces save off anyway, even when an
        // empty notice made the watcher enable it, so saving needs a real change.
        mTvSave.setEnabled(false);
        mIvBack.setVisibility(View.GONE);
        // The "取消" label is what onCancelClicked checks before it acts on a title click.
        mTvTittle.setText("取消");
        mVPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * 取消编辑
     */
    private void onCancelClicked() {
        String content = mTvTittle.getText().toString();
        // In read mode the title has a different label, so a tap on it does nothing.
        if ("取消".equals(content)) {
            // An enabled save button means the text differs from the stored notice (or is empty),
            // so the user is asked to confirm before the edit is dropped.
            if (mTvSave.isEnabled()) {
                MaterialDialogHelper.showConfirmAndCancel(GroupNoticeActivity.this, "确认退出本次编辑?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        exitEditMode();
                    }
                });
            } else {
                exitEditMode();
            }
        }
    }

    private void exitEditMode() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mClBody);
        constraintSet.setVisibility(R.id.tv_notice, View.VISIBLE);
        constraintSet.setVisibility(R.id.et_notice, View.GONE);
        constraintSet.applyTo(mClBody);
        mScrollView.smoothScrollTo(0, SizeUtils.dp2px(0));
        //还原公告内容
        String originalNotice = mNoticeModel.getNotice();
        // Restoring the text runs the watcher. The enable call below then turns the button back
        // on, labelled for editing.
        mEtNotice.setText(originalNotice);
        mTvSave.setText("编辑");
        mTvSave.setEnabled(true);
        mIvBack.setVisibility(View.VISIBLE);
        mTvTittle.setText("群公告");
        mVPlaceholder.setVisibility(View.GONE);

        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard that enterEditMode opened for the notice field.
        im.hideSoftInputFromWindow(mEtNotice.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }
}
