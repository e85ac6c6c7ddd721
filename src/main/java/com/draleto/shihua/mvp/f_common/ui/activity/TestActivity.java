/*
 * Injects a TestPresenter through a Dagger component. In initData it looks up a log text view, an
 * input field, a second text field and four buttons by id with findViewById instead of
 * ButterKnife. This class attaches no listeners to them, and close finishes the activity.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.di.component.DaggerTestComponent;
import com.draleto.shihua.di.factory.TestModule;
import com.draleto.shihua.mvp.f_common.contract.TestContract;
import com.draleto.shihua.mvp.f_common.presenter.TestPresenter;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;

public class TestActivity extends SHBaseActivity<TestPresenter> implements TestContract.View2 {

    /**
     * These fields have no annotations. They stay null until initData fills them.
     */
    TextView tvLog;
    EditText etInput;
    Button btnSend;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_test;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.a.a.a_2 appComponent) {
        // The component is built with a TestModule wrapping this activity as the TestContract
        // view, and then it injects the presenter.
        DaggerTestComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .testModule(new TestModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvLog = findViewById(R.id.tv_log);
        etInput = findViewById(R.id.et);
        btnSend = findViewById(R.id.btn_send);

        // The second group of fields, declared at the end of the class, is found the same way.
        etJid = findViewById(R.id.et_jid);
        btnAdd = findViewById(R.id.btn_add);
        btnAccept = findViewById(R.id.btn_accept);
        btnDel = findViewById(R.id.btn_del);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void close() {
        finish();
    }

    EditText etJid;
    Button btnAdd;
    Button btnAccept;
    Button btnDel;

}
