/*
 * Runs the volunteer login screen: it restores a saved account and password for the current
 * terminal, enables the login button only while both fields hold text, and lets the user toggle
 * whether credentials are remembered. On a successful remote login it saves or clears the stored
 * credentials according to that toggle, then opens the returned URL in a web page and closes
 * itself. The preference keys get their terminal suffix in initData, so login relies on initData
 * having run first.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class VolunteerLoginActivity extends SHBaseActivity {
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.et_pwd)
    DrawableEditText etPwd;

    @BindView(R.id.et_account)
    DrawableEditText etAccount;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Base preference keys; initData appends the terminal id, so each terminal keeps its own saved
     * pair.
     */
    private String loginNameKey = "sp_volunteer_yp_login_name_";
    private String loginPwdKey = "sp_volunteer_yp_login_pwd_";
    /**
     * Starts as true, and every tap on the remember row flips it. login reads it on success to
     * decide between saving and removing the credentials.
     */
    boolean rememberPwd = true;

    /**
     * 启动该activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VolunteerLoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTittle.setText("");

        // The watchers are attached before the saved values are restored below, so those setText
        // calls trigger them. Restoring two non-empty values therefore shows both clear icons and
        // enables the login button without any typing.
        bindInputWatcher(etAccount, etPwd);
        bindInputWatcher(etPwd, etAccount);
        // 按终端区分保存的账号和密码
        String type = DataManager.getInstance().getCommonData().getTerminal().getTid();
        // For example, a terminal id of "T1" turns the account key into the base key followed by
        // "T1". Reads here and writes in login both use these suffixed keys.
        loginNameKey = loginNameKey + type;
        loginPwdKey = loginPwdKey + type;
        String account = SPUtils.getInstance().getString(loginNameKey);
        String pwd = SPUtils.getInstance().getString(loginPwdKey);
        etAccount.setText(account);
        etPwd.setText(pwd);
        if (!TextUtils.isEmpty(account)) {
            // Puts the cursor after the restored account text instead of at its start.
            etAccount.setSelection(account.length());
        }
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // Whenever the soft keyboard's height changes, this scrolls down by the view's own
                // height so the lower part of the form stays visible above the keyboard.
                scrollView.scrollTo(0,scrollView.getHeight());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initData, since it refers to this activity.
        KeyboardUtils.unregisterSoftInputChangedListener(this);
        super.onDestroy();
    }

    /**
     * Wires one field so that its right-hand icon clears it, and so that each edit updates that
     * icon and the login button. The other field is only read, and the button is enabled only when
     * both fields are non-empty. Each of the two fields gets this, so either one changing
     * re-checks the pair.
     */
    private void bindInputWatcher(final DrawableEditText et, final EditText other) {
        et.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText view) {
                view.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable inputEdit) {
                if (!TextUtils.isEmpty(inputEdit.toString())) {
                    final Drawable drawable = getResources().getDrawable(R.drawable.ic_editdrawable_delete);
                    // Shows the delete icon only while the field has text. The else branch removes
                    // it again and disables login.
                    et.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    String s = other.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        btnLogin.setEnabled(true);
                    } else {
                        btnLogin.setEnabled(false);
                    }
                } else {
                    btnLogin.setEnabled(false);
                    et.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });

    }

    @OnClick({R.id.ll_remember_pwd, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_remember_pwd: {
                // Each case is wrapped in a block, with break following it.
                toggleRememberPwd();
            }
            break;
            case R.id.btn_login: {
                login();
            }
            break;
        }
    }

    /**
     * Flips the flag and swaps the check image to match. The flag is only acted on after a
     * successful login.
     */
    private void toggleRememberPwd() {
        rememberPwd = !rememberPwd;
        final Drawable drawable;
        if (rememberPwd) {
            drawable = getResources().getDrawable(R.drawable.ic_login_check);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_login_uncheck);
        }
        ivCheck.setImageDrawable(drawable);
    }

    private void login() {
        // Both values are trimmed before sending, and the same trimmed values are what get stored.
        final String account = etAccount.getText().toString().trim();
        final String pwd = etPwd.getText().toString().trim();

        RemoteApi.getInstance().loginVCard(account, pwd)
                .subscribe(new CallbackObserver(new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        if (rememberPwd) {
                            SPUtils.getInstance().put(loginNameKey, account);
                            SPUtils.getInstance().put(loginPwdKey, pwd);
                        } else {
                            SPUtils.getInstance().remove(loginNameKey);
                            SPUtils.getInstance().remove(loginPwdKey);
                        }
                        WebActivity.start(etAccount.getContext(), url);
                        finish();
                    }

                    @Override
                    public void onError(CaseError error) {
                        // Runs the default error handling first, then shows the error's
                        // description to the user.
                        super.onError(error);
                        VolunteerLoginActivity.this.showMessage(error.getDescription());
                    }
                }));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Supplies the layout resource, which the base class inflates before initData runs.
        return R.layout.act_volunteer_yp_login;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

}
