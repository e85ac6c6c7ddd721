/*
 * Builds grouped call-history lists from DbService rows and keeps the latest grouping in memory
 * for later contact updates. groupAllRecords and groupRecords fold consecutive rows with the same
 * show number under the first of them and store the heads in the shared callRecords list.
 * updateRecordsForUser and refreshRecords then copy names, internal numbers and avatars onto those
 * records. Deletion, the emptiness check and syncing go straight to DbService.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.localDomain.ContactInfo;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CallRecordManager {
    /**
     * Heads of the groups from the last grouping call; updateRecordsForUser searches only these,
     * so it finds nothing before a grouping has run.
     */
    private List<CallRecord> callRecords = new ArrayList<>();

    private CallRecordManager() {

    }

    public static CallRecordManager getInstance() {

        return Holder.instance;
    }

    private static class Holder {
        private static CallRecordManager instance = new CallRecordManager();
    }

    /**
     * 获取按照联系人名字或电话分组的记录
     *
     * @return
     */
    public List<CallRecord> groupAllRecords() {
        List<CallRecord> list = new ArrayList<>();
        List<CallRecord> allRecords = DbService.getCallRecords();

        CallRecord tempRecord = null;

        // Only adjacent rows merge, so the result depends on the order DbService returns. Example:
        // show numbers A, A, B, A give three heads: A with one child, then B, then A with none.
        for (CallRecord record : allRecords) {
            if (tempRecord == null) {
                tempRecord = record;

                // Clearing drops children already attached to the record object, so a head holds
                // only the rows collected in this pass.
                tempRecord.getChildRecords().clear();
                list.add(tempRecord);

            } else {
                if (tempRecord.getShowNumber().equals(record.getShowNumber())) {
                    //显示名称一致，视为同一联系人的不同记录

                    tempRecord.getChildRecords().add(record);

                } else {
                    //不一致,则主记录变更
                    tempRecord = record;
                    list.add(record);
                    record.getChildRecords().clear();
                }
            }
        }
        this.callRecords.clear();
        this.callRecords.addAll(list);
        return list;
    }

    /**
     * 获取按照联系人名字或电话分组的记录
     *
     * @param connected 是否为已接来电记录
     * @return
     */
    public List<CallRecord> groupRecords(boolean connected) {
        List<CallRecord> list = new ArrayList<>();
        // The same folding runs over only the rows whose connected flag matches. It also
        // overwrites the shared list, so later user updates see only this filtered set.
        List<CallRecord> allRecords = DbService.getCallRecordsByConnected(connected);

        CallRecord tempRecord = null;

        for (CallRecord record : allRecords) {
            if (tempRecord == null) {
                tempRecord = record;

                tempRecord.getChildRecords().clear();
                list.add(tempRecord);

            } else {
                if (tempRecord.getShowNumber().equals(record.getShowNumber())) {
                    //显示名称一致，视为同一联系人的不同记录

                    tempRecord.getChildRecords().add(record);

                } else {
                    //不一致,则主记录变更
                    tempRecord = record;
                    list.add(record);
                    record.getChildRecords().clear();
                }
            }
        }
        this.callRecords.clear();
        this.callRecords.addAll(list);
        return list;
    }


    public void deleteRecords(List<CallRecord> deleteList) {
        DbService.deleteCallRecords(deleteList);
    }


    /**
     * 更新通讯录的用户信息
     *
     * @param userInfo
     * @return
     */
    public List<CallRecord> updateRecordsForUser(UserInfo userInfo) {
        List<CallRecord> callRecordList = new ArrayList<>();
        for (CallRecord callRecord : callRecords) {
            // A head matches when its number equals the user's tid, phone or number95.
            if (callRecord.getNumber().equals(userInfo.getTid())
                    || callRecord.getNumber().equals(userInfo.getPhone())
                    || callRecord.getNumber().equals(userInfo.getNumber95())) {
                callRecordList.add(callRecord);
            }
        }

        if (callRecordList.size() > 0) {
            // Contact details are looked up once, for the first match, and then copied to every
            // match so that all rows of that user agree.
            CallRecord nRecord = callRecordList.get(0);
            fillContactInfo(nRecord);

            for (CallRecord callRecord : callRecordList) {
                callRecord.setName(nRecord.getName());
                callRecord.setNumber95(nRecord.getNumber95());
                callRecord.setAvatar(nRecord.getAvatar());
            }
        }

        // Returns the whole shared list, including heads that did not match.
        return callRecords;
    }


    /**
     * 填充通讯录用户信息
     *
     * @param nRecord
     * @return
     */
    private String fillContactInfo(CallRecord nRecord) {
        String registeredNumber = nRecord.getNumber95();
        // DataManager is asked for the internal number only when the record has none, and a
        // non-empty answer is stored on the record.
        if (TextUtils.isEmpty(registeredNumber)) {
            //没有登录内部号，获取登录内部号
            registeredNumber = DataManager.getInstance().getNumber95(nRecord.getNumber());
            if (!TextUtils.isEmpty(registeredNumber)) {
                //有登录内部号，那把登录内部号赋值
                nRecord.setNumber95(registeredNumber);
            }
        }

        ContactInfo contactInfo = DataManager.getInstance().getPersonInfoOrContact(nRecord.getNumber());
        String avatarUrl = contactInfo.getAvatarUrl();
        String name = contactInfo.getName();

        // The avatar changes only when the contact's URL differs from both the fixed URL constant
        // and the current avatar.
        if (!"http://company.example/1".equals(avatarUrl) &&
                !avatarUrl.equals(nRecord.getAvatar())) {
            nRecord.setAvatar(avatarUrl);
        }

        // An empty name from the lookup never overwrites the existing one.
        if (!TextUtils.isEmpty(name) && !name.equals(nRecord.getName())) {
            nRecord.setName(name);
        }

        return registeredNumber;
    }

    public boolean isCallRecordEmpty() {
        return DbService.isCallRecordEmpty();
    }


    public void syncRecords(List<CallRecord> records) {
        // For each String the sync emits, one event is posted with the call-record fragment's tag.
        DbService.syncCallRecords(records).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                onSyncComplete(s);
            }

            public void onSyncComplete(String completeTip) throws Exception {
                EventBus.getDefault().post("updateSameUserCallRecord", "ui_call_record_fragment_update_data");
            }
        });
    }

    /**
     * Regroups all records, which replaces the shared list, then fills contact details on each
     * head only; child records keep their stored values.
     */
    public void refreshRecords() {
        List<CallRecord> callRecords = groupAllRecords();
        for (CallRecord callRecord : callRecords) {
            fillContactInfo(callRecord);
        }
    }
}
