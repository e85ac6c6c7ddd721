/*
 * Shows the phone number saved under "send_captcha_for_phone", asks the server to send a code to
 * it, and collects a four-character code in four single-character fields. Text watchers move focus
 * forward and backward between the fields. Once the fourth field gets text, they join all four and
 * send them for checking; on success the code is stored and SetPasswordActivity opens. The fields
 * can also be filled from the clipboard or by the auto-verify listener, and both go through
 * fillCaptcha and so through the same watchers. A 30-second countdown keeps the resend button
 * disabled after each successful send.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterModel2;
import com.draleto.shihua.utils.SharedPrefs;
import com.tpnet.tpautoverifycode.AutoVerifyCodeConfig;

import java.util.Locale;
import timber.log.Timber;

/**
 * 发送验证码
 */

public class SendCaptchaActivity extends SHBaseActivity {

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    /**
     * The four fields each hold one character of the code, and their order from one to four is the
     * order in which addCaptchaWatcher moves focus and joins the text.
     */
    @BindView(R.id.tv_captcha_byte_one)
    EditText mTvCaptchaByteOne;
    @BindView(R.id.tv_captcha_byte_two)
    EditText mTvCaptchaByteTwo;
    @BindView(R.id.tv_captcha_byte_three)
    EditText mTvCaptchaByteThree;
    @BindView(R.id.tv_captcha_byte_four)
    EditText mTvCaptchaByteFour;
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;
    @BindView(R.id.btn_retry_send)
    Button mBtnRetrySend;

