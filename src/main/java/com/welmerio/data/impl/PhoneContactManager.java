/*
 * Reads the phone's contacts on an io thread and builds three views of them: a sorted list, a tree
 * of TerminalNodes under one DepartmentNode root, and a map keyed by phone number. The list is
 * swapped in on the main thread, and a loadPhoneContact event is then posted under the
 * "recyclerviewactivity" tag so subscribers re-read it through getContacts. A load starts from
 * load(), from onLogin while the list is empty, from a granted contacts permission, and from the
 * content observer registered after that grant. Each load replaces the root and map objects rather
 * than changing them.
 */
package com.welmerio.data.impl;

import android.Manifest;
import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.welmerio.data.api.LocalDataSource;
import com.welmerio.domain.LoginResult;
import com.welmerio.ljqtree.DepartmentNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.ContactUtils;
import com.draleto.shihua.utils.SharedPrefs;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 本地手机通讯录
 */

public class PhoneContactManager extends BaseDataImpl implements LocalDataSource {
    /**
     * The same toast is shown whether the permission is denied once or denied with "never ask
     * again".
     */
    private String permissionHint = "为了应用的正常使用，请打开 读取联系人 权限";
    /**
     * Each load replaces this reference, and getContacts hands out the list itself, so holders of
     * an old reference keep seeing the old contacts.
     */
    protected List<PhoneContact> phoneContacts;
    private TreeNode rootNode;
    /**
     * Keyed by phone number, so when two contacts share a number, the one later in sorted order
     * overwrites the earlier one.
     */
    private Map<String, PhoneContact> contactsByPhone;

    public PhoneContactManager() {
        phoneContacts = new ArrayList<>();
        // This empty root is only visible before the first query, because every query builds and
        // installs a new root.
        rootNode = new DepartmentNode("手机联系人", 1, null);
        contactsByPhone = new HashMap<>();
    }

    @Override
    public void onLogout(){
        // Only the list and the current root's children are cleared; contactsByPhone keeps its
        // entries until the next load replaces it.
        phoneContacts.clear();
        rootNode.getChildren().clear();
    }

    @Override
    public void onLogin(LoginResult result) {
        SharedPrefs.getInstance().putString("login_phone", result.getTerminal().getPhone());
        // The query runs only when the list is empty. After onLogout has cleared the list, a later
        // login reloads it, while a login with contacts still held skips the query.
        if(phoneContacts.size() == 0){
            loadContacts();
        }
    }

    @Override
    public void load() {
        loadContacts();
    }

    /**
     * new Handler() binds to the looper of the thread that constructs this manager, so
     * construction must happen on a looper thread. Any change reloads the whole contact list.
     */
    public ContentObserver contactObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
             loadContacts();
        }
    };

    /**
     * 异步读取 手机联系人
     */
    @Override
    public void loadContacts() {
        // The source emits one list and never completes. An exception thrown inside subscribe
        // reaches the error consumer instead of onNext.
        Observable.create(new ObservableOnSubscribe<List<PhoneContact>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PhoneContact>> emitter) throws Exception {
                emitter.onNext(queryPhoneContacts());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PhoneContact>>() {
                    @Override
                    public void accept(List<PhoneContact> phoneContacts) throws Exception {
                        // The list is assigned on the main thread, so main-thread readers see
                        // either the old list or the new one, never a partly built one.
                        PhoneContactManager.this.phoneContacts = phoneContacts;
                        Message message = new Message();
                        // The event carries no payload; subscribers must fetch the data through
                        // getContacts, getRootNode or getContactMap.
                        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.loadPhoneContact, null);
                        EventBus.getDefault().post(message,"recyclerviewactivity");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The query failed; the previously loaded contacts stay in place.
                    }
                });
    }

    /**
     * Runs on the io thread. The new tree is filled before it replaces rootNode, so a reader sees
     * either the old tree or the full new one. contactsByPhone is likewise filled before it is
     * replaced.
     */
    private List<PhoneContact> queryPhoneContacts() {
        TreeNode rootNode = new DepartmentNode("手机联系人", 1, null);
        List<PhoneContact> contactVolist = new ArrayList<>();
        List<PhoneContact> phoneContacts = ContactUtils.getPhoneContacts();
        // Sorting before the loop gives the list and the tree children the same order, and decides
        // which contact wins a duplicate phone key in the map.
        AppUtils.sortIndexList(phoneContacts);
        Map<String, PhoneContact> contactsByPhone = new HashMap<>();
        for (PhoneContact vo : phoneContacts) {
            // The returned list is a new ArrayList holding the sorted contacts, separate from the
            // list ContactUtils returned.
            contactVolist.add(vo);
            rootNode.addChild(new TerminalNode(vo));
            contactsByPhone.put(vo.getPhone(), vo);
        }
        this.rootNode = rootNode;
        this.contactsByPhone = contactsByPhone;
        return contactVolist;
    }

    @Override
    public List<PhoneContact> getContacts() {
        return phoneContacts;
    }

    @Override
    public Map<String, PhoneContact> getContactMap() {
        return contactsByPhone;
    }

    @Override
    public TreeNode getRootNode() {
        return rootNode;
    }

    @Override
    public void requestContactPermission(final Activity activity) {
        // The activity is cast to FragmentActivity for RxPermissions, so passing any other
        // Activity type throws ClassCastException.
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission(){
            @Override
            public void onRequestPermissionSuccess() {
                // The observer is registered on the application context with notifyForDescendants
                // true, so a change anywhere under the contacts URI triggers a reload.
                activity.getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
                loadContacts();
            }

            @Override
            public void onRequestPermissionFailure(List<String> lackPermission) {
                ToastUtils.showLong(permissionHint);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> grantPermission) {
                ToastUtils.showLong(permissionHint);
            }
        },new RxPermissions((FragmentActivity) activity), com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler(), Manifest.permission.READ_CONTACTS);
    }
}
