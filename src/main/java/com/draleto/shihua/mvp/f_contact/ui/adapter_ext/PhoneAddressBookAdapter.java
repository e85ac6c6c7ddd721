/*
 * Lists the phone's address-book contacts with a button per contact that shows their status on the
 * server. Building the list happens in two steps. loadMobileStatuses sends every contact's phone
 * number to the server and copies the pending subscribe requests from the XMPP module. When the
 * reply comes back, onTextInput rebuilds the rows through buildItems, with the last keyword, if
 * any, still applied. buildItems turns each contact's status into an Action payload and button
 * look, and onItemClick reads that payload to open the add-friend screen in the right mode or the
 * user's detail page. bindData and the roster and subscribe events in handleMessage each start a
 * new load.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter_ext;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.MobileStatus;
import com.welmerio.domain.Terminal;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.common.SearchManager;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

/**
 * 手机联系人
 */

public class PhoneAddressBookAdapter extends RecyclerViewExtAdapter {
    /**
     * Set as each row's payload by buildItems and read back by onItemClick to choose what a tap
     * does.
     */
    private enum Action {
        none,
        invite,
        add,        //添加好友
        added,      //对方是好友
        waiting,     //等待同意
        accept,      //接受对方好友申请
        subscrib
    }

    /**
     * Keyed by phone number and refilled from each successful server reply; a contact whose phone
     * has no entry here gets no row at all.
     */
    Map<String, MobileStatus> mobileStatuses = new HashMap<>();
    /**
     * Keyed by terminal id; rebuilt from the provider on each status load.
     */
    Map<String, SubscribeStatus> subscribeStatuses = new HashMap<>();

    /**
     * The last search text, kept so that a status reload, which calls onTextInput(keyword), shows
     * the same filtered list again.
     */
    private String keyword;

