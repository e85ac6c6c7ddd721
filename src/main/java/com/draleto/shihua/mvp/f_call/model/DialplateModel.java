/*
 * Answers dial pad searches by collecting matching tree nodes, first from DataManager's IM contact
 * data and then from its local contact data. IM hits are kept only for subscribed entries and are
 * indexed by number, so that local hits duplicating an IM contact can be dropped. The result lists
 * IM hits before local ones.
 */
package com.draleto.shihua.mvp.f_call.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.data.api.LocalDataSource;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_call.contract.DialplateContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialplateModel extends BaseModel implements DialplateContract.Model {
    private Gson gson;
    private Application application;

    public DialplateModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.gson=gson;
        this.application=application;
    }

    @Override
    public void a() {
        super.a();
        this.gson=null;
        this.application=null;
    }

    @Override
    public List<TreeNode> search(String keyword){
        List<TreeNode> list = new ArrayList<TreeNode>();
        Map<String, TreeNode> map = new HashMap<>(10);

        try{
            // The returned value is discarded.
            DataManager.getInstance().getEnterpriseData();

            ImContactDataSource icdata = DataManager.getInstance().getImContactData();
            LocalDataSource lcdata = DataManager.getInstance().getLocalData();

            List<TreeNode> ims = new ArrayList<>();

            icdata.getRootNode().searchAllInto(keyword, ims);

            for(TreeNode node : ims) {
                // Unsubscribed IM matches are left out of both the result and the number index, so
                // local entries with their numbers are kept.
                if(!icdata.isSubscribed(node.codeText())) continue;

                list.add(node);
                // If two IM nodes share a number, the later one replaces the earlier one in the
                // index.
                map.put(node.contact.getNumber(), node);
            }

            List<TreeNode> lcs = new ArrayList<>();
            lcdata.getRootNode().searchAllInto(keyword, lcs);

            // local entries already found among the IM contacts with the same number95 are skipped
            for (TreeNode node : lcs) {
                TreeNode imchld = map.get(node.contact.getNumber());
                if (imchld != null) {
                    // For example, IM 8001/95001 and local 8001/95001 give one node, while a local
                    // 8001/95002 is kept as a second node.
                    if(node.contact.getNumber95().equals(imchld.contact.getNumber95())) {
                        continue;
                    }
                }
                list.add(node);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }
}
