/*
 * Collects a problem description and a contact string and posts them, with the app version name,
 * as feedback. initData sets the title, turns the toolbar's tv_save view into a submit button and
 * styles both hints. A tap on tv_save calls submitFeedback, which sends the request through the
 * app's Retrofit service. A reply with code 0 toasts success and closes the screen, and any other
 * code shows a failure message. The pending request is held in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class HelpAndFeedbackActivity extends SHBaseActivity {

    @BindView(R.id.question_des)
    EditText questionDes;
    @BindView(R.id.commition_way)
    EditText commitionWay;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    String question;
    String contact;
    /**
     * Collects the subscription of each submit so onDestroy can cancel any request still pending;
     * once disposed, anything added later is disposed at once.
     */
    private final CompositeDisposable mFeedbackDisposables = new CompositeDisposable();


    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTittle.setText("问题反馈");
        mTvSave.setText("提交");
        mTvSave.setVisibility(View.VISIBLE);
        setHintText(questionDes, "请具体描述您的问题");
        setHintText(commitionWay, "QQ/其他联系方式");
        setSwipeBackEnable(false);
    }

    /**
     * Puts an AbsoluteSizeSpan of 15 dip over the whole hint string, so the hint keeps that size
     * whatever text size the field uses; it acts on the EditText passed in, not on the field of
     * the same name.
     */
    private void setHintText(EditText questionDes, String s) {
        SpannableString ss = new SpannableString(s);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionDes.setHint(ss);
    }

    public void submitFeedback() {
        // Whatever both fields hold, empty text included, goes into the request as typed.
        question = questionDes.getText().toString();
        contact = commitionWay.getText().toString();
        String systemInformation = AppUtils.getAppVersionName();
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
        // The first subscribeOn puts the network call on the io scheduler, and RetryWithDelay
        // resubscribes after a failure up to three times, two seconds apart. observeOn moves the
        // result back to the main thread, so handleResult can toast and finish the activity.
        appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
                .feedback(ApiParams.buildHelpParams(question, systemInformation, contact))
                .subscribeOn(Schedulers.io()).retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                })
                .doOnSubscribe(mFeedbackDisposables::add)
                .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull BaseJson baseJson) {
                        handleResult(baseJson);
                    }

                    public void handleResult(@NonNull BaseJson<String> baseJson) {
                        // Only code 0 counts as success; every other code keeps the screen open so
                        // the user can submit again.
                        switch (baseJson.getCode()) {
                            case 0:
                                ToastUtils.showShort("反馈成功");
                                HelpAndFeedbackActivity.this.finish();
                                break;
                            default:
                                HelpAndFeedbackActivity.this.showMessage("反馈失败");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);

                    }
                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        mFeedbackDisposables.dispose();
        super.onDestroy();
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.activity_help_and_feedback;

    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        this.submitFeedback();

    }
}