    public PhoneAddressBookAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
        // The load is asynchronous, so rows appear only after the server replies.
        loadMobileStatuses();
    }

    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onTextInput(String text) {
        keyword = text;
        List<PhoneContact> items;
        // A null or empty keyword, as on the first load, lists every local contact; otherwise the
        // search results are used.
        if (TextUtils.isEmpty(text)) {
            items = DataManager.getInstance().getLocalData().getContacts();
        } else {
            SearchManager searchManager = SearchManager.getInstance();
            items = searchManager.searchPhoneContacts(text);
        }

        buildItems(items);
    }
    /**
     * 点击手机联系人列表内的子项,按状态进入添加好友或用户详情页面
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        final List<RecyclerViewExtDomain> items = getData();
        RecyclerViewExtDomain domain = items.get(position);
        TelInfo item = (TelInfo) domain.getData();
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return;
        }
        switch (action) {
            case invite:
                // The action type set on the TelInfo picks the add-friend screen's mode: the
                // subscrib and add actions both open it as subscribe, and accept opens it as
                // vertify.
                item.setActionType(TelInfo.ActionType.invite);
                AppendFriendActivity.launch(getActivity(), item);
                break;
            case subscrib:
                item.setActionType(TelInfo.ActionType.subscribe);
                AppendFriendActivity.launch(getActivity(), item);
                break;
            case add:
                item.setActionType(TelInfo.ActionType.subscribe);
                AppendFriendActivity.launch(getActivity(), item);
                break;
            case waiting:
            case added:
                if (item.getTerminal() != null) {
                    // The terminal id is used to find the contact's node in the IM contact tree;
                    // if the row has no terminal or no node is found, the tap does nothing.
                    TerminalNode node = DataManager.getInstance().getImContactData().getNodeByKey(item.getTerminal().getTid());
                    if (node != null) {
                        // The node is stored on DataManager before the detail screen starts, and
                        // no extras go into the intent.
                        DataManager.getInstance().setRootNode(node);
                        ArmsUtils.startActivity(new Intent(getActivity(), UserDetailActivity.class));
                    }
                }
                break;
            case accept:
                item.setActionType(TelInfo.ActionType.vertify);
                AppendFriendActivity.launch(getActivity(), item);
                break;
        }
    }

    @Override
    public void bindData(Object task) {
        // It reloads the statuses from the server instead of rebuilding the rows straight away.
        loadMobileStatuses();
    }

    /**
     * 根据通讯录中的手机号列表,匹配对应的通讯录用户。如果手机号对应的用户是用户,则可以添加,否则直接邀请
     */
    private void buildItems(List<PhoneContact> contacts) {
        List<RecyclerViewExtDomain> items = new ArrayList<>();
        int size = contacts.size();
        for (int i = 0; i < size; i++) {
            PhoneContact item = contacts.get(i);
            TelInfo ext = new TelInfo.TelInfoBuilder()
                    .withPhoneContact(item)
                    .build();

            MobileStatus state = mobileStatuses.get(item.getPhone());
            // A contact is shown only if the server returned a status for its phone.
            if (state == null) continue;

            int imageId = 0;
            // These defaults apply to any status string the switch doesn't list: invite action,
            // empty button text and gray text.
            Action action = Action.invite;
            String buttonText = "";

            int textColor = R.color.text_color_gray_6;
            switch (state.getStatus()) {
                case "friend":
                    action = Action.added;
                    buttonText = "已添加";
                    break;
                case "notInvite":
                    action = Action.invite;
                    buttonText = "邀请";
                    imageId = R.drawable.bg_btn_green;
                    textColor = R.color.text_color_white;
                    break;
                case "subs":
                case "invite":
                    action = Action.waiting;
                    buttonText = "等待同意";
                    break;
                case "notFriend":
                    action = Action.add;
                    buttonText = "添加";
                    imageId = R.drawable.bg_btn_green;
                    textColor = R.color.text_color_white;
                    break;
            }

            String url;
            // With no user info the contact isn't a registered user, so the phone number is used
            // as the remark and a fixed default avatar is shown.
            if (state.getInfo() == null) {
                ext.setRemark(item.getPhone());
                url = "http://www.default-avatar.example/1.jpg";
            } else {
                Terminal terminal = new Terminal();
                terminal.setUid(state.getInfo().getTerminalId())
                        .setNick(state.getInfo().getNick())
                        .setPhone(state.getPhone())
                        .setNumber95(state.getInfo().getNumber95())
                        .setIcon(state.getInfo().getIcon());
                ext.setTerminal(terminal);
                url = terminal.getAvatarUrl();

                // A pending subscribe request from this terminal overrides the status chosen
                // above. For example, a "friend" row with a matching request becomes accept with a
                // "接受" button and a green background, and its text color stays the one set by its
                // status.
                SubscribeStatus subscribeStatus = subscribeStatuses.get(terminal.getTid());
                if (subscribeStatus == null) {
                    ext.setTerminal(terminal);
                } else {
                    action = Action.accept;
                    buttonText = "接受";
                    imageId = R.drawable.bg_btn_green;

                    ext.setMessage(subscribeStatus.getInfo());
                    // The request message and a vCard built from the terminal's fields are stored
                    // on the TelInfo for the accept flow.
                    LocalVCard data = new LocalVCard(terminal.getTid(), url, terminal.getNick(), terminal.getPhone(), terminal.getNumber95());
                    ext.setLocalVCard(data);
                }
            }

            TabTextStyle.TabTextStyleBuilder btn= TabTextStyle.withLabel(buttonText).setTextColor(textColor);
            // An imageId of 0 means no status picked a background, so the button keeps its
            // default.
            if (imageId != 0) {
                btn.setBackground(imageId);
            }

            items.add(RecyclerViewExtDomain.newRow40(action)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setItemType(RecyclerItemType.universally_item_index_layout)
                    .setLeftIcon(TabTextStyle.withText(item.getName()).setTextSize(10).build())
                    .setBottomIcon(TabTextStyle.withLabel(item.getPhone()).build())
                    .setEndIcon(btn.build())
                    .setTitle(url)
                    .setData(ext)
                    .build()
                    .setTarget(item.getName())
                    .setNeedToPinyin(true) //需要提取拼音
            );
        }

        IIndexBarDataHelper mDecoration = new IndexBarDataHelperImpl();
        // convert works out each row's index data from its target, and fillInexTag then marks the
        // index tags over the list in its current order.
        mDecoration.convert(items);//数据源
        mDecoration.fillInexTag(items);

        // The rows are shown in the order of the contact list, and the re-sort is left to whoever
        // listens on the "ui_update_sort_pinyin" tag.
        setNewData(items);

        //重新排序
        EventBus.getDefault().post(new Message(), "ui_update_sort_pinyin");
    }

    private void loadMobileStatuses() {
        DataManager dataManager = DataManager.getInstance();
        final List<PhoneContact> phoneContactList = dataManager.getLocalData().getContacts();

        // The phone numbers go in the local contact order and are sent as one JSON array string.
        List<String> phones = new ArrayList<String>(phoneContactList.size());
        for (PhoneContact item: phoneContactList) {
            phones.add(item.getPhone());
        }

        // Without an XMPP module the previous subscribe statuses are kept as they are; with one,
        // the map is cleared first so requests that are gone disappear. A later entry with the
        // same terminal id replaces an earlier one.
        if (getXmppModule() != null) {
            subscribeStatuses.clear();
            for (SubscribeStatus item : getXmppModule().getSubscribeStatuses()) {
                subscribeStatuses.put(item.getTid(), item);
            }
        }

        appComponent
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .getMobileStatus(ApiParams.buildCommonStrRefParams(JSON.toJSONString(phones)))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread()) //操作ui一定要放到主线程中
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        handleStatusResult((BaseJson) o);
                    }

                    public void handleStatusResult(BaseJson<List<MobileStatus>> result) {
                        if (result.isSuccess()) {
                            List<MobileStatus> data = result.getResult();
                            // If two phones repeat in the reply, the last entry wins. On an
                            // unsuccessful result the old map and rows stay unchanged.
                            mobileStatuses.clear();
                            for (MobileStatus item : data) {
                                mobileStatuses.put(item.getPhone(), item);
                            }

                            onTextInput(keyword);
                        }
                    }
                });
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        // All four event types do the same reload. The missing break only falls into the empty
        // default, so it changes nothing.
        switch (event.getType()) {
            case subscribe:
            case roster:
            case subscribe_contact:
            case added:
                bindData(null);
            default:
        }
    }
}
