/*
 * Drives the dial pad screen. search runs the model's contact search and shows the nodes through a
 * DialplateAdapter created on first use, while call and callByKey place SIP calls through
 * SipManager. Phone and PSTN calls wait for the view to report a Box through the registered
 * BoxSelectCallback and use that Box's uid; other call types dial at once with the contact's own
 * remote box id. A key that matches no node is dialed as a plain phone number once a Box is
 * chosen.
 */
package com.draleto.shihua.mvp.f_call.presenter;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.LocalDataSource;
import com.welmerio.domain.Box;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.mvp.f_call.contract.DialplateContract;
import com.draleto.shihua.mvp.f_call.ui.adapter.DialplateAdapter;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class DialplatePresenter extends BasePresenter<DialplateContract.Model, DialplateContract.View> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private DialplateAdapter adapter;
    /**
     * The current result list. Each non-empty search replaces it, so it is not always the list the
     * adapter was created with.
     */
    private List<TreeNode> treeNodes = new ArrayList<TreeNode>();

    public DialplatePresenter(DialplateContract.Model model, DialplateContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    @Override
    public void b() {
        super.b();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

    public void requestContactsPermission() {
        // Uses the view's RxPermissions and the error handler; both failure outcomes are ignored,
        // which leaves contacts unloaded.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                LocalDataSource localDataSource = DataManager.getInstance().getLocalData();

                // load the local contacts once the permission is granted and none are loaded yet
                if (localDataSource.getContacts().isEmpty()) {
                    localDataSource.loadContacts();
                }
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.
                READ_CONTACTS);
    }

    public void search(String keyword){

        // The adapter is created on the first search and registered with the view once; later
        // calls reuse it.
        if(adapter == null) {
            adapter = new DialplateAdapter(treeNodes);
            mRootView.setAdapter(adapter);
        }

        // An empty keyword clears the list in place and keeps the adapter's previous keyword.
        if(TextUtils.isEmpty(keyword)){
            treeNodes.clear();
        }else {
            adapter.setKeyword(keyword);
            // The model search runs synchronously on the calling thread.
            treeNodes = this.mModel.search(keyword);
        }

        adapter.setNewData(treeNodes);
        mRootView.showResults(treeNodes);
    }

    public void call(TreeNode node){
        CallType ct = node.contact.getCallType();
        // Dialing is deferred: the view later supplies the Box through setSelectBox, and the
        // lambda captures node until then.
        if(ct == CallType.phone || ct == CallType.pstn) {
            mRootView.setBoxSelectCallback((box) -> dialSelected(node, box));
        }
        else {
            dialNodeDirect(node);
        }
    }

    private void dialSelected(TreeNode node, Box box){
        dialNode(node, box);
    }

    /**
     * Requires search to have run first, because adapter is read without a null check; an empty
     * key does nothing.
     */
    public void callByKey(String key){
        if(TextUtils.isEmpty(key)) {
            return;
        }
        // The first node whose number equals the key wins; for example, key 8001 dials the first
        // listed 8001 node when both an IM and a local entry carry it.
        for(TreeNode node : adapter.getData()) {
            if(key.equals(node.contact.getNumber())) {
                CallType ct = node.contact.getCallType();
                if(ct == CallType.phone || ct == CallType.pstn) {
                    mRootView.setBoxSelectCallback((box) -> dialFoundNode(node, box));
                }
                else {
                    dialNodeDirect(node);
                }
                return;
            }
        }

        // No listed node matches, so the raw key is dialed as a phone call once a Box is selected.
        mRootView.setBoxSelectCallback((box) -> dialNumberFrom(key, box));
    }

    private void dialFoundNode(TreeNode node, Box box){
        dialNode(node, box);
    }

    private void dialNumberFrom(String number, Box box){
        dialNumber(number, box);
    }

    private void dialNodeDirect(TreeNode node){
        SipManager.getInstance().callOut(node.contact.getRemoteBoxId()
                , node.contact.getName(), node.contact.getNumber(),
                node.contact.getCallType(), node.contact.getNumber95(), node.contact.getNumber95());
    }

    private void dialNode(TreeNode node, Box box){
        SipManager.getInstance().callOut(box.getUid()
                , node.contact.getName(), node.contact.getNumber(),
                node.contact.getCallType(), node.contact.getNumber95(), node.contact.getNumber95());
    }

    private void dialNumber(String number, Box box){
        // The number goes in the second, third and fifth argument positions with an empty last
        // argument, whereas the node calls pass number95 in both of the last two.
        SipManager.getInstance().callOut(box.getUid()
                , number, number, CallType.phone, number, "");
    }
}
