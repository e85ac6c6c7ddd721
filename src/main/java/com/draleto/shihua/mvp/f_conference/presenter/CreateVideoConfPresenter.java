/*
 * Presenter for creating a video conference that gathers the user ids to invite. It merges the
 * user picked in the employee selection tree, the contact picked in the customer contact tree and
 * the current terminal's own uid into one list. It keeps injected framework helpers until
 * onDestroy clears them.
 */
package com.draleto.shihua.mvp.f_conference.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.mvp.f_conference.contract.Contract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class CreateVideoConfPresenter extends BasePresenter<Contract.Model, Contract.View> {

    private RxErrorHandler errorHandler;
    private AppManager appManager;
    private ImageLoader imageLoader;
    private Application application;

    public CreateVideoConfPresenter(Contract.Model model, Contract.View view, RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;

    }

    /**
     * Builds the invite list fresh on each call from the trees' current selection, adding the
     * signed-in user even when nothing is selected, so an empty selection gives a one-element
     * list.
     */
    public List<String> getUserIds(){
        List<TreeNode> selUsers = new ArrayList<>();
        List<String> result = new ArrayList<>();
        // Keys collapse repeats: a node whose code equals an existing key replaces that entry
        // rather than adding a second id.
        Map<Object,String> selUserMap = new HashMap();// 为了剔除重复的
        fillTreeNodes(selUsers);// 填充选择的用户

        // 添加自己
        int selfId = DataManager.getInstance().getCommonData().getTerminal().getUid();
        // Self is stored under its int uid with the uid's decimal text as the value, e.g. uid 42
        // gives key 42 and value "42".
        selUserMap.put(selfId,selfId+"");

        // 填充一下选择的
        for (TreeNode n :selUsers) {
            selUserMap.put(n.getCode(),n.codeText());
        }
        // Values come out in HashMap order, so the result order is not the selection order and
        // self is not guaranteed to be first.
        for (String v:selUserMap.values()) {
            result.add(v);
        }
        return result;
    }

    /**
     * 填充点评选中的用户
     * @param selUsers
     */
    public void fillTreeNodes(List<TreeNode> selUsers) {
        // Appends into the caller's list, employee-tree nodes first, then customer contact nodes,
        // without clearing what the list already holds.
        DataManager.getInstance().getEmployeeRepository().getSelectTree().collectSelectedNodes(selUsers);
        DataManager.getInstance().getCustomerRepository().getContactTree().collectSelectedNodes(selUsers);
    }
}
