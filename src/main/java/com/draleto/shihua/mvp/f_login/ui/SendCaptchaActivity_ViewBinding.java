/*
 * Connects SendCaptchaActivity's annotated fields to the views under source by id, and routes
 * retry button clicks to onViewClicked through a debouncing listener. unbind reverses this by
 * clearing every bound field and detaching the click listener, and it may be called only once.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class SendCaptchaActivity_ViewBinding implements Unbinder {
  private SendCaptchaActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View btnRetrySendView;

  @UiThread
  public SendCaptchaActivity_ViewBinding(final SendCaptchaActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The view is looked up once and used both for the field and for the click listener; the
    // description names both uses in the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_retry_send, "field 'mBtnRetrySend' and method 'onViewClicked'");
    target.mBtnRetrySend = Utils.castView(view, R.id.btn_retry_send, "field 'mBtnRetrySend'", Button.class);
    btnRetrySendView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first has been
    // handled, so a quick double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvCaptchaByteOne = Utils.findRequiredViewAsType(source, R.id.tv_captcha_byte_one, "field 'mTvCaptchaByteOne'", EditText.class);
    target.mTvCaptchaByteTwo = Utils.findRequiredViewAsType(source, R.id.tv_captcha_byte_two, "field 'mTvCaptchaByteTwo'", EditText.class);
    target.mTvCaptchaByteThree = Utils.findRequiredViewAsType(source, R.id.tv_captcha_byte_three, "field 'mTvCaptchaByteThree'", EditText.class);
    target.mTvCaptchaByteFour = Utils.findRequiredViewAsType(source, R.id.tv_captcha_byte_four, "field 'mTvCaptchaByteFour'", EditText.class);
    target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SendCaptchaActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPhone = null;
    target.mBtnRetrySend = null;
    target.mTvCaptchaByteOne = null;
    target.mTvCaptchaByteTwo = null;
    target.mTvCaptchaByteThree = null;
    target.mTvCaptchaByteFour = null;
    target.mToolbarDividingLine = null;

    btnRetrySendView.setOnClickListener(null);
    btnRetrySendView = null;
  }
}
