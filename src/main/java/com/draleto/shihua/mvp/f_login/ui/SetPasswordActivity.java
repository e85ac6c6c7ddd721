/*
 * Lets the user enter a new password twice after the code check and, depending on the stored
 * logic_type, either continues registration or resets the password and logs in. b reads the phone,
 * the checked code and logic_type from shared preferences, labels the action button and attaches
 * the same four behaviours to both password fields. The action button and the keyboard Done action
 * both go through submit. submit checks the two entries and transforms the password with
 * AppUtils.toPinyinLower. It then calls saveNewPassword when logic_type is 0, or resetPassword
 * followed by requestLogin otherwise.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a_2;
import com.welmerio.domain.LoginResult;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterAndLoginModel;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.SharedPrefs;

/**
 * 设置密码 || 修改密码
 */

public class SetPasswordActivity extends SHBaseActivity {
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.et_input_new_password)
    DrawableEditText mEtInputNewPassword;
    @BindView(R.id.et_input_password_again)
    DrawableEditText mEtInputPasswordAgain;
    @BindView(R.id.btn_action_do)
    Button mBtnActionDo;

    a_2 appComponent;

    /**
     * 验证成功后的验证码
     */
    private String validCode;
    /**
     * A value of 0 selects the registration path through saveNewPassword; any other value resets
     * the password and logs in.
     */
    private int logicType;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void a(a_2 appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        mToolbarDividingLine.setVisibility(View.GONE);
        validCode = SharedPrefs.getInstance().getString("Valid verification code");
        phone = SharedPrefs.getInstance().getString("send_captcha_for_phone");
        logicType = SharedPrefs.getInstance().getInt("logic_type");
        // The button label matches the path that submit will take for the same logicType.
        if (logicType == 0) {
            mBtnActionDo.setText(R.string.text_next);
        } else {
            mBtnActionDo.setText(R.string.text_complete_and_enter);
        }

        // Each field's watcher also reads the other field, so the button is enabled only while
        // both are non-empty, whichever field changed last.
        watchPasswordFields(mEtInputNewPassword, mEtInputPasswordAgain);
        setupClearOnRight(mEtInputNewPassword);
        setupEditorAction(mEtInputNewPassword);
        setupFocusClear(mEtInputNewPassword);
        watchPasswordFields(mEtInputPasswordAgain, mEtInputNewPassword);
        setupClearOnRight(mEtInputPasswordAgain);
        setupEditorAction(mEtInputPasswordAgain);
        setupFocusClear(mEtInputPasswordAgain);
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_set_passwrod;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 焦点变化监听
     */
    private void setupFocusClear(DrawableEditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus with text shows the clear icon; losing focus, or gaining it while
                // empty, removes every compound drawable.
                if (!TextUtils.isEmpty(editText.getText().toString()) && b) {
                    Drawable drawableRight = SetPasswordActivity.this.getResources().getDrawable(R.drawable.icon_search_cancel);
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    /**
     * 监听两次输入密码输入框状态
     */
    private void watchPasswordFields(DrawableEditText editText, DrawableEditText otherEditText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enable rule: both fields must hold at least one character; whitespace counts
                // here because this check does not trim, while submit does.
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(otherEditText.getText().toString())) {
                    mBtnActionDo.setEnabled(true);
                } else {
                    mBtnActionDo.setEnabled(false);
                }

                // The clear icon follows this field's own text, shown when the field has any text
                // and removed when it is empty.
                if (!TextUtils.isEmpty(editable.toString())) {
                    Drawable drawableRight = SetPasswordActivity.this.getResources().getDrawable(R.drawable.icon_search_cancel);
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
                } else {
                    editText.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    /**
     * 右侧点击事件
     */
    private void setupClearOnRight(DrawableEditText editText) {
        editText.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText view) {
                // Clearing the text fires the watcher, which disables the button and removes the
                // icon.
                view.setText("");
            }
        });
    }

    /**
     * 键盘action事件
     */
    private void setupEditorAction(DrawableEditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the Done action submits; returning false leaves the keyboard's default
                // handling of the action in place.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
                return false;
            }
        });
    }

    @OnClick({R.id.btn_action_do})
    public void onViewClicked(View view) {
        // The switch is on the id because the annotation takes a list of ids; only the action
        // button is bound.
        switch (view.getId()) {
            case R.id.btn_action_do:
                submit();
                break;
        }
    }

    private void submit() {
        // Both entries are trimmed, so " abc " and "abc" count as the same password.
        String newPwd = mEtInputNewPassword.getText().toString().trim();
        String resettingPwd = mEtInputPasswordAgain.getText().toString().trim();

        // The empty check comes first and then the equality check; either failure shows a dialog
        // and sends nothing.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(resettingPwd)) {
            MaterialDialogHelper.showMessage(this, "");
            return;
        }
        if (!newPwd.equals(resettingPwd)) {
            MaterialDialogHelper.showMessage(this, "输入密码不一致，请重新输入!");
            return;
        }

        // The value stored or sent is the result of AppUtils.toPinyinLower, not the typed text,
        // and the later login uses the same value.
        String validPwd = AppUtils.toPinyinLower(newPwd);
        if (logicType == 0) {
            saveNewPassword(validPwd);
        } else {
            resetPassword(phone, validPwd);
        }
    }

    /**
     * 重置密码 (SetLoginNewPwd), then log in with the new one
     */
    private void resetPassword(String phone, String password) {
        // No onStart override here, so no loading dialog shows during the reset; the login that
        // follows shows its own.
        new RegisterAndLoginModel().resetPassword(phone, password, new ResponseCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Logs in with the same phone and transformed password that were just set.
                requestLogin(phone, password);
            }

            @Override
            public void onError(CaseError error) {
                showMessage(error.getDescription());
            }
        });
    }

    /**
     * 保存新密码并跳转至注册信息界面
     */
    private void saveNewPassword(String password) {
        // Stored under valid_new_password before RegisterSetInfoActivity opens; this screen is not
        // finished, so going back returns here.
        SharedPrefs.getInstance().putString("valid_new_password", password);
        Intent intent = new Intent(this, RegisterSetInfoActivity.class);
        startActivity(intent);
    }

    /**
     * 请求网络登录
     */
    public void requestLogin(String phone, String password) {
        RegisterAndLoginModel userLoginModel = new RegisterAndLoginModel();
        userLoginModel.login(phone, password, new ResponseCallback<LoginResult>() {
            @Override
            public void onStart() {
                loadingDialog.show();
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login opens MainActivity and finishes this screen, so going back
                // does not return to it.
                loadingDialog.dismiss();
                ToastUtils.showShort("");
                Intent intent = new Intent(SetPasswordActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(CaseError error) {
                // On failure the dialog is dismissed and the server's description shown; the user
                // stays here and can submit again.
                loadingDialog.dismiss();
                showMessage(error.getDescription());
            }
        });
    }
}
