/*
 * Edits one organization in the current enterprise's tree: parentNode is the organization being
 * changed and parentTreeNode the node it sits under, which may be the enterprise root. Both come
 * from OrgTreePresenter.loadRoot in the constructor and in refresh, and setParentNode can change
 * the parent before a create or update. Create, delete and update send requests through
 * EnterpriseRepository, wrapping the caller's callback so that on success the in-memory tree or
 * the stored organization is updated too.
 */
package com.draleto.shihua.mvp.f_workbench.presenter2;

import com.blankj.utilcode.util.StringUtils;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.mvp.f_workbench.tree.EmployeeNode2;
import com.draleto.shihua.mvp.f_workbench.tree.EnterpriseNode2;
import com.draleto.shihua.mvp.f_workbench.tree.OrgNode;
import com.draleto.shihua.mvp.f_workbench.tree.TreeNode2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrganizationPresenter extends RepositoryHolder {
    EnterpriseRepository dataManager = EnterpriseRepository.getInstance();

    /**
     * Enterprise node of the current enterprise: it supplies the enterprise id in
     * deleteOrganization and is the parent when no organization is selected.
     */
    private EnterpriseNode2 rootNode;
    private OrgNode parentNode;
    private TreeNode2 parentTreeNode;

    public OrganizationPresenter() {
        Enterprise enterprise = dataManager.getCurrentEnterprise();
        rootNode = new EnterpriseNode2(enterprise);
        OrgTreePresenter presenter = new OrgTreePresenter();
        // When loadRoot gives an organization it becomes the edited node and its parent the
        // target; otherwise no organization is selected and new ones go directly under the
        // enterprise.
        if (presenter.loadRoot() instanceof OrgNode) {
            parentNode = (OrgNode) presenter.loadRoot();
            parentTreeNode = parentNode.getParent();
        } else {
            parentNode = null;
            parentTreeNode = rootNode;
        }
    }

    public void refresh() {
        // Reloads only when an organization was selected; a result that is not an organization
        // leaves both fields unchanged.
        if (parentNode != null) {
            TreeNode2 node = new OrgTreePresenter().loadRoot();
            if (node instanceof OrgNode) {
                parentNode = (OrgNode) node;
                parentTreeNode = parentNode.getParent();
            }
        }
    }

    public OrgNode getSelectedNode() {
        return parentNode;
    }

    /**
     * 当前子组织机构能否被删除
     */
    public boolean hasEmployees() {
        // Looks only at direct children, so employees in deeper sub-organizations are not counted;
        // a selected organization is required.
        List<TreeNode2> items = parentNode.getChildren();
        if (items.size() > 0) {
            for (TreeNode2 item : items) {
                if (item instanceof EmployeeNode2) {
                    return true;
                }
            }
        }
        return false;
    }

    public TreeNode2 getParentNode() {
        return parentTreeNode;
    }

    public OrganizationPresenter setParentNode(TreeNode2 parentTreeNode) {
        this.parentTreeNode = parentTreeNode;
        return this;
    }

    /**
     * 创建 组织机构
     */
    public void createOrganization(String name, String sort, ResponseCallback<Boolean> callback) {
        Map<String, Object> options = new HashMap<>();
        if (!StringUtils.isEmpty(sort))
            options.put("sort", sort);

        // The server gets pid "0" for a top-level organization under the enterprise, otherwise the
        // parent node's id as a string.
        if (parentTreeNode instanceof EnterpriseNode2)
            options.put("pid", "0");
        else
            options.put("pid", parentTreeNode.getId());

        ResponseCallback<Organization> subscriber = new ResponseCallback<Organization>() {
            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onSuccess(Organization organization) {
                callback.onSuccess(true);
                // On success the new organization is also appended to the parent's children, so
                // the in-memory tree shows it without a reload.
                OrgNode node = new OrgNode(organization);
                parentTreeNode.addChild(node);
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                callback.onError(error);
            }
        };
        dataManager.createOrganization(dataManager.getCurrentEnterpriseId(), name, options, subscriber);
    }

    /**
     * 当前组织机构
     */
    public void deleteOrganization(ResponseCallback<Boolean> callback) {
        ResponseCallback<String> subscriber = new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(true);
                // The deleted organization is taken out of its parent's child list only after the
                // server confirms.
                parentTreeNode.getChildren().remove(parentNode);
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                callback.onError(error);
            }
        };
        dataManager.deleteOrganization(rootNode.getEnterpriseUid(), parentNode.getId(), subscriber);
    }

    /**
     * 修改 组织机构
     */
    public void updateOrganization(String name, String sort, ResponseCallback<Boolean> callback) {
        Map<String, Object> options = new HashMap<>();
        // Empty name or sort are left out so the server keeps the old values, while pid is always
        // sent, so the update also moves the organization when parentTreeNode was changed with
        // setParentNode.
        if (!StringUtils.isEmpty(name))
            options.put("name", name);
        if (!StringUtils.isEmpty(sort))
            options.put("sort", sort);

        if (parentTreeNode instanceof EnterpriseNode2)
            options.put("pid", "0");
        else
            options.put("pid", parentTreeNode.getId());

        ResponseCallback<String> subscriber = new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onSuccess(String meta) {
                // The local Organization is changed only after success and then saved through the
                // repository; sort must be a decimal integer string here or Integer.parseInt
                // throws. Example: with the enterprise root as parent, pid becomes 0L.
                Organization organization = parentNode.getOrganization();
                if (!StringUtils.isEmpty(name))
                    organization.setName(name);
                if (!StringUtils.isEmpty(sort))
                    organization.setSort(Integer.parseInt(sort));
                if (parentTreeNode instanceof EnterpriseNode2)
                    organization.setPid(0L);
                else
                    organization.setPid(Long.valueOf(parentTreeNode.getId()));

                dataManager.saveOrganization(organization);
                callback.onSuccess(true);
            }

            @Override
            public void onError(CaseError error) {
                super.onError(error);
                callback.onError(error);
            }
        };
        dataManager.updateOrganization(dataManager.getCurrentEnterpriseId(), parentNode.getId(), options, subscriber);
    }
}
