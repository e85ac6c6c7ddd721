/*
 * Drives a buddy search screen: a header input searches phone contacts by number as the user
 * types, and each result row carries an Action that decides what a tap does. Typing runs
 * searchAsync, which builds rows off the main thread from local contacts, roster nodes and pending
 * subscription requests, then replaces the list. The header's search button goes through
 * onSearchClicked, which tries the roster first, then rows already shown, and finally a server
 * lookup. Screens opened from here get a TelInfo whose action type is set beforehand, and a
 * subscribe_contact event re-runs the current search.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.utils.FormatUtils;
import com.draleto.shihua.utils.ResUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.jivesoftware.smack.roster.packet.RosterPacket;

public class SearchBuddyAdapter extends RecyclerViewAdapter {

    /**
     * Holds the running search so that each new keyword disposes the previous one, and an older,
     * slower search cannot overwrite newer results.
     */
    Disposable searchDisposable;
    /**
     * Static and used once: createHeaderView copies it into the input and clears it, so it must be
     * set before initView.
     */
    public static String presetKeyword;

    /**
     * Stored as each row's payload; onItemClick switches on it to pick the follow-up screen.
     */
    private enum Action {
        none , invite ,add, added, waiting,subscrib
    }

    /**
     * Created in createHeaderView, so searchFromInput and the listeners work only after initView
     * has run.
     */
    private EditText searchInput;

    public SearchBuddyAdapter(List<RecyclerViewDomain> list) {
        super(list);
    }

    @Override
    public void initView() {
        addHeaderView(createHeaderView());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        RecyclerViewDomain domain = (RecyclerViewDomain) adapter.getData().get(position);
        // Rows whose data is not a TelInfo do nothing on tap.
        if(!(domain.getData() instanceof TelInfo) )
            return;
        TelInfo telInfo = (TelInfo) domain.getData();
        Action action = (Action) domain.getPayload();
        // Each action sets the TelInfo action type the next screen uses. invite queries the server
        // first, add opens the add screen as a subscribe request, subscrib opens it to verify a
        // received request, added opens the detail screen, and waiting does nothing.
        switch (action){
            case invite:
                telInfo.setActionType(TelInfo.ActionType.invite);
                lookupContact(telInfo);
                break;
            case add:
                telInfo.setActionType(TelInfo.ActionType.subscribe);
                openAppendFriend(telInfo);
                break;
            case subscrib:
                telInfo.setActionType(TelInfo.ActionType.vertify);
                openAppendFriend(telInfo);
                break;
            case added:
                openUserDetail(telInfo);
                break;
            case waiting:
                break;

        }
    }

    public void searchFromInput() {
        String search =  searchInput.getText().toString().trim();
        // An empty or blank input keeps the current list.
        if(!TextUtils.isEmpty(search)){
            searchAsync(search);
        }
    }

    private View createHeaderView() {
        View headView = activity.getLayoutInflater().inflate(R.layout.item_page_new_buddy_head, null, false);
        searchInput = headView.findViewById(R.id.tv_subtitle);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a search; clearing the field leaves the last results
                // on screen.
                String search = editable.toString().trim();
                if(!TextUtils.isEmpty(search)){
                    searchAsync(search);
                }
            }
        });
        searchInput.setVisibility(View.VISIBLE);
        headView.findViewById(R.id.linearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = searchInput.getText().toString().trim();
                onSearchClicked(number);
            }
        });
        // setText fires the watcher above, so a preset keyword starts a search at once. The cursor
        // moves to the end, and the keyword is cleared so a later header starts empty.
        if(!TextUtils.isEmpty(presetKeyword)){
            searchInput.setText(presetKeyword);
            searchInput.setSelection(presetKeyword.length());
            presetKeyword = null;
        }
        return headView;
    }

    public void onSearchClicked(String number){
        // A roster match decides directly: both or to opens the detail screen, and any other
        // roster state opens the add screen.
        RecyclerViewDomain domain = createNodeDomain(number);
        TelInfo telInfo;
        if(domain!=null) {
            telInfo = (TelInfo) domain.getData();
            if (telInfo.getBuddy().getItemType() == RosterPacket.ItemType.both
                    || telInfo.getBuddy().getItemType() == RosterPacket.ItemType.to)
                openUserDetail(telInfo);
            else
                openAppendFriend(telInfo);
        }else{
            // Without a roster node, a shown row whose contact or buddy phone equals the number is
            // reused with its remark overwritten. Otherwise a new TelInfo holds the number as its
            // remark.
            domain = findExistingDomain(number);
            if(domain == null) {
                telInfo = new TelInfo.TelInfoBuilder().withRemark(number).build();
            }else {
                telInfo = (TelInfo) domain.getData();
                telInfo.setRemark(number);
            }
            // Only a TelInfo with a buddy goes to the detail screen; the rest is checked against
            // the server by lookupContact.
            if(telInfo.getBuddy() != null)
                openUserDetail(telInfo);
            else
                lookupContact(telInfo);   //查询
        }
    }

    /**
     * Looks up the remark on the server. A known terminal, or a remark that passes RegexUtils.isMobileSimple, opens the
     * add screen; anything else only shows a toast.
     */
    protected void lookupContact(TelInfo telInfo){
        RemoteApi.getInstance()
                .loadTelInfo(telInfo.getRemark())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {

                    @Override
                    public void onNext(Object data) {
                        handleResult((TelInfo) data);
                    }

                    public void handleResult(TelInfo result) {
                        if(result.getTerminal() != null){
                            openAppendFriend(result);
                        }else {
                            if(RegexUtils.isMobileSimple(result.getRemark())) {
                                openAppendFriend(result);
                            }else {
                                showToast("请输入正确的手机号码/"+ ResUtils.getAppTitle());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go to the shared error handler first and are then printed.
                        super.onError(t);
                        t.printStackTrace();
                    }
                });
    }



    public RecyclerViewDomain createNodeDomain(String phone){

        // Returns null when the number has no roster node, which onSearchClicked treats as the
        // signal to fall back.
        TerminalNode node = DataManager.getInstance().getImContactData().findNode(phone);

        RecyclerItemType itemType = RecyclerItemType.image_title_detail_subtitle;
        Action action = Action.invite;
        if(node != null) {
            String actionTitle = "加好友";
            TelInfo telInfo = new TelInfo.TelInfoBuilder().build();
            telInfo.setBuddy(node.getBuddy());
            // Maps roster state to a row: both or to gives added. from or none gives waiting while
            // the request is pending, otherwise add with the add-button layout. Any other item
            // type keeps the invite defaults.
            switch (node.getBuddy().getItemType()){
                case both:
                case to:
                    actionTitle = "已添加";
                    itemType = RecyclerItemType.image_title_detail_subtitle;
                    action = Action.added;
                    break;
                case from:
                case none:
                    if(node.getBuddy().getStatus().getIsPending()) {
                        actionTitle = "等待同意";
                        itemType = RecyclerItemType.image_title_detail_subtitle;
                        action = Action.waiting;
                    }else {
                        actionTitle = "加好友";
                        itemType = RecyclerItemType.item_book_add_image_title_detail_subtitle;
                        action = Action.add;
                    }
                    break;
            }
            String icon = node.getBuddy().getAvatarUrl();
            return new RecyclerViewDomain.RecyclerViewDomainBuilder(itemType, action)
                    .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                    .withTitle(node.getName())
                    .withSubtitle(phone)
                    .withHint(actionTitle)
                    .withRightText(icon)
                    .withData(telInfo)
                    .build();
        }
        return null;
    }

    public RecyclerViewDomain findExistingDomain(String searchNumber){
        // Matches the whole number exactly, unlike the substring match in buildSearchResults, and
        // returns the first matching row.
        for (RecyclerViewDomain domain : (List<RecyclerViewDomain>) getData()) {
            if(!(domain.getData() instanceof TelInfo)) continue;
            TelInfo telInfo = (TelInfo) domain.getData();
            if(telInfo.getPhoneContact() != null && searchNumber.equals(telInfo.getPhoneContact().getPhone())){
                return domain;
            }
            if(telInfo.getBuddy() != null && searchNumber.equals(telInfo.getBuddy().getPhone())){
                return domain;
            }
        }
        return null;
    }

    private void searchAsync(final String keyword){
        if(searchDisposable!=null)
            searchDisposable.dispose();
        // The list is built on the io scheduler and applied with setNewData on the main thread;
        // errors are only printed.
        searchDisposable = Observable.create(new ObservableOnSubscribe<List<RecyclerViewDomain>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RecyclerViewDomain>> emitter) throws Exception {
                emitter.onNext(buildSearchResults(keyword));
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        applyResults((List<RecyclerViewDomain>) o);
                    }

                    public void applyResults(List<RecyclerViewDomain> list) throws Exception {
                        setNewData(list);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }



    // 按号码筛选通讯录联系人并生成结果列表
    private List<RecyclerViewDomain> buildSearchResults(String keyword){
        List<RecyclerViewDomain> list = new ArrayList<>();
        // An empty keyword yields an empty list, without even the leading blank row.
        if(keyword.length() == 0) return list;
        // Each subscription status first gets its user info from the database, so the per-contact
        // loop below can match it by phone.
        for (SubscribeStatus status:getXmppManager().getSubscribeStatuses()){
            status.setUserInfo(DbService.getUserInfo(status.getTid()));
        }
        // The blank row sits first, so list.size() != 1 below adds a divider before every contact
        // row but the first, e.g. two matches give blank, X, divider, Z.
        list.add(createBlankDomain());
        List<PhoneContact> phones = DataManager.getInstance().getLocalData().getPhoneContacts();
        for (PhoneContact phone:phones) {
            // Substring match on the contact's number, e.g. keyword 138 matches both 13800000000
            // and 01380000000.
            if(phone.getPhone().contains(keyword)){
                TelInfo telInfo = new TelInfo.TelInfoBuilder()
                        .withPhoneContact(phone)
                        .build();
                String actionTitle = "加好友";
                String icon = "http://www.avatar.example/1.jpg";
                RecyclerItemType itemType = RecyclerItemType.image_title_detail_subtitle;
                Action action = Action.invite;
                TerminalNode node = DataManager.getInstance().getImContactData().findNode(phone.getPhone());
                // Uses the same roster-state mapping as createNodeDomain, but the avatar replaces
                // the default icon only when a node exists.
                if(node != null) {
                    telInfo.setBuddy(node.getBuddy());
                    switch (node.getBuddy().getItemType()){
                        case both:
                        case to:
                            actionTitle = "已添加";
                            itemType = RecyclerItemType.image_title_detail_subtitle;
                            action = Action.added;
                            break;
                        case from:
                        case none:
                            if(node.getBuddy().getStatus().getIsPending()) {
                                actionTitle = "等待同意";
                                itemType = RecyclerItemType.image_title_detail_subtitle;
                                action = Action.waiting;
                            }else {
                                actionTitle = "加好友";
                                itemType = RecyclerItemType.item_book_add_image_title_detail_subtitle;
                                action = Action.add;
                            }
                            break;
                    }

                    icon = node.getBuddy().getAvatarUrl();
                }else {
                    // Contacts outside the roster keep the invite action with the add layout and
                    // store their number as remark, so a tap sends it to lookupContact.
                    telInfo.setRemark(phone.getPhone());
                    itemType = RecyclerItemType.item_book_add_image_title_detail_subtitle;
                }

                // A subscription status whose user phone equals this contact's number overrides
                // the row: it becomes a subscrib row titled with the status action name, carrying
                // a vCard, the request message and an icon built from the tid and icon path. Only
                // the first match counts.
                for (SubscribeStatus status:getXmppManager().getSubscribeStatuses()){
                    UserInfo userInfo = status.getUserInfo();
                    // Statuses whose user info was not found are skipped.
                    if(userInfo == null || !userInfo.getPhone().equals(phone.getPhone())) continue;
                    LocalVCard vCard = new LocalVCard(userInfo.getTid(),userInfo.getIcon(),userInfo.getName(),userInfo.getPhone(),userInfo.getNumber95());
                    actionTitle = status.getAction().name();
                    action = Action.subscrib;
                    itemType = RecyclerItemType.item_book_add_image_title_detail_subtitle;
                    telInfo.setLocalVCard(vCard);
                    telInfo.setActionType(TelInfo.ActionType.vertify);
                    telInfo.setMessage(status.getInfo());
                    icon = FormatUtils.buildUrlWithPath(""+telInfo.getLocalVCard().getTid(),telInfo.getLocalVCard().getIcon());
                    break;
                }

                if(list.size()!=1)
                    list.add(createLineDomain());
                RecyclerViewDomain domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(itemType, action)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withTitle(phone.getName())
                        .withSubtitle(phone.getPhone())
                        .withHint(actionTitle)
                        .withRightText(icon)
                        .withData(telInfo)
                        .build();
                list.add(domain);
            }
        }
        return list;
    }

    public void openAppendFriend(TelInfo info){
        // Hands the TelInfo, with whatever action type was set on it, to
        // AppendFriendActivity.launch.
        AppendFriendActivity.launch(activity, info);
    }

    public void openUserDetail(TelInfo info){
        // Sets DataManager's root node to the buddy's roster node, found by tid, before starting
        // the detail screen, so info must hold a buddy.
        DataManager.getInstance().setRootNode(DataManager.getInstance().getImContactData().findNode(info.getBuddy().getTid()));
        com.jess.arms.utils.ArmsUtils.startActivity(new Intent(activity,UserDetailActivity.class));
    }

    @Override
    public void onMessage(Message msg) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        // Only subscribe_contact events count. They re-run the search for the current input so
        // rows pick up changed subscription states.
        if (event.getType() != RecyclerViewEventBus.EventType.subscribe_contact) {
            return;
        }
        searchFromInput();
    }


}
