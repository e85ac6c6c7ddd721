/*
 * Holds the enterprise, industry and location a form is editing and turns them into create or
 * update requests on EnterpriseRepository. loadEnterprise, loadIndustry and loadLocation fill
 * these fields from the repository, the chainable setters replace industry and location with a new
 * choice, and createEnterprise or updateEnterprise then read the fields. updateEnterprise needs
 * loadEnterprise to have run first.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.ui.adapter.location.LocationChildItem;

import java.util.HashMap;
import java.util.Map;

public class EnterprisePresenter extends RepositoryHolder {

    Enterprise enterprise;
    Industry industry;
    LocationChildItem location;

    EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    public Enterprise loadEnterprise() {
        enterprise = dataManager.getCurrentEnterprise();
        return enterprise;
    }

    /**
     * 按条件查询
     *
     * @param industryId
     */
    public Industry loadIndustry(Long industryId) {
        industry = dataManager.getIndustry(industryId);
        return industry;
    }

    /**
     * 按条件查询
     *
     * @param locationId
     */
    public LocationChildItem loadLocation(Long locationId) {
        LocationChildItem location = null;
        Location parent;
        // The location is looked up, then its parent by parentId, and the pair is wrapped as one
        // item; an unknown id returns null and leaves the previously held location in place.
        Location child = dataManager.getLocation(locationId);
        if (child != null) {
            parent = dataManager.getLocation(child.getParentId());
            location = new LocationChildItem(child, parent);
            this.location = location;
            return location;
        }
        return null;
    }

    /**
     * 保存当前修改的行业
     */
    public EnterprisePresenter setIndustry(Industry industry) {
        this.industry = industry;
        return this;
    }

    /**
     * 保存当前地址
     */
    public EnterprisePresenter setLocation(LocationChildItem location) {
        this.location = location;
        return this;
    }

    /**
     * 创建 企业
     */
    public void createEnterprise(String name, ResponseCallback<Enterprise> callback) {
        Map<String, Object> options = new HashMap<>();
        // Only choices that have been set are sent; with no industry or location chosen, options
        // stays empty and only the name is given.
        if (industry != null)
            options.put("industryId", industry.getUid());
        if (location != null)
            options.put("locationId", location.getLocation().getUid());
        dataManager.createEnterpriseWithRole(name, options, callback);
    }

    /**
     * 修改 企业
     */
    public void updateEnterprise(String name, ResponseCallback<Boolean> callback) {
        // Without a prior loadEnterprise this returns silently and the callback is never invoked.
        if (enterprise == null) return;
        // Each changed value is both put into options and written onto the held enterprise before
        // the request is sent, so the local object shows the new values whatever the request's
        // outcome.
        Map<String, Object> options = new HashMap<>();
        if (!enterprise.getName().equals(name)) {
            options.put("name", name);
            enterprise.setName(name);
        }
        if (industry != null && !industry.getUid().equals(enterprise.getIndustryId())) {
            options.put("industryId", industry.getUid());
            enterprise.setIndustryId(industry.getUid());
        }
        if (location != null) {
            if (location.getLocation().getUid() != enterprise.getLocationId()) {
                Location l = location.getLocation();
                if (l.getUid() != enterprise.getLocationId()) {
                    options.put("locationId", location.getLocation().getUid());
                    enterprise.setLocationId(l.getUid());
                }
            }
        }
        dataManager.updateEnterprise(this.enterprise, options, callback);
    }
}
