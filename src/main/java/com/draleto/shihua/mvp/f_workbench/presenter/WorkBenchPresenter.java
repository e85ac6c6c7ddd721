/*
 * Keeps the workbench's list of enterprise options and the selected one, and mirrors the current
 * enterprise into an EnterpriseListPresenter used as a repository. loadEnterprises fetches the
 * list through that repository, rebuilds items through buildItems and reports the selected item.
 * getCurrentEnterprise re-reads the repository's current enterprise and cached list, then rebuilds
 * the same way. Each setCurrentEnterprise call writes back to the repository and posts a
 * work_enterprise_change event, so a rebuild that adopts a default enterprise also broadcasts.
 */
package com.draleto.shihua.mvp.f_workbench.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.presenter2.EnterpriseListPresenter;
import com.draleto.shihua.mvp.f_workbench.ui.dialog.OptionItem;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class WorkBenchPresenter extends BasePresenter {

    List<OptionItem> items = new ArrayList<>();
    OptionItem selectedItem = null;
    EnterpriseListPresenter repository = new EnterpriseListPresenter();
    /**
     * Read once when the presenter is built; field initialisers run in declaration order, so this
     * line must stay below repository or it would dereference null.
     */
    Enterprise currentEnterprise = repository.getCurrentEnterprise();


    public List<OptionItem> getItems() {
        return items;
    }

    public void loadEnterprises(ResponseCallback<OptionItem> callback){
        repository.loadEnterprises(new ResponseCallback<List<Enterprise>>(){
            @Override
            public void onSuccess(List<Enterprise> entity) {
                buildItems(entity);
                // If buildItems selected nothing, for example on an empty list or when no uid
                // matches, the callback gets neither onSuccess nor onError for this load.
                if(selectedItem != null){
                    callback.onSuccess(selectedItem);
                }
            }

            @Override
            public void onError(CaseError caseError) {
                super.onError(caseError);
                callback.onError(caseError);
            }
        });
    }

    /**
     * Builds into a fresh list and swaps it in at the end. An empty list leaves items empty and
     * selectedItem null. After the first default is adopted, later entries are
     * matched by uid instead.
     */
    private void buildItems(List<Enterprise> entity) {
        List<OptionItem> newItems = new ArrayList<>(entity.size());
        selectedItem = null;
        for(Enterprise e : entity){
            OptionItem item = new OptionItem(e.getName(), e);
            // 已有当前企业时按 uid 选中；否则选中默认企业并设为当前企业
            if(currentEnterprise != null){
                if(currentEnterprise.getUid().equals(e.getUid())){
                    selectedItem = item;
                }
            }else{
                if(e.isDefault()){
                    selectedItem = item;
                    currentEnterprise = e;
                    setCurrentEnterprise(currentEnterprise);
                }
            }
            newItems.add(item);
        }
        items = newItems;
    }

    public void setCurrentEnterprise(Enterprise v){
        currentEnterprise = v;
        repository.setCurrentEnterprise(v);
        EventBus.getDefault().post(0, "work_enterprise_change");
    }

    public Enterprise getCurrentEnterprise() {
        // Goes through setCurrentEnterprise, so every call of this getter posts the
        // work_enterprise_change event and then rebuilds items from the repository's cached list.
        setCurrentEnterprise(repository.getCurrentEnterprise());

        List<Enterprise> entitys = repository.getEnterprises();
        buildItems(entitys);

        return currentEnterprise;
    }

    public OptionItem getSelectedItem() {
        return selectedItem;
    }

    //这个根据企业集合计算出来，在每次获取集合之后，都应该进行判定
    public boolean hasMultipleEnterprises(){
        return items.size() > 1;
    }
}
