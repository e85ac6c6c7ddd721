/*
 * Declares the call record screen's view, with an empty-state hook, and its model: load records in
 * full or by a connected flag, pass a list on, and refresh one user's records.
 */
package com.draleto.shihua.mvp.f_call.contract;

import com.jess.arms.mvp.a_2;
import com.jess.arms.mvp.c_2;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;

import java.util.List;

public interface CallRecordContract  {

    interface CallRecordContractView extends c_2 {
        void showEmptyView();
    }

    interface CallRecordContractModel extends a_2 {
        List<CallRecord> loadAllRecords();

        List<CallRecord> loadRecords(boolean connected);

        void saveRecords(List<CallRecord> list);

        List<CallRecord> updateRecordsForUser(UserInfo info);

    }

}
