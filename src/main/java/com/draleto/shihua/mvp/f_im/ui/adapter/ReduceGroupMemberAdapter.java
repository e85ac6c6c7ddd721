/*
 * Lets the user tick members of the current group and removes the ticked ones on the server. The
 * constructor takes the current group from DataManager, and loadData turns its member list into
 * checkable rows. onItemClick toggles a row's check mark, and saveValue, run from the save button
 * that initView shows, gathers the ticked rows and hands them to removeMembers. On success the
 * same group object is edited, saved and refreshed locally, the screen finishes, and other screens
 * are notified through EventBus.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class ReduceGroupMemberAdapter extends RecyclerViewAdapter {
    /**
     * Shared by every method here: loadData reads its members, and the success handler changes
     * this same object before saving it.
     */
    private Group group;
    enum Action{
        none
    }

    public ReduceGroupMemberAdapter(List<RecyclerViewDomain> list){
        super(list);
        group = DataManager.getInstance().getGroupData().getCurrentGroup();
    }

    @Override
    public void initView() {
        ((RecyclerViewActivity)activity).showSaveButton();
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        super.onItemClick(baseQuickAdapter, view, position);
        RecyclerViewDomain domain = (RecyclerViewDomain) getData().get(position);
        Action action = (Action) domain.getPayload();
        // Rows without a payload are left as they are and do not toggle.
        if(action == null){
            return;
        }
        switch (action){
        }
        //勾选or取消勾选
        if (domain.getAccessoryType() == RecyclerViewDomain.AccessoryType.uncheck){
            domain.setAccessoryType(RecyclerViewDomain.AccessoryType.check);
        }else {
            domain.setAccessoryType(RecyclerViewDomain.AccessoryType.uncheck);
        }
        // Redraws only this row. The check state lives on the row object, which saveValue later
        // reads back from getData().
        notifyItemChanged(position);
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> domainList = new ArrayList<>();
        RecyclerViewDomain domain;
        // Skips the member whose terminal id equals the current user's uid, and puts a divider
        // before every kept member but the first, e.g. members self, B, C give rows B, divider, C.
        for (GroupMember groupMember :group.getGroupMemberList()){
            //不显示自己,先
            if (groupMember.getTerminalId().equals(getTerminal().getUid()))
                continue;
            if(domainList.size()>0) {
                domainList.add(createLineDomain());
            }
            RecyclerViewDomain.AccessoryType accessoryType = RecyclerViewDomain.AccessoryType.uncheck;
            // Each row carries the GroupMember object itself as data, which lets the success
            // handler remove it from the group's list.
            domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.icon_title, Action.none)
                    .withAccessoryType(RecyclerViewDomain.AccessoryType.uncheck)
                    .withRightText(groupMember.fentchAvatar())
                    .withTitle(groupMember.fetchShowName())
                    .withData(groupMember).build() ;
            domainList.add(domain);
        }

        setNewData(domainList);
    }

    @Override
    public void saveValue() {
        List<String> tegter = new ArrayList();
        String removeForm = "";
        for (RecyclerViewDomain domain : (List<RecyclerViewDomain>) getData()) {
            if(domain.getAccessoryType() == RecyclerViewDomain.AccessoryType.check){
                GroupMember member = (GroupMember) domain.getData();
                tegter.add(member.getTerminalId()+"");
                removeForm += member.fetchShowName()+"、";
            }
        }
        // When nothing is ticked, no request is sent.
        if (tegter.isEmpty()) {
            return;
        }
        // Terminal ids go out as a JSON array and the names build the notice, e.g. ticking B and C
        // gives ["idB","idC"] and "将B、C移出群聊".
        String terminalIds = JSON.toJSONString(tegter);
        // This drops the trailing "、", so "A、B、" becomes "A、B".
        removeForm = removeForm.length()>1?removeForm.substring(0,removeForm.length()-1):removeForm;
        String content = "将"+removeForm+"移出群聊";
        removeMembers(group.getNumber(), terminalIds, content);
    }

    protected void removeMembers(String groupNumber,String terminalIds,final String content){
        // One timestamp serves both the request parameters and the group control message sent on
        // success.
        final String time = String.valueOf(System.currentTimeMillis());
        // The call runs on the io scheduler and is retried with RetryWithDelay(3, 1) on failure.
        // Its result is handled on the main thread, where the UI and group data are touched.
        appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
                .kickoutGroup(ApiParams.buildNumberCommonMsgParams(groupNumber, time, terminalIds))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(@NonNull Object data) {
                        handleResult((BaseJson<Group>) data);
                    }

                    public void handleResult(@NonNull BaseJson<Group> result) {
                        if (result.isSuccess()) {
                            // The returned group supplies only the new avatar; members are removed
                            // locally from the existing group object.
                            group.setAvatar(result.getResult().getAvatar());
                            //遍历自力List,由于是引用,不是COPY对象,所以是要做好列表处理
                        for (RecyclerViewDomain domain : (List<RecyclerViewDomain>) getData()) {
                            if(domain.getAccessoryType() == RecyclerViewDomain.AccessoryType.check){
                                GroupMember member = (GroupMember) domain.getData();
                                group.getGroupMemberList().remove(member);
                            }
                            }
                            // The group is saved and refreshed before the screen finishes and
                            // before the control message and the two EventBus posts go out.
                            DataManager.getInstance().getGroupData().saveGroup(group);
                            DataManager.getInstance().getGroupData().refresh();
                            finishWithResult();
                            SHMessageFactory.sendGroupCtrlSHMessage(content,time);
                            Message msg = new Message();
                            msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.member_change);
                            EventBus.getDefault().post(msg,"recyclerviewactivity");
                            EventBus.getDefault().post("ReduceGroupMemberAdapter","ui_chat_group_member_update_number");
                        } else {
                            // On a failed result the server's description is shown and the local
                            // group stays unchanged.
                            showToast(result.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }
}
