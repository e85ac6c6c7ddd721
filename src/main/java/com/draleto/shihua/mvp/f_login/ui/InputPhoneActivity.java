/*
 * Collects a phone number for either new-user registration or password recovery, checks it, and
 * asks the server whether the number already has terminals before moving on to
 * SendCaptchaActivity. The mode comes from the "logic_type" int in SharedPrefs, which
 * LoginActivity writes before starting this screen. The optional "phone" extra pre-fills the
 * field. Both the Next button and the keyboard's Next action call sendCaptcha, which checks the
 * service address, validates the number, saves it under "send_captcha_for_phone", and then
 * branches on the server's answer and the mode.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.welmerio.domain.Terminal;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterModel2;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.List;

/*
 * 输入手机号页面
 */
public class InputPhoneActivity extends SHBaseActivity {

    @BindView(R.id.et_phone)
    DrawableEditText mEtPhone;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;
    /**
     * Set once in initData. 0 selects registration and 1 password recovery. Any other value shows
     * the recovery title but matches neither case in onSuccess, so nothing follows the lookup.
     */
    int logicType;//状态为，0为注册页面，1为忘记密码页面

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_input_phone;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarDividingLine.setVisibility(View.GONE);
        // Read once per creation; onSuccess later switches on this cached field, not on the
        // preference.
        logicType = SharedPrefs.getInstance().getInt("logic_type");
        if (logicType == 0) {
            mTvContentTitle.setText("新用户注册");
        } else {
            mTvContentTitle.setText("忘记密码");
        }
        // Listeners are attached before setText below, so the watcher sees the pre-filled number
        // and enables Next and the clear icon for it.
        setupListeners();
        // Only the recovery path in LoginActivity puts this extra, so for registration phone is
        // null. TextView treats setText(null) as empty text, and the selection step is skipped.
        String phone = getIntent().getStringExtra("phone");
        mEtPhone.setText(phone);
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setSelection(phone.length());
        }
    }

    private void setupListeners() {
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled for any non-empty text; the phone format is checked only when
                // sendCaptcha runs.
                if (!TextUtils.isEmpty(editable.toString())) {
                    mBtnNext.setEnabled(true);
                } else {
                    mBtnNext.setEnabled(false);
                }
                if (!TextUtils.isEmpty(editable.toString())) {
                    // Shows the clear icon at its intrinsic size. A tap on it reaches the
                    // right-drawable listener below, which empties the field, and the watcher then
                    // removes the icon again.
                    Drawable dw = getResources().getDrawable(R.drawable.icon_search_cancel);
                    mEtPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
                } else {
                    mEtPhone.setCompoundDrawables(null, null, null, null);
                }
            }
        });
        //右键点击事件
        mEtPhone.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText view) {
                view.setText("");
            }
        });
        //键盘点击下一项事件
        mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only IME_ACTION_NEXT triggers sendCaptcha. Returning true consumes every editor
                // action, so the other actions do nothing here.
                switch (i) {
                    case EditorInfo.IME_ACTION_NEXT://下一项
                        sendCaptcha();//发送验证码
                        break;
                }

                return true;
            }
        });
    }

    /**
     * 点击事件
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        sendCaptcha();//发送验证码
    }

    /***
     * 校验手机号码格式是否正确
     *
     * @param phone
     */
    private boolean validatePhone(String phone) {
        // RegexUtils.isMobileSimple decides the format. On failure a confirm dialog opens and the
        // method returns false at once; the dialog button only moves focus back to the field.
        boolean isPhoneTel = RegexUtils.isMobileSimple(phone);
        if (!isPhoneTel) {
            MaterialDialogHelper.showCustomConfirm(this, "输入的手机号码有误,请重新输入!", "确定", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mEtPhone.setFocusable(true);
                    mEtPhone.requestFocus();
                }
            });
            return false;
        } else {
            return true;
        }
    }

    public void sendCaptcha() {
        String phone = mEtPhone.getText().toString().trim();

        // Checked before the number, so a missing or empty address shows this tip even when the
        // number is also invalid.
        String address = ServiceAddressStore.getInstance().getAddress();
        if (address == null || address.isEmpty()) {
            showTip("请输入正确的服务器地址!");
            return;
        }
        if (!validatePhone(phone)) {
            return;
        }
        // Stored before the request starts, so it is kept even if the lookup fails or the mode
        // rules reject the number.
        SharedPrefs.getInstance().putString("send_captcha_for_phone", phone);
        // An empty terminal list means the server knows no account for this number. Mode 0
        // continues only for an unknown number, and mode 1 only for a known one. In the opposite
        // combination a dialog opens and the user stays here.
        new RegisterModel2().fetchTerminalsByPhone(phone, new ResponseCallback<List<Terminal>>() {

            @Override
            public void onStart() {
                // The loading dialog is dismissed in onError and onFinish, not in onSuccess.
                mLoadingDialog.show();
            }

            @Override
            public void onSuccess(List<Terminal> data) {
                if (!data.isEmpty()) {//如果该手机号存储已经注册
                    switch (logicType) {
                        case 0:
                            MaterialDialogHelper.showCustomConfirm(InputPhoneActivity.this, "该手机号已经注册", "确定", (dialog, which) -> refocusPhoneField(dialog, which));
                            break;
                        case 1:
                            goToSendCaptcha();//进行手机号校验
                            break;
                    }

                } else {//服务器没有查询到手机号
                    switch (logicType) {
                        case 0:
                            goToSendCaptcha();//进行手机号校验
                            break;
                        case 1:
                            MaterialDialogHelper.showCustomConfirm(InputPhoneActivity.this, "您输入的账号不存在,请重新输入!", "确定", (dialog, which) -> refocusPhoneFieldAlt(dialog, which));
                            break;
                    }
                }
            }

            // Both dialog handlers return focus to the phone field so the user can correct the
            // number.
            private void refocusPhoneField(MaterialDialog dialog, DialogAction which) {
                mEtPhone.setFocusable(true);
                mEtPhone.requestFocus();
            }

            private void refocusPhoneFieldAlt(MaterialDialog dialog, DialogAction which) {
                mEtPhone.setFocusable(true);
                mEtPhone.requestFocus();
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mLoadingDialog.dismiss();
            }
        });
    }

    private void goToSendCaptcha() {
        // Starts the captcha screen without extras, and this activity stays on the back stack.
        startActivity(new Intent(InputPhoneActivity.this, SendCaptchaActivity.class));
    }

    /**
     * Has no body, so nothing is injected for this screen.
     */
    @Override
    public void setupComponent(@NonNull com.jess.arms.a.a.a_2 appComponent) {

    }
}
