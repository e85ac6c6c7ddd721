/*
 * Runs the login screen. It shows or hides the scan, service-address and register controls by
 * build type, and keeps the login button enabled only while both fields have text. It validates
 * the phone before handing credentials to LoginPresenter, and routes to registration, password
 * recovery or service-address setup. Dagger injects the presenter in setupComponent. Results come
 * back through the View2 callbacks and the "LOGIN_SUCCESS" event, which closes the screen. Other
 * screens return here through the static starters, optionally passing a title and a message that
 * initData shows once in a dialog.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.RegexUtils;
import com.jess.arms.integration.AppManager;
import com.welmerio.data.impl.LoginSession;
import com.draleto.daemon.battery.BatteryOptimizationHelper;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.di.component.DaggerLoginComponent;
import com.draleto.shihua.di.factory.LoginModule;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.WebActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_login.contract.LoginContract;
import com.draleto.shihua.mvp.f_login.presenter.LoginPresenter;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.SharedPrefs;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.simple.eventbus.Subscriber;

/*
 * 登录页面
 */
public class LoginActivity extends SHBaseActivity<LoginPresenter> implements LoginContract.View2 {

    @BindView(R.id.et_login_account)
    DrawableEditText etLoginAccount;
    @BindView(R.id.et_login_pwd)
    DrawableEditText etLoginPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.iv_login_scan)
    ImageView ivLoginScan;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_backpwd)
    TextView tvBackpwd;
    @BindView(R.id.iv_set_service_address_tips)
    ImageView mIvSetServiceAddressTips;
    @BindView(R.id.iv_set_service_address)
    ImageView mIvSetserviceAddress;
    @BindView(R.id.sc_login)
    ConstraintLayout scLogin;

    private int loginMode = 1;

    private RxPermissions rxPermissions;

    /**
     * 启动登录页面
     *
     * @param activity
     */
    public static void startLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        AppManager.getAppManager().killAll(LoginActivity.class);
    }

    public static void startLoginActivityWithMessage(Activity activity, String title, String message) {
        // A null activity returns without starting anything. The two extras are read back in
        // initData, where the dialog appears only when the message is non-empty.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("PUSH_MSG_QUITE_LOGIN_TITTLE", title);
        intent.putExtra("PUSH_MSG_QUITE_LOGIN_CONTENT", message);
        activity.startActivity(intent);
        AppManager.getAppManager().killAll(LoginActivity.class);
    }

    @Override
    public void setupComponent(@NonNull com.jess.arms.a.a.a_2 appComponent) {
        // RxPermissions is bound to this activity first. Dagger then builds LoginComponent with a
        // LoginModule holding this view, and inject(this) fills the injected fields, including the
        // presenter that doLogin calls.
        rxPermissions = new RxPermissions(this);
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (AppUtils.isVolunteerVersion()) {
            findViewById(R.id.iv_login_scan).setVisibility(View.GONE);
        }

        // A ConstraintSet cloned from scLogin switches the visibilities as one group. When
        // isNotEnterpriseA is true, the service-address icons are hidden and the register link is
        // shown; otherwise the service-address icons are shown and registration is hidden.
        if (FlavorUtils.isNotEnterpriseA()) {
            ConstraintSet set = new ConstraintSet();
            set.clone(scLogin);
            set.setVisibility(R.id.iv_set_service_address_tips, View.GONE);
            set.setVisibility(R.id.iv_set_service_address, View.GONE);
            set.setVisibility(R.id.tv_registered, View.VISIBLE);
            set.applyTo(scLogin);
        } else {
            ConstraintSet set = new ConstraintSet();
            set.clone(scLogin);
            set.setVisibility(R.id.iv_set_service_address_tips, View.VISIBLE);
            set.setVisibility(R.id.iv_set_service_address, View.VISIBLE);
            set.setVisibility(R.id.tv_registered, View.GONE);
            set.applyTo(scLogin);
        }

        // Each field gets its own watcher that also reads the other field, so typing in either one
        // keeps the login button in step with both.
        watchLoginInput(etLoginAccount, etLoginPwd);    //手机号
        setupClearButton(etLoginAccount);
        setupEditorActions(etLoginAccount);
        setupFocusClearIcon(etLoginAccount);
        watchLoginInput(etLoginPwd, etLoginAccount);    //密码
        setupClearButton(etLoginPwd);
        setupEditorActions(etLoginPwd);
        setupFocusClearIcon(etLoginPwd);

        // Pre-fills the last phone from LoginSession. setText fires the watcher already attached,
        // which adds the clear icon and re-evaluates the button.
        String loginPhone = LoginSession.getInstance().getLoginPhone();
        if (!TextUtils.isEmpty(loginPhone)) {   //设置默认登录手机号
            etLoginAccount.setText(loginPhone);
            etLoginAccount.setSelection(loginPhone.length());
        }

        String tittle = getIntent().getStringExtra("PUSH_MSG_QUITE_LOGIN_TITTLE");
        String pushContent = getIntent().getStringExtra("PUSH_MSG_QUITE_LOGIN_CONTENT");
        // A title without content shows nothing; with content, the dialog is built even if the
        // title is null.
        if (!TextUtils.isEmpty(pushContent)) {
            new MaterialDialog.Builder(this)
                    .title(tittle)
                    .content(pushContent)
                    .positiveText("确定")
                    .build()
                    .show();
        }
        // Initialised once here with the application context; onResume then issues the
        // battery-optimisation request on every return to this screen.
        BatteryOptimizationHelper.getInstance().initialize(Utils.getApp());
    }

    /**
     * 设置手机号焦点改变显示效果
     */
    private void setupFocusClearIcon(DrawableEditText etLoginAccount) {
        etLoginAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                String phone = etLoginAccount.getText().toString();
                // The icon stays only while the field has both focus and text. For example, a
                // filled field that loses focus drops it, and regaining focus brings it back. The
                // text watcher, however, adds it on any non-empty change regardless of focus.
                if (TextUtils.isEmpty(phone) || !b) {
                    etLoginAccount.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable dw = getResources().getDrawable(R.drawable.ic_editdrawable_delete);
                    etLoginAccount.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
                }
            }
        });
    }

    /**
     * 设置XML设置右键图标点击效果
     *
     * @param etLoginAccount
     */
    private void setupClearButton(DrawableEditText etLoginAccount) {
        etLoginAccount.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {

            @Override
            public void onDrawableRightClick(DrawableEditText view) {
                // Clearing the text fires the watcher, which disables login and removes the icon.
                view.setText("");
            }
        });
    }

    /**
     * 键盘点击完成操作
     *
     * @param mEtPhone
     */
    private void setupEditorActions(DrawableEditText mEtPhone) {

        mEtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done on either field starts a login. Next runs validatePhone on the trimmed text
                // of whichever field sent the action.
                switch (i) {
                    case EditorInfo.IME_ACTION_DONE://完成
                        doLogin();
                        break;
                    case EditorInfo.IME_ACTION_NEXT://下一项
                        String phone = textView.getText().toString().trim();
                        validatePhone(phone);
                        break;
                }

                // Returning false lets the system's default handling for the action also run, such
                // as moving focus on Next.
                return false;
            }
        });
    }

    /**
     * 监听登录输入手机的地方是否为空,来设置登录按钮是否可以点击
     *
     * @param field
     * @param otherField
     */
    private void watchLoginInput(DrawableEditText field, DrawableEditText otherField) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only when both fields are non-empty. For example, an
                // account with an empty password stays disabled. The check uses untrimmed text, so
                // a field holding only spaces counts as filled here.
                if (!TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(otherField.getText().toString())) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
                //沟叉现实与隐藏
                if (!TextUtils.isEmpty(editable.toString())) {
                    Drawable dw = getResources().getDrawable(R.drawable.ic_editdrawable_delete);
                    field.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
                } else {
                    field.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    @Override
    protected void initStatusBar() {
        com.jaeger.library.StatusBarUtil.setTransparent(this);
    }

    @Override
    public void showLoading() {
        // Overwrites the shared loading dialog's text before showing it.
        mLoadingDialog.setContent("正在登录,请稍候");
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Opens MainActivity whenever the presenter reports a message. Closing this screen is left
        // to closeScreen or the LOGIN_SUCCESS event.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
    }

    @Override
    public void showError(CaseError error) {
        MaterialDialogHelper.showConfirm(this, error.getDescription(), new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // After the user confirms, error code -999 also opens the service-address screen;
                // any other code just closes the dialog.
                if (error.getCode() == -999) {
                    SetServiceAddressActivity.start(LoginActivity.this);
                }
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.iv_login_scan, R.id.tv_registered, R.id.tv_backpwd, R.id.iv_set_service_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doLogin();
                break;
            case R.id.iv_login_scan:
                WebActivity.start(LoginActivity.this, com.draleto.shihua.app.GlobalConfiguration.serviceUrl("http://203.0.113.1/web/"));
                break;
            case R.id.iv_set_service_address:
                SetServiceAddressActivity.start(LoginActivity.this);
                break;
            case R.id.tv_registered:
                //注册
                //注册验证
                openInputPhone(0, etLoginAccount.getText().toString().trim());

                break;
            case R.id.tv_backpwd:
                //忘记密码
                openInputPhone(1, etLoginAccount.getText().toString().trim());


                break;
        }
    }

    /*
     * 打开输入手机页面
     * @param type 0为注册页面，1为忘记密码页面
     */
    private void openInputPhone(int type, String phone) {
        // The mode travels through SharedPrefs rather than the intent, and InputPhoneActivity
        // reads it back in initData.
        SharedPrefs.getInstance().putInt("logic_type", type);

        Intent intent = new Intent(LoginActivity.this, InputPhoneActivity.class);
        if (type == 1) {
            intent.putExtra("phone", phone);
        }
        startActivity(intent);
    }

    /**
     * 执行登录操作
     */
    private void doLogin() {
        String account = etLoginAccount.getText().toString().trim();
        String pwd = etLoginPwd.getText().toString().trim();

        // The phone check runs first, so an empty account already shows the format dialog. The
        // empty tip below is therefore reached only when the password is empty.
        if (!validatePhone(account)) {
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            showTip("账号或密码不能为空");
        } else {

            //密码加密
            String password = null;
            // The trimmed password is passed through AppUtils.toPinyinLower, and the result, not
            // the typed text, goes to the presenter.
            password = AppUtils.toPinyinLower(pwd);

            // The third argument tells the presenter whether the loading dialog is already showing
            // at the moment of the call.
            mPresenter.login(account, password, mLoadingDialog.isShowing());
        }
    }

    /***
     * 校验手机号码格式是否正确
     *
     * @param phone
     */
    private boolean validatePhone(String phone) {

        boolean isPhoneTel = RegexUtils.isMobileSimple(phone);
        if (!isPhoneTel) {
            new MaterialDialog.Builder(this)
                    .content("输入的手机号码有误,请重新输入!")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            etLoginAccount.setFocusable(true);
                            etLoginAccount.requestFocus();
                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginMode == 0) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        BatteryOptimizationHelper.getInstance().requestIgnoreBatteryOptimization();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallows the Back key so this screen cannot be left with Back; every other key goes
            // to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes this screen when an event tagged "LOGIN_SUCCESS" is posted, whatever account type
     * it carries.
     */
    @Subscriber(tag = "LOGIN_SUCCESS")
    private void onLoginSuccess(Integer accountType) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

}
