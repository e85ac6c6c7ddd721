/*
 * Runs the forgot-password screen. The user enters a phone number, requests a verification code
 * and types a new password twice. The code, the phone number and the transformed password are then
 * sent to the server, and on success the app opens MainActivity. initData builds the 60-second
 * code timer and the loading dialog, and it ties the save button's enabled state to the phone
 * field. onViewClicked checks the input and then calls requestVerifyCode or resetPassword. Each of
 * those creates a model and reacts through a ResponseCallback. The timer must be cancelled in
 * onDestroy because its ticks write to tvGetCode.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.domain.LoginResult;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterAndLoginModel;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterModel2;
import com.draleto.shihua.utils.AppUtils;

import java.util.Locale;

/*
 * 忘记密码
 */

public class ResetPwdActivity extends SHBaseActivity {

  @BindView(R.id.tvTittle)    TextView  tvTitle;        // 标题
  @BindView(R.id.input_tel_num)  EditText inputTelNum;        // 电话号码输入
  @BindView(R.id.tv_get_code)     TextView  tvGetCode;       // 获取验证码
  @BindView(R.id.et_input_confirm_code) EditText  etInputConfirmCode; // 输入验证码
  @BindView(R.id.et_input_new_password) EditText  etInputNewPassword; // 新密码
  @BindView(R.id.et_input_password_again) EditText  etInputPasswordAgain;  // 新密码二次确认
  @BindView(R.id.btn_save)        Button  btnSave;           //保存
  AppComponent appComponent;
  /**
   * Created in initData. It is started by requestVerifyCode and cancelled in onDestroy.
   */
  CodeCountDown codeTimer;     // 获取验证码倒计时
  MaterialDialog loadingDialog;       // 加载提示框

  @Override
  public void setupActivityComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    tvTitle.setText("忘记密码");
    // The timer runs 60 × 1000 = 60000 ms in total and ticks every 1000 ms, so the label counts
    // down once per second.
    codeTimer = new CodeCountDown(60 * 1000, 1000);   //初始化验证码倒计时
    // The dialog has an indeterminate spinner and cannot be dismissed by the user. resetPassword's
    // callbacks are the only code that closes it.
    loadingDialog = new MaterialDialog.Builder(this).content("正在加载...")
        .widgetColorRes(R.color.color_main_theme).progress(true, 0)
        .cancelable(false)
        .build();

