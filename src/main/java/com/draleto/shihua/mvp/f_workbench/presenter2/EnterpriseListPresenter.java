/*
 * Presents the enterprise list and switches the current enterprise, using EnterpriseRepository.
 * loadEnterprises asks the repository to query enterprises. On true it hands all local enterprises
 * to the caller and then starts sync; on false it reports error -1.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseSyncManager;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;

import java.util.List;

public class EnterpriseListPresenter extends RepositoryHolder{
    EnterpriseRepository repository4 = EnterpriseRepository.getInstance();

    public void loadEnterprises(final ResponseCallback<List<Enterprise>> callback) {
        repository4.queryEnterprises(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if(result){
                    callback.onSuccess(repository4.getAllEnterprises());
                    // The current enterprise must exist here, because its uid is read. The
                    // caller's callback runs before sync starts.
                    startSync(""+repository4.getCurrentEnterprise().getUid());
                } else {
                    callback.onError(new CaseError(-1, "无企业信息"));
                }
            }
        });
    }

    public List<Enterprise> getEnterprises(){
        return repository4.getAllEnterprises();
    }

    public void setCurrentEnterprise(Enterprise enterprise){
        // Only an enterprise already held locally can become current. An unknown uid is ignored
        // without reporting anything.
        Enterprise e = repository4.getEnterprise(""+enterprise.getUid());
        if (e != null) {
            repository4.setCurrentEnterpriseId(""+enterprise.getUid());
        }
    }

    public Enterprise getCurrentEnterprise(){
        return repository4.getCurrentEnterprise();
    }

    private void startSync(final String enterpriseUid){

        // Sync resumes from the repository's stored sync uid.
        EnterpriseSyncManager.getInstance().sync();
    }
}
