/*
 * Edits the current member's group card through GroupChatPresenter. initData loads the member and
 * group from the presenter, pre-fills the editor, caps it at 20 characters and puts the cursor at
 * the end. Tapping save trims the text and asks the presenter to change the card, showing the
 * loading dialog during the call; onFinish dismisses it and closes the screen, while onError only
 * dismisses it.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_im.presenter.GroupChatPresenter;
import com.draleto.shihua.utils.EditTextUtils;

public class SetGroupCardActivity extends SHBaseActivity {
  @BindView(R.id.tvTittle) TextView mTvTittle;

  GroupChatPresenter groupCardModel;
  @BindView(R.id.et_value) DrawableEditText mEtValue;
  @BindView(R.id.tv_save) TextView mTvSave;

  GroupMember member;
  Group group;

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_set_groupcard;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    mTvTittle.setText("我的群昵称");
    mTvSave.setVisibility(View.VISIBLE);
    // Created directly here; setupActivityComponent is empty, so nothing is injected.
    groupCardModel = new GroupChatPresenter();
    member = groupCardModel.getCurrentMember();
    group = groupCardModel.getGroup();
    String content = member.fetchShowName();
    mEtValue.setText(content);
    if (!TextUtils.isEmpty(content)) {
      // Puts the cursor after the existing text; skipped when there is none.
      mEtValue.setSelection(content.length());
    }
    EditTextUtils.setRightDrawableClickListener(mEtValue);
    EditTextUtils.setClearIconOnFocus(mEtValue);
    EditTextUtils.limitInputLength(mEtValue, 20);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);
  }

  @OnClick(R.id.tv_save) public void onViewClicked() {
    String name = mEtValue.getText().toString().trim();

    // The card is written to the local member before the usability check, so a rejected save still
    // leaves the new text on the member object.
    member.setGroupCard(name);
    if (!group.isUsable()) {
      showMessage(getResources().getString(R.string.group_unusable));
      return;
    }
    // The group number and trimmed name are sent together; the callback steps drive the dialog and
    // close the screen.
    groupCardModel.modifyGroupCard(group.getNumber(), name, new ResponseCallback<String>() {
      @Override public void onStart() {
        SetGroupCardActivity.this.loadingDialog.show();
      }

      @Override public void onSuccess(String data) {

        ToastUtils.showShort("修改成功");
      }

      @Override public void onFinish() {
        super.onFinish();
        SetGroupCardActivity.this.loadingDialog.dismiss();
        SetGroupCardActivity.this.finish();
      }

      @Override public void onError(CaseError error) {
        super.onError(error);
        SetGroupCardActivity.this.loadingDialog.dismiss();
      }
    });
  }

  public static void start(Activity context) {
    Intent intent = new Intent(context, SetGroupCardActivity.class);
    context.startActivity(intent);
  }

  @Override public void setupActivityComponent(@NonNull a_2 appComponent) {

  }
}
