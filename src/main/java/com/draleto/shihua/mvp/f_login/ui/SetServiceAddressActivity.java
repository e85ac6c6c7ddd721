/*
 * Lets the user enter a server IP, checks its format, then asks the workbench repository for the
 * domain tied to that IP; on success both the IP and the returned domain are stored in
 * ServiceAddressStore and the screen closes. setupActivityComponent fetches the store, initData
 * prefills the field from it and installs the listeners, and the save button and the keyboard Done
 * action both lead to saveAddress. One subscription field holds the pending request: each new save
 * disposes the previous one, and onDestroy disposes the last.
 */
package com.draleto.shihua.mvp.f_login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_workbench.data.ServiceAddressStore;
import com.draleto.shihua.mvp.f_workbench.data.api.WorkbenchRepositoryImpl;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class SetServiceAddressActivity extends SHBaseActivity {

    @BindView(R.id.et_address)
    DrawableEditText mEtAddress;//地址
    @BindView(R.id.btn_save)
    Button mBtnSave;//保存
    @BindView(R.id.toolbar_dividing_line)
    View mToolbarDividingLine;

    /**
     * Shown both when the format check fails and when the request fails with a network error, so
     * both cases read to the user as a bad address.
     */
    String errorMessage = "输入的IP地址有误，请重新输入！";

    /**
     * Latest domain request; null until the first save.
     */
    Disposable subscription;

    ServiceAddressStore addressStore;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // initData reads from this store, so it must be set before initData runs.
        addressStore=ServiceAddressStore.getInstance();
    }

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,SetServiceAddressActivity.class));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_set_service_address;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mToolbarDividingLine.setVisibility(View.GONE);

        setListeners();

        String savedAddress = addressStore.getSavedIp();
        if (!TextUtils.isEmpty(savedAddress)) {
            mEtAddress.setText(savedAddress);
            mEtAddress.setSelection(savedAddress.length());
        }

    }

    private void setListeners() {
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including a lone space, counts as non-empty here; trimming
                // happens only in saveAddress.
                if (!TextUtils.isEmpty(s.toString())) {
                    mBtnSave.setEnabled(true);
                } else {
                    mBtnSave.setEnabled(false);
                }
                if (!TextUtils.isEmpty(s.toString())) {
                    // Intrinsic bounds give the clear icon its natural size; the tap on it is
                    // handled by the right-drawable listener below.
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_search_cancel);
                    mEtAddress.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    // All nulls removes the clear icon once the field is empty.
                    mEtAddress.setCompoundDrawables(null, null, null, null);
                }
            }
        });

        mEtAddress.setOnDrawableRightListener(new DrawableEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(DrawableEditText view) {
                // Clearing the text fires afterTextChanged, which disables save and hides the
                // icon.
                view.setText("");
            }
        });

        mEtAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes every editor action, but only Done triggers a save.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    saveAddress();
                }
                return true;
            }
        });
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        saveAddress();
    }

    /**
     * On failure shows the error dialog, whose confirm button puts focus back on the field, and
     * returns false so saveAddress stops before any loading popup or request.
     */
    private boolean validateAddress(String address){
        boolean isValidIp= RegexUtils.isIP(address);

        if(!isValidIp){
            MaterialDialogHelper.showCustomConfirm(this, errorMessage, "确定", new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mEtAddress.setFocusable(true);
                    mEtAddress.requestFocus();
                }
            });
            return false;
        }
        return true;
    }


    private void saveAddress() {
        String address = mEtAddress.getText().toString().trim();

        if(!validateAddress(address)){
            return;
        }

        // Touching outside cannot close this popup. The error callback dismisses it so the user
        // can retry; on success the activity finishes instead.
        com.lxj.xpopup.impl.LoadingPopupView loadingDialog= new com.lxj.xpopup.XPopup.Builder(this).dismissOnTouchOutside(false).asLoading("正在保存");
        loadingDialog.show();

        // Disposing the earlier request keeps its late result from saving a stale address or
        // finishing the screen.
        if(subscription!=null){
            subscription.dispose();
        }

        subscription=WorkbenchRepositoryImpl.getInstance().getDomain(address).subscribeWith(new CallbackObserver<String>(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String domain) {
                Timber.tag("systemDomain").d(domain);

                // The IP is what initData prefills next time; the domain is the value the request
                // resolved for it.
                addressStore.saveIp(address);
                addressStore.saveAddress(domain);

                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }

                String description = error.getDescription();

                // A network failure is shown as the bad-address message; any other error shows its
                // own description.
                if(error.getCode()==CaseError.NETWORK_ERROR_CODE){
                    description=errorMessage;
                }

                MaterialDialogHelper.showMessage(SetServiceAddressActivity.this,description);
            }
        }));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing here keeps a late result from touching this activity after it is destroyed.
        if(subscription!=null){
            subscription.dispose();
        }
    }
}
