/*
 * Contact picker that adds the chosen people to an existing video meeting. Before the parent
 * screen sets up, it stores a selection config for the current enterprise in the app component's
 * extras under "SelectConfig". When the user confirms, the parent's handling runs first. The
 * selected contacts' names are then sent with the meeting id from the launching intent. Whether
 * the request succeeds, fails on the server or errors, the employee tree's checks are cleared and
 * the screen closes.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ConferenceInviteUserActivity extends SelectContactActivity {

    /**
     * The config goes into extras before calling super, so it is already present while the
     * parent's setup runs.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // 初始化视频成员的数据
        final SelectConfig config = new SelectConfig(false, true);
        config.setEnterpriseId(EnterpriseRepository.getInstance().getCurrentEnterpriseId());
        config.setTitle("确定要放弃添加参会人?");
        ArmsUtils.obtainAppComponentFromContext(this).extras().put("SelectConfig", config);
        super.setupActivityComponent(appComponent);
    }

    @Override
    public void confirmSelection() {
        // The parent's confirmation runs before the request, and the request is built from the
        // selected map as it stands afterwards.
        super.confirmSelection();

        appendVideoMembers();
    }

    /**
     * Sends the names, not ids, of every entry in the selected map, as one JSON array string. For
     * example, two picks become the string ["A","B"].
     */
    private void appendVideoMembers() {
        List<String> newMembers = new ArrayList<>();
        for (ContactItem v : contactRepository.getSelectedMap().values()) {
            newMembers.add(v.getName());
        }
        // Read from the launching intent, and null if the launcher did not set "extra_meeting_id".
        String meetingId = getIntent().getStringExtra("extra_meeting_id");
        // The request source is subscribed on the io scheduler, and a failed attempt is retried up
        // to 3 times with a 2 second wait before the error reaches onError.
        appComponent.repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .appendVideoMember(ApiParams.appendVideoMember(meetingId, JSON.toJSONString(newMembers)))
                .subscribeOn(Schedulers.io())//请求在io线程
                .retryWhen(
                        new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())//请求在主线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后ui渲染
                .doAfterTerminate(() -> {
                })
                .subscribe(new ErrorHandleSubscriber<Object>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        // Assumes the emitted value is a BaseJson of Integer; any other type fails
                        // the cast here.
                        handleResponse((BaseJson<Integer>) o);
                    }
                    public void handleResponse(BaseJson<Integer> res) {

                        // Only code 0 counts as success; every other code shows the failure
                        // message.
                        if (res.getCode() == 0) {
                            ToastUtils.showShort("邀请已发出");
                        } else {
                            showMessage("邀请失败");
                        }
                        // Clearing the checks before finishing keeps this invite's picks from
                        // carrying into the next use of the shared employee tree.
                        DataManager.getInstance().getEmployeeRepository().getSelectTree().clearChecked();
                        finish();
                    }
                    @Override
                    public void onError(Throwable t) {
                        // The base handler reports the error first, then the same clear-and-finish
                        // path as a server failure runs.
                        super.onError(t);
                        showMessage("邀请失败");
                        DataManager.getInstance().getEmployeeRepository().getSelectTree().clearChecked();
                        finish();
                    }
                });
    }
}