    //保存按钮触摸样式变化
    btnSave.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            btnSave
                .setBackgroundDrawable(getResources().getDrawable(R.drawable.bt__normal_down));
            break;
          case MotionEvent.ACTION_UP:
            btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt__normal));
            break;
        }
        return false;
      }
    });

    // 设置文本输入框
    inputTelNum.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Any edit to the phone field enables the save button. afterTextChanged disables it again
      // only when the field ends up empty. For example, typing "1" enables the button, and
      // deleting back to "" disables it. The other fields have no effect on this state.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        btnSave.setEnabled(true);
        btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt__normal));
      }

      @Override public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
          btnSave.setEnabled(false);
          btnSave.setBackgroundDrawable(getResources().getDrawable(R.drawable.bt__unnormal));
        }
      }
    });
  }

  @Override
  public int initView(Bundle savedInstanceState) {
    return R.layout.activity_reset_pwd;
  }


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills the @BindView fields and wires the @OnClick handler through
    // ResetPwdActivity_ViewBinding.
    ButterKnife.bind(this);
  }

  @Override protected void onDestroy() {
    // Cancelling stops any pending onTick or onFinish from changing tvGetCode after the activity
    // is gone.
    if (codeTimer != null) codeTimer.cancel();
    super.onDestroy();
  }

  @OnClick({ R.id.tv_get_code, R.id.btn_save }) public void onViewClicked(View view) {
    // The phone number is read and trimmed before the switch, so both buttons use the same value.
    String inputPhoneTel = inputTelNum.getText().toString().trim();
    switch (view.getId()) {
      case R.id.tv_get_code:     //点击响应获取验证码事件
        if (TextUtils.isEmpty(inputPhoneTel)) {    // 没有手机号码
          showMessage("请填入手机号码");
        } else {    // 有手机号码
          // The number is checked against the library's simple mobile-number pattern before any
          // request is sent.
          if (RegexUtils.isMobileSimple(inputPhoneTel)) {
            requestVerifyCode(inputPhoneTel);    // 发送请求
          } else {
            showMessage("请输入正确的手机号码");
          }
        }
        break;
      case R.id.btn_save:      // 点击保存按钮
        String verifyCode = etInputConfirmCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
          showMessage("请输入验证码");
          return;
        }
        String psw1 = etInputNewPassword.getText().toString().trim();
        String psw2 = etInputPasswordAgain.getText().toString().trim();
        // Both passwords must be non-empty and equal after trimming. For example, "abc " and "abc"
        // count as a match.
        if (!TextUtils.isEmpty(psw1) && !TextUtils.isEmpty(psw2)) {
          if (psw1.equals(psw2)) {
            // Only the confirmed password is passed through AppUtils.toPinyinLower, and the result
            // is what goes to the server.
            String password = AppUtils.toPinyinLower(psw1);
            resetPassword(verifyCode, inputPhoneTel, password);
          } else {
            showMessage("输入的密码不一致，请重新输入");
          }
        } else {
          showMessage("请输入密码");
        }
        break;
    }
  }

  /* 向服务器获取验证码
  */
  public void requestVerifyCode(String phone) {
    // Each tap builds a new model and callback, so nothing is shared between requests.
    RegisterModel2 model = new RegisterModel2();
    model.checkAccountExists(phone, new ResponseCallback<String>() {
      @Override public void onStart() {
        // The countdown starts when the request starts, not when it succeeds. onError shows the
        // message but leaves the timer running.
        codeTimer.start();
      }

      @Override public void onSuccess(String resultBody) {
        ToastUtils.showShort("已发送验证码到手机");
      }

      @Override public void onError(CaseError error) {
        showMessage(error.getDescription());
      }
    });
  }

  /* 重置密码
   * */
  public void resetPassword(String verifyCode, String phone, String password) {
    RegisterAndLoginModel model = new RegisterAndLoginModel();
    // The callback receives a LoginResult on success. The dialog is shown in onStart and dismissed
    // in both onSuccess and onError.
    model.checkCodeAndLogin(verifyCode, phone, password, new ResponseCallback<LoginResult>() {
      @Override public void onStart() {
        loadingDialog.show();
      }

      @Override public void onSuccess(LoginResult result) {
        loadingDialog.dismiss();
        ToastUtils.showShort("修改成功");
        // finish() removes this screen, so pressing back from MainActivity does not return here.
        startActivity(new Intent(ResetPwdActivity.this, MainActivity.class));
        finish();
      }

      @Override public void onError(CaseError error) {
        loadingDialog.dismiss();
        showMessage(error.getDescription());
      }
    });
  }

  // 倒计时获取
  private class CodeCountDown extends CountDownTimer {

    public CodeCountDown(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // Clicks are blocked again on every tick, so tvGetCode stays locked for the whole countdown.
      tvGetCode.setClickable(false);
      // millisUntilFinished is cast to int first and then divided by 1000 with integer division.
      // For example, 59400 ms gives 59. A remainder below 1000 ms gives 0, which goes to the else
      // branch.
      int times = (int) millisUntilFinished / 1000;
      if (times >= 1) {
        String remainTime = String.format(Locale.getDefault(), "获取验证码(%d)", times);
        tvGetCode.setText(remainTime);
      } else {
        // When 0 seconds are left, onFinish is called directly so the label resets right away. The
        // timer then calls onFinish again itself, which sets the same values.
        onFinish();
      }
    }

    @Override public void onFinish() {    //完成后设置可点击
      tvGetCode.setText("获取验证码");
      tvGetCode.setClickable(true);
    }
  }
}
