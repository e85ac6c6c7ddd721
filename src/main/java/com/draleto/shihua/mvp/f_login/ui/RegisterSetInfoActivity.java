package com.draleto.shihua.mvp.f_login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welmerio.data.impl.LoginSession;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerRegisterSetInfoComponent;
import com.draleto.shihua.di.factory.RegisterSetInfoModule;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.RoundImageView;
import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;
import com.draleto.shihua.mvp.f_login.presenter.RegisterSetInfoPresenter;
import com.draleto.shihua.utils.SharedPrefs;

import java.util.ArrayList;

/**
 * Last registration step: avatar, nickname and gender. The phone and the password come from the
 * earlier steps (InputPhoneActivity and SetPasswordActivity store them in SharedPrefs).
 */
public class RegisterSetInfoActivity extends SHBaseActivity<RegisterSetInfoPresenter> implements RegisterInfoContract.View2 {

    private static final int REQUEST_PICK_AVATAR = 1;

    RoundImageView ivChange;
    EditText etInputNick;
    ImageView ivManSelected;
    ImageView ivWomanNoSelected;
    Button btSave;

    /**
     * 0 for man, 1 for woman; it also picks the default avatar's name.
     */
    private int avatarIndex = 0;

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        DaggerRegisterSetInfoComponent
                .builder()
                .appComponent(appComponent)
                .registerSetInfoModule(new RegisterSetInfoModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_register_set_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        selectGender(0);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change:
                mPresenter.pickAvatar(this, REQUEST_PICK_AVATAR);
                break;
            case R.id.ll_man:
                selectGender(0);
                break;
            case R.id.ll_woman:
                selectGender(1);
                break;
            case R.id.bt_save:
                submit();
                break;
        }
    }

    private void selectGender(int index) {
        avatarIndex = index;
        ivManSelected.setSelected(index == 0);
        ivWomanNoSelected.setSelected(index == 1);
    }

    private void submit() {
        String nick = etInputNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showMessage(etInputNick.getHint() == null ? "" : etInputNick.getHint().toString());
            return;
        }
        String phone = SharedPrefs.getInstance().getString("send_captcha_for_phone");
        String password = SharedPrefs.getInstance().getString("valid_new_password");
        mPresenter.submitRegistration(phone, avatarIndex, nick, password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_AVATAR || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        if (photos != null && !photos.isEmpty()) {
            String path = photos.get(0);
            Glide.with(this).load(path).apply(new RequestOptions().circleCrop()).into(ivChange);
            mPresenter.compressAvatar(path);
        }
    }

    /**
     * Registered: straight to the main screen when the registration also logged in, else to the
     * login page.
     */
    @Override
    public void onSetInfoSuccess() {
        if (LoginSession.getInstance().isLoggedIn()) {
            MainActivity.start(this);
        } else {
            LoginActivity.startLoginActivity(this);
        }
        finish();
    }
}