    /**
     * Read once in b from shared preferences and reused by every send and check request.
     */
    private String phone;
    final String defaultText = "";

    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;
    /**
     * Created in b with a 30 s total and 1 s ticks; it is started only after a send succeeds and
     * cancelled in onDestroy.
     */
    RetryCountdownTimer retryTimer;
    /**
     * Reused buffer holding the last joined code; goToSetPassword reads it after a successful
     * check, and clearing the fields does not touch it.
     */
    private StringBuilder captchaCode = new StringBuilder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both registrations are undone in onStop, so the clipboard listener and auto-verify run
        // only while the screen is visible. registerClipListener needs clipboardManager, which
        // setupClipboard sets from b.
        setupAutoVerify();
        registerClipListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Called on the object returned by the same a_2.a() accessor that setupAutoVerify uses in
        // onStart.
        com.tpnet.tpautoverifycode.a_2.a().d();
        unregisterClipListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null only if b never ran; cancelling stops pending ticks that would touch
        // the button after the screen is gone.
        if (retryTimer != null)
            retryTimer.cancel();
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        mToolbarDividingLine.setVisibility(View.GONE);
        phone = SharedPrefs.getInstance().getString("send_captcha_for_phone");
        // Spaces are inserted at index 7 first and then at index 3, so the first insert does not
        // shift the second; for example 12345678901 becomes 123 4567 8901. The number needs at
        // least seven characters.
        StringBuilder stringBuilder = new StringBuilder(phone);
        stringBuilder.insert(7, " ");
        stringBuilder.insert(3, " ");
        mTvPhone.setText(stringBuilder);
        setupClipboard();
        retryTimer = new RetryCountdownTimer(30 * 1000, 1000);
        // Watchers are attached before the first send, so any later fill, typed or automatic,
        // reaches them.
        setupCaptchaWatchers();
        // The first request goes out as soon as the screen is set up, and the resend button
        // repeats it.
        sendCaptcha(phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 验证码文本改变事件
     */
    private void setupCaptchaWatchers() {
        // The position number decides where focus moves, and only position 4 triggers a check.
        addCaptchaWatcher(mTvCaptchaByteOne, 1);
        addCaptchaWatcher(mTvCaptchaByteTwo, 2);
        addCaptchaWatcher(mTvCaptchaByteThree, 3);
        addCaptchaWatcher(mTvCaptchaByteFour, 4);
    }

    private void addCaptchaWatcher(EditText editText, int position) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty input moves focus to the next field; whitespace-only input counts as
                // empty because of the trim.
                if (!TextUtils.isEmpty(editable.toString().trim())) {
                    switch (position) {
                        case 1:
                            mTvCaptchaByteTwo.requestFocus();
                            break;
                        case 2:
                            mTvCaptchaByteThree.requestFocus();
                            break;
                        case 3:
                            mTvCaptchaByteFour.requestFocus();
                            break;
                        case 4:
                            // Clears the shared buffer and rebuilds it from all four fields, so a
                            // field edited out of order is picked up. Empty fields add nothing, so
                            // the joined code can be shorter than four characters.
                            captchaCode.delete(0, captchaCode.length());
                            captchaCode.append(mTvCaptchaByteOne.getText().toString().trim());
                            captchaCode.append(mTvCaptchaByteTwo.getText().toString().trim());
                            captchaCode.append(mTvCaptchaByteThree.getText().toString().trim());
                            captchaCode.append(mTvCaptchaByteFour.getText().toString().trim());
                            verifyCaptcha(phone, captchaCode.toString());
                            break;
                    }
                } else {
                    // When a field becomes empty, focus steps back one field; field one has no
                    // earlier field, so nothing happens for it.
                    switch (position) {
                        case 2:
                            mTvCaptchaByteOne.requestFocus();
                            break;
                        case 3:
                            mTvCaptchaByteTwo.requestFocus();
                            break;
                        case 4:
                            mTvCaptchaByteThree.requestFocus();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int a(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_send_captcha;
    }

    @Override
    public void a(@NonNull com.jess.arms.a.a.a_2 appComponent) {

    }

    /**
     * 发送验证码
     */
    public void sendCaptcha(String phone) {
        RegisterModel2 loginModel = new RegisterModel2();
        loginModel.sendVerificationCode(phone, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                // The loading dialog stays up until success or error dismisses it.
                loadingDialog.show();
            }

            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                //发送文本验证码，开始计时
                retryTimer.start();
                ToastUtils.showShort("已发送验证码到手机");
            }

            @Override
            public void onError(CaseError error) {
                loadingDialog.dismiss();
                // A send failure shows the server's description, and confirming it finishes this
                // screen.
                MaterialDialogHelper.showConfirm(SendCaptchaActivity.this, error.getDescription(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
        });
    }

    public void fillCaptcha(@NonNull String s) {
        Timber.d("" + s, new Object[0]);
        // Text that is not exactly four characters, such as 12345 or a whole message, is ignored,
        // so clipboard or auto-verify text in any other form changes nothing.
        if (TextUtils.isEmpty(s) || s.length() != 4)
            return;
        char[] chars = s.toCharArray();
        // Each setText fires that field's watcher: fields one to three move focus forward, and
        // setting field four joins the code and calls verifyCaptcha, so filling here starts a
        // check.
        mTvCaptchaByteOne.setText("" + chars[0]);
        mTvCaptchaByteTwo.setText("" + chars[1]);
        mTvCaptchaByteThree.setText("" + chars[2]);
        mTvCaptchaByteFour.setText("" + chars[3]);
        // Focus and caret end after the single character in field four, so a backspace there
        // clears that field first.
        mTvCaptchaByteFour.requestFocus();
        mTvCaptchaByteFour.setSelection(1);
    }

    private void clearCaptchaInputs() {
        // Clearing from field four down means each empty watcher moves focus back one step,
        // leaving focus in field one; the empty branch never calls verifyCaptcha.
        mTvCaptchaByteFour.setText("");
        mTvCaptchaByteThree.setText("");
        mTvCaptchaByteTwo.setText("");
        mTvCaptchaByteOne.setText("");
    }

    /**
     * 验证码验证
     */
    public void verifyCaptcha(String phone, String captcha) {
        RegisterModel2 model = new RegisterModel2();
        model.checkVerificationCode(phone, captcha, new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                loadingDialog.show();
            }

            @Override
            public void onSuccess(String s) {
                loadingDialog.dismiss();
                // The inputs are cleared before leaving, while captchaCode still holds the checked
                // code for goToSetPassword.
                clearCaptchaInputs();
                goToSetPassword();
            }

            @Override
            public void onError(CaseError error) {
                loadingDialog.dismiss();
                // Confirming the error dialog empties all four fields so the code can be typed
                // again, and this activity stays open.
                MaterialDialogHelper.showCustomConfirm(SendCaptchaActivity.this, "", "", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearCaptchaInputs();
                    }
                });
            }
        });
    }

    /**
     * 跳转至设置密码界面，并存储验证成功后的验证码
     */
    private void goToSetPassword() {
        // SetPasswordActivity reads this key back into its validCode in b.
        SharedPrefs.getInstance().putString("Valid verification code", captchaCode.toString());
        Intent intent = new Intent(SendCaptchaActivity.this, SetPasswordActivity.class);
        // This screen is not finished, so going back returns here.
        startActivity(intent);
    }

    @OnClick(R.id.btn_retry_send)
    public void onViewClicked() {
        // The button is disabled while the countdown runs, so this fires only before the first
        // send succeeds or after a countdown ends.
        sendCaptcha(phone);
    }

    //---------------------自动识别填写验证码---------------------
    static class AutoVerifyCallback implements com.tpnet.tpautoverifycode.a.b_2 {
        @Override
        public void a() {
            Timber.d("", new Object[0]);
        }

        @Override
        public boolean b() {
            ToastUtils.showShort("");
            Timber.d("", new Object[0]);
            return false;
        }
    }

    /**
     * An inner class, so that a can call fillCaptcha on this activity; b and c only log.
     */
    class AutoVerifyListener extends com.tpnet.tpautoverifycode.a.c_2 {

        @Override
        public void a(String s) {
            Timber.d("" + s, new Object[0]);
            fillCaptcha(s);
        }

        @Override
        public void b(String s) {
            Timber.d("" + s, new Object[0]);
        }

        @Override
        public void c(@Nullable String s) {
            Timber.d("" + s, new Object[0]);
        }

    }

    private void setupAutoVerify() {
        // The config values are passed through as given; the built config, the listener and the
        // callback are then handed, with this activity, to the object from a_2.a().
        AutoVerifyCodeConfig config = new AutoVerifyCodeConfig.a_2()
                .b(4)
                .a(273)
                .a("")
                .b("")
                .a();
        com.tpnet.tpautoverifycode.a_2.a()
                .a(this)
                .a(config)
                .a(new AutoVerifyListener())
                .a(new AutoVerifyCallback())
                .b();
    }

    //---------------------验证码重发计时器---------------------
    private class RetryCountdownTimer extends CountDownTimer {

        public RetryCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mBtnRetrySend.setEnabled(false);
            // Whole seconds left, rounded down: 29,999 ms gives 29.
            int seconds = (int) millisUntilFinished / 1000;

            // With under one second left, onFinish is called directly so the button is re-enabled
            // without waiting for the final callback; a later framework call to onFinish only
            // repeats the same two settings.
            if (seconds >= 1) {
                String text = String.format(Locale.getDefault(), "", seconds);
                mBtnRetrySend.setText(text);
            } else {
                onFinish();
            }
        }

        @Override
        public void onFinish() {
            mBtnRetrySend.setText("");
            mBtnRetrySend.setEnabled(true);
        }
    }

    /**
     * 自动粘贴验证码
     */
    private void setupClipboard() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The listener is created once here so the same instance is added in onStart and removed
        // in onStop; removing a newly made lambda would leave the old one registered.
        clipListener = this::readClipboard;
    }

    private void readClipboard() {
        // Returns when there is no clip or the clip has no items.
        if (!clipboardManager.hasPrimaryClip() ||
                clipboardManager.getPrimaryClip().getItemCount() <= 0)
            return;
        ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
        CharSequence clipText = item.getText();
        Timber.d("" + clipText, new Object[0]);
        // 剪贴板内容可能不是文本
        if (clipText == null)
            return;
        // Any clipboard change while the screen is visible tries a fill, and fillCaptcha decides
        // whether the text is used.
        fillCaptcha(clipText.toString());
    }

    private void registerClipListener() {
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    private void unregisterClipListener() {
        clipboardManager.removePrimaryClipChangedListener(clipListener);
    }
}
