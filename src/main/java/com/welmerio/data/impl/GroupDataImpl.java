/*
 * Keeps the user's groups as a list plus an index keyed by group number, mirrors them as a tree of
 * group nodes under a fixed root, and persists the list as JSON under groupList. load restores the
 * stored list and then asks the server. onLogin starts a two-second throttle on member changes and
 * then asks the server. Each server reply replaces the list, rebuilds the index and the tree, and
 * requests the members one group at a time. Member replies feed changeSubject, whose throttled
 * output saves the list on the main thread. The local add, remove and save calls update the list,
 * the index, the storage and the tree together.
 */
package com.welmerio.data.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import analytics.core.Analytics;

import com.alibaba.fastjson.JSON;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.data.webservice.CommonResult;
import com.welmerio.data.webservice.GroupService;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.domain.LoginResult;
import com.welmerio.ljqtree.DepartmentNode;
import com.welmerio.ljqtree.GroupNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.utils.SharedPrefs;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class GroupDataImpl extends BaseDataImpl implements GroupDataSource {
    private static String groupListKey = "groupList";
    private TreeNode rootNode ;
    /**
     * Stays null until load or a server reply assigns it.
     */
    protected List<Group> groups;
    private PublishSubject<Object> changeSubject;
    /**
     * onGroupsLoaded rebuilds this index from groups, and the mutators below keep the two in step
     * themselves. When two groups share a number, only the last one stays in the index while the
     * list holds both.
     */
    protected Map<String, Group> groupsByNumber;
    private Group selectedGroup;
    /**
     * Created by each onLogin and disposed on logout.
     */
    private Disposable throttleSubscription;

    public GroupDataImpl(){
        rootNode = new DepartmentNode("群组",1,null);
        groupsByNumber = new HashMap<>();
        changeSubject = PublishSubject.create();
    }

    @Override
    public TreeNode getRootNode() {
        return rootNode;
    }

    /**
     * Each group number must be decimal text that fits in an int, such as "1024", because
     * Integer.parseInt turns it into the node code; any other number throws NumberFormatException
     * and leaves the tree partly built.
     */
    private void rebuildTree(){
        rootNode.getChildren().clear();
        List<Group> groups = getGroups();
        for(Group group: groups) {
            GroupNode child = new GroupNode(group.getName(), Integer.parseInt(group.getNumber()), group);
            rootNode.addChild(child);
        }
    }

    @Override
    public void onLogout() {
        rootNode.getChildren().clear();
        // The emptied list is written out, so a later load restores no groups.
        groups.clear();
        groupsByNumber.clear();
        saveGroupList();
        if(throttleSubscription != null){
            throttleSubscription.dispose();
        }

    }

    @Override
    public void onLogin(LoginResult loginResult)  {
        // throttleLast emits only the latest change in each two-second window, so ten member
        // replies arriving within one window lead to a single save.
        throttleSubscription = changeSubject.throttleLast(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribe(object -> onGroupChanged(object));
        loadGroupsFromServer();
    }

    private void onGroupChanged(Object object) throws Exception {
        // The throttled item can arrive off the main thread, so the save is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(this::saveGroupList);
        Analytics.start("saveToSharedPreferences").record("saveToSharedPreferences");
    }

    /**
     * 从服务器载入群组成员
     */
    public void loadGroupsFromServer(){
        GroupService.loadGroups(DataManager.getInstance().getCommonData().getTerminal().getTid(),
                new ErrorHandleSubscriber<CommonResult>(GroupService.errorHandler) {
            @Override
            public void onNext(CommonResult result) {
                handleResult(result);
            }

            public void handleResult(CommonResult result) {
                // A null server result is treated as no groups.
                if (result.getResult() != null) {
                    groups = (List<Group>) result.getResult();
                } else {
                    groups = new ArrayList<>();
                }
                onGroupsLoaded();
                // One member request is made per group, and each reply arrives on its own.
                for(Group group : groups){
                    loadMembers(group);
                }
                // With no groups, no member reply will come to trigger the throttled save, so the
                // empty list is saved directly.
                if(groups.isEmpty())
                    saveGroups();
            }
        });
    }

    @Override
    public void load(){
        // The stored list is shown at once, and the server list replaces it when the reply
        // arrives.
        String json_groupList = SharedPrefs.getInstance().getString(groupListKey);
        if(!TextUtils.isEmpty(json_groupList)){
            groups = JSON.parseArray(json_groupList,Group.class);
            onGroupsLoaded();
        }else{
            groups = new ArrayList<>();
        }
        loadGroupsFromServer();
    }

    public void saveGroupList(){
        SharedPrefs.getInstance().putString(groupListKey, JSON.toJSONString(groups));
    }


    /**
     * The index is rebuilt from the list. The event is posted before the tree rebuild.
     */
    private void onGroupsLoaded() {
        groupsByNumber.clear();
        for(Group group : this.groups){
            groupsByNumber.put(group.getNumber(),group);
        }
        Message msg = new Message();
        msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last,null);
        EventBus.getDefault().post(msg, "recyclerviewactivity");
        rebuildTree();
    }

    public void loadMembers(Group group){
        GroupService.loadGroupMembers(group.getNumber(),new ErrorHandleSubscriber<CommonResult>(GroupService.errorHandler) {
            @Override
            public void onNext(CommonResult result) {
                handleResult(result);
            }
            public void handleResult(CommonResult result){
                // The members are set on the same Group object that the list and the index hold,
                // so the next throttled save writes them out.
                List<GroupMember> list = (List<GroupMember>) result.getResult();
                group.setGroupMemberList(list);
                changeSubject.onNext(group);
            }
        });
    }
    @Override
    public List<Group> getGroups() {
        return groups;
    }
    @Override
    public void removeGroupByNumber(String groupNumber) {
        // The group is taken from the index so that the list removal uses the same object the
        // index held.
        Group theGroup = groupsByNumber.get(groupNumber);
        groupsByNumber.remove(groupNumber);
        groups.remove(theGroup);
        saveGroupList();
        rebuildTree();
    }
    @Override
    public void removeGroup(Group group){
        // The list removal matches with Group.equals, while the index removal goes by number.
        groups.remove(group);
        groupsByNumber.remove(group.getNumber());
        saveGroupList();
        rebuildTree();
    }
    @Override
    public Group findGroup(String groupNumber) {
        return groupsByNumber.get(groupNumber);
    }
    @Override
    public void addGroup(Group group){
        // Does not check for an existing number; saveGroup makes that check before calling here.
        groups.add(group);
        groupsByNumber.put(group.getNumber(),group);
        saveGroupList();
        rebuildTree();
    }
    @Override
    public Group getSelectedGroup() {
        return selectedGroup;
    }
    @Override
    public void setSelectedGroup(Group group) {
        this.selectedGroup = group;
    }
    @Override
    public void saveGroups() {
        // Writes the same key and JSON as saveGroupList and leaves the tree as it is.
        SharedPrefs.getInstance().putString(groupListKey, JSON.toJSONString(groups));
    }
    @Override
    public void saveGroup(Group group) {
        // Replaces the group while keeping its position; with [A numbered 1, B numbered 2], saving
        // a new group numbered 2 gives [A, new group]. The old group from the index must still be
        // in the list, since indexOf would return -1 and set(-1, …) throws
        // IndexOutOfBoundsException.
        Group old = groupsByNumber.get(group.getNumber());
        if (old == null) {
            addGroup(group);
            return;
        }
        groups.set(groups.indexOf(old), group);
        groupsByNumber.put(group.getNumber(), group);
        saveGroupList();
        rebuildTree();
    }
    @Override
    public void refresh() {
        // Rebuilds the index and the tree from the current list without touching storage.
        onGroupsLoaded();
    }
    @Override
    public void reload() {
        // Saves first, so the stored list matches the list the redraw is built from.
        saveGroupList();
        refresh();
    }
}
