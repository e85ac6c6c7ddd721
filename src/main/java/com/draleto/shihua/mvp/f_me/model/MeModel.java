/*
 * Passes privacy and profile requests straight to the EnterpriseRepository instance and adds no
 * logic of its own, so outcomes reach callers only through the callbacks they supply.
 */
package com.draleto.shihua.mvp.f_me.model;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_me.bean.ToggleState;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;

public class MeModel extends RepositoryHolder {


    EnterpriseRepository repository2 = EnterpriseRepository.getInstance();

    public void setPrivacy(boolean open, ResponseCallback<String> callback) {
        repository2.setPrivacy(open, callback);
    }

    /**
     * The callback is typed to ToggleState, so a successful load carries just the enabled flag.
     */
    public void loadProfile(ResponseCallback<ToggleState> callback) {

        repository2.loadProfile(callback);
    }
}
