/*
 * Builds and drives the main contact list. bindData assembles fixed shortcut rows (new friends
 * with an unread badge, an optional team row, an optional enterprise row and a groups row), then
 * adds one row per visible buddy. It passes the list through the index-bar helper for pinyin and
 * index tags before replacing the adapter data. Each row's payload is an Action that onItemClick
 * and onItemLongClick switch on to open screens or offer buddy deletion. handleMessage rebuilds
 * everything for roster, remark and user-info events, but presence events only patch the online
 * marker of matching rows.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter_ext;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.CommonDataSource;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.im.bean.Buddy;
import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.mcxtzhang.indexlib.IndexBar.helper.IIndexBarDataHelper;
import com.mcxtzhang.indexlib.IndexBar.helper.IndexBarDataHelperImpl;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_contact.ui.MyGroupActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_workbench.ui.activity.WorkbenchGuidePagesActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Presence;
import org.simple.eventbus.EventBus;

public class ContactAdapter extends RecyclerViewExtAdapter implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * The given list goes to the base adapter; bindData later replaces it wholesale through
     * setNewData.
     */
    public ContactAdapter(List<RecyclerViewExtDomain> dataList) {
        super(dataList);
    }

    /**
     * Returns true for every row, so the long press counts as consumed even for rows without a
     * payload; only buddy rows open a confirmation dialog.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        final RecyclerViewExtDomain domain = getData().get(position);
        // The payload is the Action passed to newRow40 when bindData built the row; rows carrying
        // none stop here.
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return true;
        }
        switch (action) {
            case buddy:
                // Deletion runs only from the positive-button callback; the negative button has no
                // callback, so dismissing changes nothing.
                new MaterialDialog.Builder(mContext)
                        .content("")
                        .positiveText("")
                        .negativeText("")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // domain is final so this callback can still read it after the
                                // dialog opens; its data is the Buddy attached with setData in
                                // bindData.
                                Buddy buddy = (Buddy) domain.getData();
                                SubscriptionManager xmppModule = getXmppModule();
                                // The contact is removed through the subscription manager only
                                // when getXmppModule returns one, but the buddy's last-message
                                // record and stored messages are deleted locally either way.
                                if (xmppModule != null) {
                                    xmppModule.deleteContact(xmppModule.findJid(buddy.getTid()));
                                }
                                DbService.deleteMessageLast(buddy.getStrJid());
                                DbService.deleteMessagesByJid(buddy.getStrJid());
                                // A chat_message_last event posted under the recyclerviewactivity
                                // tag tells subscribers of that tag that this buddy's messages are
                                // gone.
                                Message m = new Message();
                                m.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
                                EventBus.getDefault().post(m, "recyclerviewactivity");
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Registers this adapter as its own long-click listener; without this call the long-press
     * handling above is never wired up.
     */
    @Override
    public void onAttached() {
        setOnItemLongClickListener(this);
    }

    /**
     * Base click handling runs first, then the row's Action picks the screen to open; rows without
     * a payload, or with none, do nothing more.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        super.onItemClick(adapter, v, position);
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return;
        }
        switch (action) {
            case invite:
                // Request code 1 lets the calling activity receive the result of the new-buddy
                // page.
                RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.newbuddy);
                break;
            case group:
                MyGroupActivity.start(getActivity());
                break;
            case team:
                ArmsUtils.startActivity(new Intent(getActivity(), WorkbenchGuidePagesActivity.class));
                break;
            case enterprise:
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.enterprise_contact);
                break;
            case buddy:
                // The intent carries no extras; the selected buddy reaches UserDetailActivity only
                // as the contact tree node for its tid, stored as DataManager's root node, so that
                // node must be set before the activity starts.
                Buddy buddy = (Buddy) domain.getData();
                TerminalNode terminalNode = DataManager.getInstance().getImContactData().getNodeByKey(buddy.getTid());
                DataManager.getInstance().setRootNode(terminalNode);
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                ArmsUtils.startActivity(intent);
                break;
        }
    }

    @Override
    public void bindData(Object param) {
        ImContactDataSource imContactDataSource = DataManager.getInstance().getImContactData();
        List<RecyclerViewExtDomain> dataList = new ArrayList<>();

        // count stays null unless the unread count is positive, and values above 99 are capped:
        // 150 gives 99, 42 stays 42, and 0 leaves no badge number.
        Integer count = null;
        // Any exception while getting the connection or its unread count is caught and ignored,
        // leaving count null.
        try {
            int _count = ModuleManager.getInstance().getXmppConnection().getUnreadCount();
            if (_count > 0) {
                count = _count;
                if (count > 99) {
                    count = 99;
                }
            }
        } catch (Exception e) {
        }

        // 新的朋友
        dataList.add(RecyclerViewExtDomain.newRow40(Action.invite)
                .setItemType(RecyclerItemType.universally_item_index_layout)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.contacts_new_friends)
                .setEndIcon(TabTextStyle.of(activity.getString(R.string.contact_invite_title)).build())
                .setBadgeCount(count)
                .build()
                .setNeedToPinyin(false)
                .withIndexTag(""));

        // The team row is added only when FlavorUtils reports teams as enabled.
        if (FlavorUtils.isTeamEnabled()) {
            dataList.add(RecyclerViewExtDomain.newRow40(Action.team)
                    .setItemType(RecyclerItemType.universally_item_index_layout)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setMarginTop(R.drawable.contacts_create_my_team)
                    .setEndIcon(TabTextStyle.of(activity.getString(R.string.create_team_title)).build())
                    .build()
                    .setNeedToPinyin(false)
                    .withIndexTag(""));
        }

        // Both conditions must hold: the ShihuaB flavor check and a non-null, non-empty enterprise
        // list from the common data source.
        if (FlavorUtils.isShihuaB()) {
            CommonDataSource commonData = DataManager.getInstance().getCommonData();
            if (commonData.getEnterprises() != null && commonData.getEnterprises().size() != 0) {
                // 有企业时才显示我的企业
                dataList.add(RecyclerViewExtDomain.newRow40(Action.enterprise)
                        .setItemType(RecyclerItemType.universally_item_index_layout)
                        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                        .setMarginTop(R.drawable.contacts_enterprise)
                        .setEndIcon(TabTextStyle.of("")
                                .build())
                        .build()
                        .setNeedToPinyin(false)
                        .withIndexTag(""));
            }
        }

        // The groups row is always added; like the other fixed rows it has needToPinyin false and
        // an empty index tag, unlike buddy rows, whose tags come from their names.
        dataList.add(RecyclerViewExtDomain.newRow40(Action.group)
                .setItemType(RecyclerItemType.universally_item_index_layout)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.contacts_my_groups)
                .setEndIcon(TabTextStyle.of("")
                        .build())
                .build()
                .setNeedToPinyin(false)
                .withIndexTag(""));

        // Buddy rows follow in the data source's order; null entries and buddies whose needShow
        // returns false are skipped.
        List<Buddy> buddies = DataManager.getInstance().getImContactData().getBuddies();
        for (int i = 0; i < buddies.size(); i++) {
            Buddy buddy = buddies.get(i);
            if (buddy == null || !buddy.needShow()) continue;

            // A buddy gets the check_part accessory only when a presence exists for its tid and
            // has type available; any other presence, or none, gives no accessory.
            RecyclerViewExtDomain.AccessoryType accessoryType = RecyclerViewExtDomain.AccessoryType.none;
            Presence presence = imContactDataSource.getPresence(buddy.getTid());
            if (presence != null && presence.getType() == Presence.Type.available) {
                accessoryType = RecyclerViewExtDomain.AccessoryType.check_part;
            }
            // The avatar URL goes into the title slot and the name into the end icon. The name is
            // also the pinyin target, and the Buddy itself is the row data that the click handlers
            // cast back.
            dataList.add(RecyclerViewExtDomain.newRow40(Action.buddy)
                    .setItemType(RecyclerItemType.universally_item_index_layout)
                    .setAccessoryType(accessoryType)
                    .setTitle(buddy.getAvatarUrl())
                    .setEndIcon(TabTextStyle.of(buddy.getName())
                            .build())
                    .setData(buddy)
                    .build()
                    .setNeedToPinyin(true)
                    .setTarget(buddy.getName()));
        }

        // Pinyin conversion and index tagging run on the full list before setNewData, so the
        // adapter receives rows that are already tagged.
        IIndexBarDataHelper dataHelper = new IndexBarDataHelperImpl();
        dataHelper.convert(dataList);
        dataHelper.fillInexTag(dataList);
        setNewData(dataList);

        // An empty Message is posted on the ui_update_sort_pinyin tag only after the new rows are
        // set, so subscribers to that tag see the rebuilt list.
        EventBus.getDefault().post(new Message(), "ui_update_sort_pinyin");
    }

    /**
     * msg.obj must be a RecyclerViewEventBus or the cast throws; event types not listed below fall
     * through the switch and change nothing.
     */
    @Override
    public void handleMessage(Message msg) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        switch (event.getType()) {
            case roster:
            case remark:
            // These three types rebuild every row through bindData, which also re-reads presence
            // and the unread count.
            case user_info_change: {
                this.bindData(null);
            }
            break;
            // Presence events avoid a rebuild: the event data is a buddy tid, and each row whose
            // Buddy has that tid gets its accessory recomputed and is redrawn alone with
            // notifyItemChanged.
            case presence: {
                String buddyId = (String) event.getData();
                List<RecyclerViewExtDomain> dataList = getData();
                for (int i = 0; i < dataList.size(); i++) {
                    RecyclerViewExtDomain domain = dataList.get(i);
                    // Fixed shortcut rows hold no Buddy data and are skipped.
                    if (!(domain.getData() instanceof Buddy)) continue;
                    Buddy buddy = (Buddy) domain.getData();
                    if (buddy.getTid().equals(buddyId)) {
                        ImContactDataSource imContactDataSource = DataManager.getInstance().getImContactData();
                        RecyclerViewExtDomain.AccessoryType accessoryType = RecyclerViewExtDomain.AccessoryType.none;
                        Presence presence = imContactDataSource.getPresence(buddy.getTid());
                        if (presence != null && presence.getType() == Presence.Type.available) {
                            accessoryType = RecyclerViewExtDomain.AccessoryType.check_part;
                        }
                        domain.setAccessoryType(accessoryType);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Row payloads: onItemClick handles invite, team, enterprise, group and buddy, and only buddy
     * has a long-press action.
     */
    private enum Action {
        none,
        invite,
        team,
        enterprise,
        group,
        buddy,
    }
}
