/*
 * Holds one instance of each data source in a map keyed by DataType and is the single entry point
 * to them: the typed getters cast a map entry to its interface, and the alias getters forward to
 * those. Lifecycle calls fan out over the map in insertion order. loadAllAsync loads every source
 * on an io thread and then starts the modules on the main thread, onLogin passes the result to
 * each source before starting the modules, and onLogout releases the modules before clearing the
 * sources. The person lookups try visible roster contacts, then enterprise employees, then stored
 * public user info, and fall back to ContactInfo.UNKNOWN. fetchUserInfo refreshes a roster buddy
 * from the server and broadcasts the change.
 */
package com.welmerio.data;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import analytics.core.Analytics;

import com.welmerio.data.api.CommonDataSource;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.data.api.LocalDataSource;
import com.welmerio.data.impl.BaseDataImpl;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.data.impl.EnterpriseDataImpl;
import com.welmerio.data.impl.GroupDataImpl;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.data.impl.PhoneContactManager;
import com.welmerio.data.impl.RosterManager;
import com.welmerio.domain.Box;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.domain.LoginResult;
import com.welmerio.im.bean.Buddy;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.ContactInfo;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_common.model.api.CallbackObserver;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.model.common.CallRecordManager;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 包含所有公用的数据到
 */
public class DataManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager;
     * without it, another thread could see a non-null reference before initDataSources has filled
     * the map.
     */
    private static volatile DataManager instance;
    /**
     * userId and rootNode are only stored and returned here; no other code in DataManager reads
     * them.
     */
    private String userId;
    private TreeNode rootNode;


    public CallRecord  lastCallRecord;
    /**
     * LinkedHashMap keeps the put order, so load, onLogin and onLogout visit common, enterprise,
     * group, imcontact and local in that order; EnterpriseDataImpl.getBox and
     * GroupDataImpl.loadGroupsFromServer read the common data, which is handled first.
     */
    private Map<DataType, BaseDataImpl> dataSourceMap = new LinkedHashMap<>();

    private DataManager() {
    }
    /**
     * @return 返回单例对象
     */
    public static DataManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building a manager.
        if(instance == null){
            synchronized (DataManager.class){
                if(instance == null){
                    DataManager manager = new DataManager();
                    // The data sources are put in before the instance is published to any thread.
                    manager.initDataSources();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Each getter casts its entry to the interface that entry's class implements, so a key paired
     * with the wrong class here makes that getter throw ClassCastException.
     */
    private void initDataSources() {
        dataSourceMap.put(DataType.common ,new CommonDataImpl());
        dataSourceMap.put(DataType.enterprise ,new EnterpriseDataImpl());
        dataSourceMap.put(DataType.group ,new GroupDataImpl());
        dataSourceMap.put(DataType.imcontact, new RosterManager());
        dataSourceMap.put(DataType.local ,new PhoneContactManager());
    }

    /**
     * These are the keys of dataSourceMap; the order of the puts in initDataSources, not this
     * declaration order, sets the iteration order.
     */
    public enum DataType {
        common,
        enterprise,
        group,
        imcontact,
        local
    }

    /**
     * For a logged-in session, asks the XMPP service of each box in the common data to reconnect,
     * skipping boxes that have no service, then registers the SIP accounts again; when not logged
     * in it does nothing.
     */
    public void disconnectBoxes(){
        if(LoginSession.getInstance().isLoggedIn()){
            List<Box> boxes = getCommonData().getBoxes();
            for(Box box : boxes){
                XmppService service = ModuleManager.getInstance().getXmppByUid(box.getUid());
                if (service == null)
                    continue;
                service.reconnect();
            }
            SipManager.getInstance().registerAccounts();
        }
    }

    /**
     * The map is filled before the instance is published, so these getters always find their
     * entry.
     */
    public ImContactDataSource getImContactData(){
        return (ImContactDataSource) dataSourceMap.get(DataType.imcontact);
    }
    public EnterpriseDataSource getEnterpriseData(){
        return (EnterpriseDataSource) dataSourceMap.get(DataType.enterprise);
    }

    public LocalDataSource getLocalData(){
        return (LocalDataSource) dataSourceMap.get(DataType.local);
    }

    public CommonDataSource getCommonData(){
        return (CommonDataSource) dataSourceMap.get(DataType.common);
    }

    // The getters below hand out the same data sources under the names their callers use.
    public ImContactDataSource getContactTree(){
        return getImContactData();
    }

    public ImContactDataSource getCustomerRepository(){
        return getImContactData();
    }

    public EnterpriseDataSource getBoxManager(){
        return getEnterpriseData();
    }

    public EnterpriseDataSource getEmployeeRepository(){
        return getEnterpriseData();
    }

    public GroupDataSource getGroupManager(){
        return getGroupData();
    }

    public GroupDataSource getGroupDataSource(){
        return getGroupData();
    }

    public CommonDataSource getUserDataSource(){
        return getCommonData();
    }

    /**
     * 异步装载
     */
    public void loadAllAsync(){
        // Each source's load runs in turn on an io thread, and only after all of them return is
        // "ok" emitted and the modules started on the main thread. If any load throws, the later
        // sources are not loaded, initModules is skipped and the error is only printed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                for(Iterator<BaseDataImpl> itor = dataSourceMap.values().iterator();itor.hasNext();){
                    BaseDataImpl dataSource = itor.next();
                    dataSource.load();
                }
                emitter.onNext("ok");
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ModuleManager.getInstance().initModules();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * The sources get the login result before initModules, so the modules start against the new
     * session's data.
     */
    public void onLogin(LoginResult loginResult){
        for(BaseDataImpl dataSource : dataSourceMap.values()){
            dataSource.onLogin(loginResult);
        }
        ModuleManager.getInstance().initModules();
    }

    /**
     * This is the reverse of onLogin: the modules are released first, while the sources still hold
     * the session data, and only then are the sources cleared.
     */
    public void onLogout(){
        ModuleManager.getInstance().releaseModules();
        for(BaseDataImpl dataSource : dataSourceMap.values()){
            dataSource.onLogout();
        }
    }

    /**
     * A tid that is not a decimal number finds no employee.
     */
    private Employee findEmployee(String tid){
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text such
            // as "12a", and that case returns null instead of propagating.
            return EnterpriseRepository.getInstance().findEmployee(Long.parseLong(tid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 获取联系人信息，不含外部联系人
     */
    public ContactInfo getPersonInfo(String tid){
        // A roster node counts only when its buddy is marked needShow. Otherwise the lookup falls
        // through to an enterprise employee and then to a stored UserInfo that is public, so a tid
        // that is hidden in the roster and is not an employee resolves from the database or to
        // UNKNOWN.
        TerminalNode node = DataManager.getInstance().getImContactData().getNodeByKey(tid);
        if(node != null) {
            Buddy buddy = node.getBuddy();
            if (buddy != null && buddy.needShow())
                return ContactInfo.fromBuddy(buddy);
        }

        Employee employee = findEmployee(tid);
        if(employee != null)
            return ContactInfo.fromEmployee(employee);

        UserInfo userInfo = DbService.getUserInfo(tid);
        if(userInfo != null && userInfo.isPublic())
            return ContactInfo.fromUserInfo(userInfo);

        return ContactInfo.UNKNOWN;
    }

    /**
     * 外部联系人
     */
    public ContactInfo getPersonInfoOrContact(String phone){
        // The phone is first tried as a tid. Local contacts then need
        // an exact string match, so "138 0000" will not match "1380000".
        ContactInfo personInfo = getPersonInfo(phone);
        // Any match from getPersonInfo wins before the phone book is scanned.
        if(!personInfo.equals(ContactInfo.UNKNOWN))
            return personInfo;

        // This is a linear scan of the local contacts, and the first contact whose phone string is
        // equal wins.
        List<PhoneContact> contacts = DataManager.getInstance().getLocalData().getContacts();
        for(PhoneContact contact : contacts){
            if(contact.getPhone().equals(phone))
                return ContactInfo.fromPhoneContact(contact);
        }
        return ContactInfo.UNKNOWN;
    }

    /**
     * 尽可能显示联系人名字
     */
    public String getMemberDisplayName(GroupMember member){
        // The name is chosen in this order: the visible roster name, the group card, the
        // employee's show name, and last the member's nick.
        TerminalNode node = getImContactData().getNodeByKey(member.getTid());
        if(node != null){
            Buddy buddy = node.getBuddy();
            if(buddy != null && buddy.needShow())
                return node.getName();
        }

        if(!TextUtils.isEmpty(member.getGroupCard()))
            return member.getGroupCard();

        // The group id is turned into decimal text to match the number keys of the group index.
        // The employee is only looked up when this group is held locally, and the lookup goes by
        // the member's tid alone, not by group.
        Group group = getGroupData().findGroup(member.getGroupId() + "");
        if(group != null){
            Employee employee = findEmployee(member.getTid()+"");
            if(employee != null)
                return employee.getShowName();
        }

        return member.getNick();
    }

    public GroupDataSource getGroupData(){
        return (GroupDataSource) dataSourceMap.get(DataType.group);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public TreeNode getRootNode() {
        return rootNode;
    }

    public void setRootNode(TreeNode rootNode) {
        this.rootNode = rootNode;
    }

    /**
     * 从服务器获取95，更新名称 与 头像
     */
    public String getNumber95(String tid){
        // A cached entry returns its number at once. Otherwise a server fetch starts and "" is
        // returned now; the fetched number reaches the buddy and the listeners through
        // fetchUserInfo, not through this return value.
        UserInfo userInfo = DbService.getUserInfo(tid);
        if(userInfo != null){
            return userInfo.getNumber95();
        }else{
            fetchUserInfo(tid);
        }
        return "";
    }

    @SuppressLint("CheckResult")
    public void fetchUserInfo(final String tid){
        // On success, the roster buddy for this tid, if there is one, takes the new avatar and
        // number, and the change is broadcast whether or not a node exists; nothing here writes
        // the user info to DbService.
        Observable<UserInfo> observable = RemoteApi.getInstance().getUserInfo(tid);
        observable.subscribe(new CallbackObserver<UserInfo>(new ResponseCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                TerminalNode node = getInstance().getImContactData().getNodeByKey(tid);
                if(node != null){
                    Buddy buddy = node.getBuddy();
                    buddy.setAvatarUrl(userInfo.getAvatarUrl());
                    buddy.setNumber95(userInfo.getNumber95());
                }
                postUserInfoChange(userInfo);
            }
        }));
    }

    /**
     * 通知聊天列表更新名字与头像
     */
    private void postUserInfoChange(UserInfo userInfo) {
        // The event rides in the Message's obj under the recyclerviewactivity tag, which
        // CommonDataImpl and GroupDataImpl also post to, so subscribers tell the events apart by
        // EventType.
        Message msg = new Message();
        msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.user_info_change,userInfo);
        EventBus.getDefault().post(msg, "recyclerviewactivity");
        Analytics.start("updateUserInfo").log("user_info_change");
    }

    /**
     * Copies each UserInfo field by field into a new CallRecord, with the phone becoming the
     * number, hands the whole batch to CallRecordManager.syncRecords, and then posts
     * UI_MESSAGE_FRAGMENT_UPDATE_DATA. An empty list still syncs an empty batch and posts.
     */
    public void saveUserInfoAsCallRecords(List<UserInfo> newList){
        List<CallRecord> recordList = new ArrayList<>();
        CallRecordManager manager = CallRecordManager.getInstance();
        for(UserInfo info : newList){
            CallRecord record = new CallRecord();
            record.setName(info.getName());
            record.setAvatar(info.getAvatarUrl());
            record.setNumber95(info.getNumber95());
            record.setTid(info.getTid());
            record.setNumber(info.getPhone());
            recordList.add(record);
        }
        manager.syncRecords(recordList);
        EventBus.getDefault().post("userInfoList", "UI_MESSAGE_FRAGMENT_UPDATE_DATA");
    }


}
