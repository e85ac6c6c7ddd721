/*
 * Builds the call log list from DbService rows kept in database order, folding each run of
 * consecutive rows with the same tid and number into its first row's child list. Each load
 * replaces the cached records list. updateRecordsForUser then scans that cache to refresh name,
 * number95 and avatar from DataManager contact data, and writes changed values back through
 * DbService. Call a load method before updateRecordsForUser, because until then the cache is empty
 * and nothing matches.
 */
package com.draleto.shihua.mvp.f_call.model;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.data.DataManager;
import com.welmerio.localDomain.ContactInfo;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_call.contract.CallRecordContract;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public class CallRecordModel extends BaseModel implements CallRecordContract.CallRecordContractModel {
    private Gson gson;
    private Application application;
    /**
     * Head records from the most recent load, read by updateRecordsForUser.
     */
    private List<CallRecord> records;

    public CallRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson=gson;
        this.application=application;
        records = new ArrayList<>();
    }

    /**
     * Runs super.a() first, then empties the cache and drops the references; records is null
     * afterwards, so the instance must not be used again.
     */
    @Override
    public void a() {
        super.a();
        this.gson=null;
        this.application=null;
        records.clear();
        records=null;
    }

    @Override
    public List<CallRecord> loadAllRecords(){
        List<CallRecord> list = new ArrayList<CallRecord>();

        Timber.tag("time").w("reloadData 1=============================");

        // consecutive records with the same tid and number are grouped under the first of them
        CallRecord last = null;
        for(CallRecord record : DbService.getCallRecords()){
            if(last == null) {
                // A head's child list is cleared before anything is appended, so it holds only the
                // children found in this pass.
                record.getChildRecords().clear();
                list.add(record);
            }else if(last.getTid().equals(record.getTid()) && last.getNumber().equals(record.getNumber())) {
                last.getChildRecords().add(record);
                continue;
            }else{
                list.add(record);
                record.getChildRecords().clear();
            }
            last = record;
        }

        Timber.tag("time").w("reloadData 2 =============================");

        records.clear();
        records.addAll(list);
        return list;
    }

    @Override
    public List<CallRecord> loadRecords(boolean connected){
        List<CallRecord> list = new ArrayList<CallRecord>();

        // consecutive records with the same tid and number are grouped under the first of them
        CallRecord last = null;
        // Uses the same grouping as loadAllRecords, but only over the rows DbService returns for
        // the given connected flag, so groups form within that filtered sequence.
        for(CallRecord record : DbService.getCallRecordsByConnected(connected)){
            if(last == null) {
                record.getChildRecords().clear();
                list.add(record);
            }else if(last.getTid().equals(record.getTid()) && last.getNumber().equals(record.getNumber())) {
                last.getChildRecords().add(record);
                continue;
            }else{
                list.add(record);
                record.getChildRecords().clear();
            }
            last = record;
        }

        records.clear();
        records.addAll(list);
        return list;
    }

    @Override
    public void saveRecords(List<CallRecord> list) {
        // The list goes to DbService.deleteCallRecords, on the caller's thread.
        DbService.deleteCallRecords(list);
    }

    @Override
    public List<CallRecord> updateRecordsForUser(UserInfo info) {
        List<CallRecord> list = new ArrayList<CallRecord>();

        // A record matches when its number equals the user's tid, phone or number95; only head
        // records in the cache are checked, not child records.
        for (CallRecord record : records) {
            if(record.getNumber().equals(info.getTid()) ||
                    record.getNumber().equals(info.getPhone()) ||
                    record.getNumber().equals(info.getNumber95())) {
                list.add(record);
            }
        }

        if(list.size() > 0){
            // Contact data is looked up for the first match only, and its name, number95 and
            // avatar are then copied onto every match.
            CallRecord r = list.get(0);
            fillContactInfo(r);
            for (CallRecord record : list) {
                record.setName(r.getName());
                record.setNumber95(r.getNumber95());
                record.setAvatar(r.getAvatar());
            }
        }

        // Returns the whole cached list, matched or not, so the caller rebinds all rows.
        return records;
    }

    // fills number95, avatar and name from the contact data and stores the record if any of them changed
    private String fillContactInfo(CallRecord record){
        boolean dbUpdated = false;
        String number95 = record.getNumber95();
        // The DataManager lookup runs only when no number95 is stored, and an empty lookup result
        // leaves the record unchanged.
        if(TextUtils.isEmpty(number95)){
            number95 = DataManager.getInstance().getNumber95(record.getNumber());
            if (!TextUtils.isEmpty(number95)) {
                record.setNumber95(number95);
                dbUpdated = true;
            }
        }

        ContactInfo contact = DataManager.getInstance().getPersonInfoOrContact(record.getNumber());
        String contactAvatar = contact.getAvatarUrl();
        String contactName = contact.getName();

        // the default avatar does not replace the current one
        if(!"http://avatar.example/1".equals(contactAvatar) && !contactAvatar.equals(record.getAvatar())){
            record.setAvatar(contactAvatar);
            dbUpdated = true;
        }

        if(!TextUtils.isEmpty(contactName) && !contactName.equals(record.getName())){
            record.setName(contactName);
            dbUpdated = true;
        }

        // DbService is written only when at least one field changed.
        if(dbUpdated){
            DbService.updateCallRecordContact(record);
        }
        return number95;
    }
}
