package com.draleto.shihua.mvp.f_login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerRegisterComponent;
import com.draleto.shihua.di.factory.RegisterModule;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_login.contract.RegisterContract;
import com.draleto.shihua.mvp.f_login.presenter.RegisterPresenter;
import com.draleto.shihua.utils.SharedPrefs;

/**
 * Phone step of registration: checks that the phone has no account yet, then goes on to the
 * captcha step the same way InputPhoneActivity does.
 */
public class RegisterActivity extends SHBaseActivity<RegisterPresenter> implements RegisterContract.View2 {

    private EditText etPhone;

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        DaggerRegisterComponent
                .builder()
                .appComponent(appComponent)
                .registerModule(new RegisterModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_input_phone;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        String phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            etPhone.setText(phone);
        }
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestVerificationCode(etPhone.getText().toString().trim());
            }
        });
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        showMessage(msg);
    }

    @Override
    public void onRegisterFailure() {
        hideLoading();
    }

    @Override
    public void onRegisterSuccess() {
        hideLoading();
    }

    @Override
    public void onPhoneAvailable() {
        hideLoading();
        SharedPrefs.getInstance().putString("send_captcha_for_phone", etPhone.getText().toString().trim());
        startActivity(new Intent(this, SendCaptchaActivity.class));
    }

    @Override
    public void showAccountExists(String msg) {
        hideLoading();
        showMessage(msg);
    }

    @Override
    public void showCheckingPhone() {
        showLoading();
    }
}
