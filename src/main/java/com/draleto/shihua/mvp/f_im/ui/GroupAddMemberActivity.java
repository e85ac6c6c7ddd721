/*
 * Reuses the contact picker to invite people into the current group. start builds a selection
 * config from the current group, disables its existing members, and hands the config over through
 * the app component's extras before launching. On confirmation the selected contacts are sent to
 * the invite API. On success the group's avatar is updated, its member list is fetched and saved
 * again, change events are posted, and a group control message announcing the new members is sent.
 * The loading indicator stays up across both requests and is hidden by whichever step ends the
 * flow.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.multitype.select.ContactItem;
import com.draleto.shihua.mvp.f_contact.domain.SelectConfig;
import com.draleto.shihua.mvp.f_contact.ui.SelectContactActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class GroupAddMemberActivity extends SelectContactActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupAddMemberActivity.class);
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        // An enterprise id of 0 marks a group without an enterprise, which then selects from the
        // personal enterprise. The Long is unboxed for the comparison, so a null id would throw
        // NullPointerException.
        Long enterpriseID = group.getEnterpriseId();
        //群有无企业
        boolean inPersonal = (enterpriseID == 0);
        List<String> selectedContacts = new ArrayList<>();
        List<GroupMember> groupMembers = group.getGroupMemberList();
        // Every current member's tid is disabled in the picker, so existing members cannot be
        // picked again.
        for (GroupMember groupMember : groupMembers) {
            selectedContacts.add(groupMember.getTid());
        }
        SelectConfig config = new SelectConfig(inPersonal, true);
        if (inPersonal) {
            config.setEnterpriseId(EnterpriseRepository.getInstance().getPersonalEnterpriseId());
        } else {
            config.setEnterpriseId("" + enterpriseID);
        }
        config.setDisabledIds(selectedContacts);
        config.setTitle("确定要放弃添加群成员?");
        // The config is passed through the shared extras map under "SelectConfig" rather than the
        // intent, and is stored before the activity starts.
        ArmsUtils.obtainAppComponentFromContext(activity).extras().put("SelectConfig", config);
        activity.startActivity(intent);
    }

    /**
     * Confirming the picker performs the invite instead of just closing it.
     */
    @Override
    public void confirmSelection() {
        adjustIndexBarLayout();
    }

    private void adjustIndexBarLayout() {
        final List<String> tids = new ArrayList<>();
        String name = "";
        // Each selected item adds its getName value to the ids sent to the server and its
        // getTarget value to the announcement text, joined by "、".
        for (ContactItem item : contactRepository.getSelectedMap().values()) {
            String tid = item.getName();
            tids.add("" + tid);
            name = name + item.getTarget() + "、";
        }
        //群名称
        if (name.length() > 1) name = name.substring(0, name.length() - 1);
        String groupName = name + "加入群聊";
        final Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        // This timestamp is passed both to the invite request and to the control message sent on
        // success.
        String s = String.valueOf(System.currentTimeMillis());
        showLoading("正在添加，请稍候");
        appComponent.repositoryManager()
                .obtainRetrofitService(ShihuaApi.class)
                .inviteToGroup(ApiParams.buildNumberCommonMsgParams(group.getNumber(), s, JSON.toJSONString(tids)))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        BaseJson<Group> baseJson = (BaseJson<Group>) o;
                        if (baseJson.isSuccess()) {
                            group.setAvatar(baseJson.getResult().getAvatar());
                            // Loading is not hidden here; refreshMembers hides it when the member
                            // list response arrives.
                            refreshMembers(group);
                            SHMessageFactory.sendGroupCtrlSHMessage(groupName, s);
                        } else {
                            //添加成员失败
                            hideLoading();
                            showMessage(baseJson.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        hideLoading();
                        showMessage("添加失败");
                    }
                });
    }


    private static void setupSearch() throws Exception {

    }


    private static void onSubscribeStart(Disposable disposable) throws Exception {

    }

    /**
     * Fetches the group's full member list, stores it on the group, and saves and refreshes the
     * group data. It then posts to "recyclerviewactivity" and "ui_chat_group_member_update_number"
     * and closes the picker. Only a successful response closes the screen; after a failed response
     * or an error, loading is hidden and the screen stays open.
     */
    private void refreshMembers(Group group) {
        String s = String.valueOf(System.currentTimeMillis());
        appComponent.repositoryManager()
                .obtainRetrofitService(ShihuaApi.class)
                .listGroupMember(ApiParams.buildNumberParams(group.getNumber()))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 1))
                .doOnSubscribe(disposable -> onSubscribeStart(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> setupSearch())
                .subscribe(new ErrorHandleSubscriber<Object>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        BaseJson<List<GroupMember>> baseJson = (BaseJson<List<GroupMember>>) o;
                        hideLoading();
                        if (baseJson.isSuccess()) {
                            group.setGroupMemberList(baseJson.getResult());
                            DataManager.getInstance().getGroupData().saveGroup(group);
                            DataManager.getInstance().getGroupData().refresh();
                            Message message = new Message();
                            message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.member_change);
                            EventBus.getDefault().post(message, "recyclerviewactivity");
                            EventBus.getDefault().post("inviteToGroup", "ui_chat_group_member_update_number");
                            finish();
                        } else {
                            showMessage(baseJson.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        hideLoading();
                    }
                });
    }
}
