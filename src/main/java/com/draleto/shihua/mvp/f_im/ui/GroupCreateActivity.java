/*
 * Turns a finished contact selection into a new group chat. open() stores a SelectConfig in the
 * app component's extras and starts this screen. When the user confirms, confirmSelection()
 * gathers the members and createGroup() posts the create request. On success,
 * loadMembersAndOpenChat() fetches the member list, caches the group and its members through
 * DataManager, posts local control messages and opens ChatActivity. Both requests run on an IO
 * thread, retry on error, and deliver results on the main thread through the app's Rx error
 * handler.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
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

public class GroupCreateActivity extends SelectContactActivity {

    public static void open(Activity activity, boolean isMulti) {
        Intent intent = new Intent(activity, GroupCreateActivity.class);
        SelectConfig selectConfig = new SelectConfig(isMulti, true);
        selectConfig.setTitle("确认放弃创建群聊?");
        selectConfig.setEnterpriseId(EnterpriseRepository.getInstance().getCurrentEnterpriseId());
        // The config travels in the shared extras map under the key "SelectConfig", not in the
        // Intent. It is put there before startActivity, and whatever reads it must use the same
        // key.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(activity).extras().put("SelectConfig", selectConfig);
        activity.startActivity(intent);
    }


    @Override
    public void confirmSelection() {
        // The base selection handling runs before the group is built from the selected map.
        super.confirmSelection();

        List<String> memberList = new ArrayList<>();
        StringBuilder members = new StringBuilder();
        // The current user's terminal id always comes first, so the list is never empty, even with
        // no contacts selected.
        memberList.add(DataManager.getInstance().getCommonData().getTerminal().getTid());
        for (ContactItem item : contactRepository.getSelectedMap().values()) {
            // The JSON member list takes each item's name, and + "" turns a null name into the
            // text "null". The invitation text takes each item's target instead.
            memberList.add(item.getName() + "");
            members.append(item.getTarget()).append(",");
        }
        // This strips the trailing comma. For targets A and B the builder holds "A,B,", which
        // becomes "A,B". With no selection the length is 0 and the string stays empty.
        if (members.length() > 1) {
            members.deleteCharAt(members.length() - 1);
        }
        createGroup(memberList, members.toString());
    }

    /**
     * 创建群聊
     */
    private void createGroup(List<String> members, String cardNumberNames) {
        String groupName = String.format("%s的群聊", DataManager.getInstance().getCommonData().getTerminal().getNick());
        String membersJson = JSON.toJSONString(members);
        // The id stays 0 when the config shows buddies, or when the current enterprise id is
        // empty. Otherwise it is parsed from that id, so "12" gives 12L.
        Long enterpriseId = 0L;
        if (!config.isShowBuddies()) {
            String temp = EnterpriseRepository.getInstance().getCurrentEnterpriseId();
            if (!TextUtils.isEmpty(temp)) {
                // Long.parseLong throws NumberFormatException on non-numeric text, and it is not
                // caught here.
                enterpriseId = Long.parseLong(temp);
            }
        }
        // The first subscribeOn puts the request on the IO thread. The later
        // subscribeOn(mainThread) only moves the doOnSubscribe hook onto the main thread.
        // observeOn makes onNext and doAfterTerminate run on the main thread.
        mAppComponent.repositoryManager()
                .obtainRetrofitService(ShihuaApi.class)
                .createGroup(ApiParams.buildGroupParams(groupName, membersJson, enterpriseId))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> onGroupSubscribe(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> onGroupTerminate())
                .subscribe(new ErrorHandleSubscriber(mAppComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        // This is an unchecked cast, so a response of another shape fails with
                        // ClassCastException here.
                        handleCreateResult((BaseJson<Group>) o);
                    }

                    public void handleCreateResult(@NonNull BaseJson<Group> baseJson) {
                        if (baseJson.isSuccess()) {
                            Group group = baseJson.getResult();
                            // The member fetch is asynchronous, so the saveGroup below runs first
                            // with no members. handleMembersResult later saves the group again
                            // with its member list.
                            loadMembersAndOpenChat(group);
                            DataManager.getInstance().getGroupData().saveGroup(group);
                            // The invitation text lists the comma-joined targets built in
                            // confirmSelection.
                            SHMessageFactory.sendLocalGroupCtrlSHMessage(String.format("你邀请%s加入群聊", cardNumberNames), String.valueOf(System.currentTimeMillis()));
                        } else {
                            // A non-success response only shows its description. Nothing is cached
                            // and no chat opens.
                            GroupCreateActivity.this.showMessage(baseJson.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Errors reach here only after RetryWithDelay has given up, and the shared
                        // handler reports them.
                        super.onError(t);

                    }
                });
    }

    private void loadMembersAndOpenChat(Group group) {
        // The timestamp is taken before the request, so the control message carries the time the
        // member fetch started.
        String timestamp = String.valueOf(System.currentTimeMillis());
        mAppComponent.repositoryManager()
                .obtainRetrofitService(ShihuaApi.class)
                .listGroupMember(ApiParams.buildNumberParams(group.getNumber()))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))  //遇到错误时重试,第一个参数为重试几次,第二个参数为重试的间隔
                .doOnSubscribe(disposable -> onMembersSubscribe(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> onMembersTerminate())
                .subscribe(new ErrorHandleSubscriber(mAppComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull Object o) {
                        handleMembersResult((BaseJson<List<GroupMember>>) o);
                    }

                    public void handleMembersResult(@NonNull BaseJson<List<GroupMember>> baseJson) {
                        if (baseJson.isSuccess()) {
                            // Members are attached before both saves, so saveGroupMembers and
                            // saveGroup see the full list.
                            group.setGroupMemberList(baseJson.getResult());
                            DataManager.getInstance().getGroupData().saveGroupMembers(group);
                            DataManager.getInstance().getGroupData().saveGroup(group);
                            SHMessageFactory.sendGroupCtrlSHMessage("创建群聊，开始聊天吧", timestamp);
                            //jump to chat
                            ChatActivity.start(GroupCreateActivity.this, group.getNumber(), group.getBoxId(), group.getName(), true);
                        } else {
                            GroupCreateActivity.this.showMessage(baseJson.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);

                    }
                });
    }


    /**
     * These four hooks are empty. They run at subscribe time and after termination of the two
     * requests, both on the main thread.
     */
    private static void onMembersSubscribe(Disposable disposable) throws Exception {
    }

    private static void onGroupSubscribe(Disposable disposable) throws Exception {
    }

    private static void onMembersTerminate() throws Exception {

    }

    private static void onGroupTerminate() throws Exception {
    }
}
