/*
 * Passes a request to add the given phone numbers, with extra fields, to enterprise eid straight
 * to EnterpriseRepository, which reports through the callback.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

import java.util.List;
import java.util.Map;

public class EnterpriseFieldPresenter extends RepositoryHolder {

    EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    /**
     * 加入企业
     */
    public void inviteEmployees(String eid, List<String> phones, Map<String, Object> fields, ResponseCallback<String> callback) {
        dataManager.inviteEmployees(eid,phones,fields,callback);
    }
}
