/*
 * Lists account settings rows (change password, help and feedback, privacy, log out) and routes
 * taps on them to screens or to a remote logout. bindData tags each row with an Action payload
 * that onItemClick switches on. Logging out shows the host activity's loading indicator, calls
 * RemoteApi's logout and returns to the main screen when the response reports success, hiding the
 * indicator when the request completes or fails.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter_ext;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_me.ui.HelpAndFeedbackActivity;
import com.draleto.shihua.mvp.f_me.ui.SetPrivacyActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@Deprecated
public class SettingAdapter extends RecyclerViewExtAdapter {


    public SettingAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
    }

    /**
     * bindData builds rows for changepwd, quession, privacy and logout only; the monitor case in
     * onItemClick is not reached from rows built here, and enterprise has no case.
     */
    private enum Action
    {
        none,
        changepwd,
        enterprise,
        quession,
        logout,
        monitor,
        privacy;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);

        Object payload = domain.getPayload();
        if (payload == null) return ;
        Action actionEnum = (Action) payload;

        switch (actionEnum) {
            case changepwd:
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.changepwd);
                break;
            case privacy:
                ArmsUtils.startActivity(new Intent(getActivity(), SetPrivacyActivity.class));
                break;
            case quession:
                // 帮助与反馈 跳转
                ArmsUtils.startActivity(new Intent(getActivity(), HelpAndFeedbackActivity.class));
                break;
            case logout:
                logout();
                break;
            case monitor:
                RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.system_monitor);
                break;

        }
    }

    @Override
    public void bindData(Object obj) {
        List<RecyclerViewExtDomain> data = new ArrayList<>();

        data.add(createBlankDomain());

        // 更改密码
        Integer lineHeight = SizeUtils.px2dp(1.0F);
        RecyclerViewExtDomain pwdRow = RecyclerViewExtDomain.newRow32(Action.changepwd).setLeftIcon(TabTextStyle.of("").build()).build();
        data.add(pwdRow);

        // 常见问题
        data.add(createLineDomain());
        RecyclerViewExtDomain questionRow = RecyclerViewExtDomain.newRow32(Action.quession).setLeftIcon(TabTextStyle.of("").build()).build();
        data.add(questionRow);

        // 隐私设置
        data.add(createLineDomain());
        RecyclerViewExtDomain privacyRow = RecyclerViewExtDomain.newRow32(Action.privacy).setLeftIcon(TabTextStyle.of("").build()).build();
        data.add(privacyRow);

        // This blank row splits the list into two groups, with log out alone in the second.
        data.add(createBlankDomain());

        // 退出登录
        RecyclerViewExtDomain logoutRow = RecyclerViewExtDomain.newRow32(Action.logout).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.of("").build()).build();
        data.add(logoutRow);


        setNewData(data);
    }


    /**
     * Held as a field so the anonymous subscriber created in logout can reach the activity from
     * its callbacks.
     */
    RecyclerViewExtActivity extActivity;

    private void logout() {
        // 退出登录
        extActivity = (RecyclerViewExtActivity) activity;
        extActivity.showLoading();

        // ErrorHandleSubscriber is given the app's rxErrorHandler, so failures go through the
        // shared error handling in super.onError before the indicator is hidden.
        RemoteApi.getInstance().logout().subscribe(new ErrorHandleSubscriber<BaseJson<String>>(appComponent.rxErrorHandler()) {
            @Override
            public void onNext(@NonNull BaseJson<String> response) {
                handleLogoutResult(response);
            }

            public void handleLogoutResult(@NonNull BaseJson<String> response) {
                // backToMain runs only on a successful response; otherwise the user stays on this
                // screen, and the indicator is hidden once the stream completes.
                if (response.isSuccess()) {
                    backToMain();
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                super.onError(t);
                extActivity.hideLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();

                extActivity.hideLoading();
            }
        });
    }
}
