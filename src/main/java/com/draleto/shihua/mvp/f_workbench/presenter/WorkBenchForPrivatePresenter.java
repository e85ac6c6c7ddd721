/*
 * Keeps the current enterprise in a field and copies each change into an EnterpriseListPresenter
 * through setEnterprise. The enterprise comes either from a fresh list load, which takes the first
 * entry, or from the current enterprise of the EnterpriseRepository singleton.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter2.EnterpriseListPresenter;

import java.util.List;

/**
 * 企业相关
 */
public class WorkBenchForPrivatePresenter extends BasePresenter {
    Enterprise enterprise;
    EnterpriseListPresenter enterpriseRepository;

    {
        enterpriseRepository = new EnterpriseListPresenter();
    }

    /**
     * 获取公司，取第一个
     * @param callback 获取公司的结果回调
     */
    public void loadEnterprise(ResponseCallback<Enterprise> callback) {
        enterpriseRepository.loadEnterprises(new ResponseCallback<List<Enterprise>>() {
            @Override
            public void onSuccess(List<Enterprise> enterprises) {
                // An empty list makes get(0) throw, and callback.onSuccess is then not called.
                setEnterprise(enterprises.get(0));
                callback.onSuccess(enterprise);
            }

            @Override
            public void onError(CaseError error) {
                // Runs the base ResponseCallback handling first, then forwards the same error to
                // the caller.
                super.onError(error);
                callback.onError(error);

            }
        });
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
        enterpriseRepository.setCurrentEnterprise(enterprise);
    }
    public Enterprise  resolveEnterprise(){
        // This local variable hides the enterpriseRepository field: it refers to the singleton,
        // while setEnterprise still writes to the field's EnterpriseListPresenter.
        EnterpriseRepository enterpriseRepository = EnterpriseRepository.getInstance();
        // Overwrites any enterprise set earlier, including one picked by loadEnterprise, with the
        // repository's current one.
        setEnterprise(enterpriseRepository.getCurrentEnterprise());
        return enterprise;
    }
}
