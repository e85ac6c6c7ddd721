/*
 * Builds the list behind the new-friends page and reacts to taps on it. Each rebuild has fixed
 * rows for inviting from the phone's address book and for scanning, followed by one row per
 * SubscribeStatus that getXmppModule() returns. Every row carries an Action as its payload, and
 * the click and long-click handlers switch on that payload to open the verify screen, the user's
 * detail or add-friend screen, the address-book page or the scanner, or to offer deletion.
 * bindData also marks the stored statuses read and resets the badge, and handleMessage reruns
 * bindData when an added or subscribe event arrives.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter_ext;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_me.ui.ScanActivity;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The adapter is also its own long-click listener, so the row data and the handling of both
 * gestures sit in one object.
 */
public class NewBuddyAdapter extends RecyclerViewExtAdapter implements BaseQuickAdapter.OnItemLongClickListener{

    /**
     * Row payloads that decide what a tap or long press does; none and waiting match no case in
     * either handler, so rows with those payloads ignore both gestures.
     */
    private enum  Action{
        none, address_book, scan, subscribe,appended,waiting
    }

    public NewBuddyAdapter(List<RecyclerViewExtDomain> dataSource) {
        super(dataSource);
    }

    @Override
    public void onAttached() {
        // createHeaderView reads the activity field, and the long-click registration points at
        // this adapter's own onItemLongClick.
        addHeaderView(createHeaderView());
        setOnItemLongClickListener(this);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The payload cast assumes every row's payload is an Action or null; spacer and separator
        // rows reach the null check and do nothing.
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return true;
        }
        switch (action) {
            case subscribe:
            case appended:{
                // Only status rows, subscribe or appended, offer deletion; confirming removes the
                // row from the list and then deletes its SubscribeStatus from the database.
                new MaterialDialog.Builder(mContext)
                        .content("")
                        .positiveText("")
                        .negativeText("")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The row is read again when the dialog is confirmed, and this
                                // must happen before remove(position) shifts the list, or the
                                // wrong status would be deleted.
                                RecyclerViewExtDomain domain = getData().get(position);
                                remove(position);
                                DbService.deleteSubscribeStatus((SubscribeStatus) domain.getData());
                            }
                        })
                        .show();
                break;
            }

        }
        // The gesture is reported as handled in every case, including rows that offer no delete
        // dialog.
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base adapter handles the click first, then the click is dispatched on the row's
        // Action; rows with no payload stop here.
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = getData().get(position);
        Action action = (Action) domain.getPayload();
        if(action == null){
            return;
        }
        switch (action) {
            case subscribe:{
                verifyBuddy(domain);
                break;
            }
            // Appended rows open the contact's detail page when the contact is already known
            // locally, and otherwise the add-friend screen.
            case appended: {
                subscribeBuddy(domain);
                break;
            }
            case address_book: {
                // The address-book page opens only when READ_CONTACTS is already granted;
                // otherwise a short toast is shown and no permission request is made.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.subscribe_or_invite_with_addressbook);
                } else {
                    //权限未允许
                    ToastUtils.showShort("未打开手机通讯录权限");
                }
                break;
            }
            case scan: {
                ArmsUtils.startActivity(new Intent(Utils.getApp(), ScanActivity.class));
                break;
            }

        }
    }

    @Override
    public void bindData(Object data) {
        // Each rebuild marks the stored subscribe statuses read and posts a count of 0 under the
        // badge tag.
        DbService.markSubscribeStatusesRead(true);
        EventBus.getDefault().post(0, "badge");
        // The list is rebuilt from scratch and setNewData replaces the old contents: spacer,
        // address-book row, spacer, scan row, spacer, then two rows per status. For example, two
        // statuses give 5 + 2 × 2 = 9 rows.
        List<RecyclerViewExtDomain> dataSource = new ArrayList<>();

        // Fixed entries: invite from the address book and scan
        dataSource.add(createBlankDomain());
        dataSource.add(RecyclerViewExtDomain.newRow42(Action.address_book)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle.plain("").build())
                .setLeftIcon(TabTextStyle.hinted("通过手机通讯录邀请朋友").build())
                .setMarginTop(R.drawable.contacts_addfriends)
                .build());

        dataSource.add(createBlankDomain());

        dataSource.add(RecyclerViewExtDomain.newRow42(Action.scan)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle.plain("").build())
                .setLeftIcon(TabTextStyle.hinted("").build())
                .setMarginTop(R.drawable.contacts_scan)
                .build());

        dataSource.add(createBlankDomain());

        // One row per subscribe status
        if (getXmppModule() != null){
            List<SubscribeStatus> subscribeStatuses = getXmppModule().getSubscribeStatuses();
            for (SubscribeStatus status : subscribeStatuses) {
                SubscribeStatus.Action action = status.getAction();
                // Rows start as appended, with a gray label built from the status action's title.
                NewBuddyAdapter.Action itemAction = Action.appended;
                TabTextStyle.TabTextStyleBuilder labelStyle = TabTextStyle.hinted(action.getTitle())
                        .setTextColor(R.color.text_color_gray_6);

                // Request statuses become subscribe rows, and their label gets white text on a
                // green background; the builder is changed in place, so the later build() uses
                // these settings.
                if(status.getIsRequest()){
                    itemAction = Action.subscribe;
                    labelStyle
                            .setTextColor(R.color.text_color_white)
                            .setBackground(R.drawable.bg_btn_green);
                }

                // Waiting is checked last and overrides both earlier choices, so a waiting request
                // keeps the green label but does nothing on a tap or long press.
                if (SubscribeStatus.Action.waiting.equals(action)){
                    itemAction = Action.waiting;
                }

                // The status itself is stored as the row data; verifyBuddy, subscribeBuddy and the
                // delete dialog all cast it back to SubscribeStatus.
                RecyclerViewExtDomain domain = RecyclerViewExtDomain.newRow42(itemAction)
                        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                        .setRightIcon(TabTextStyle.plain(status.getName()).build())
                        .setLeftIcon(TabTextStyle.hinted(status.getInfo()).build())
                        .setEndIcon(labelStyle.build())
                        .setTitle(status.getAvatar())
                        .setData(status)
                        .build();

                dataSource.add(domain);
                dataSource.add(createLineDomain());
            }
        }

        setNewData(dataSource);
    }

    /**
     * If the user's info is not stored yet, buildCard starts a fetch and returns null, so this tap
     * opens nothing.
     */
    private void verifyBuddy(RecyclerViewExtDomain domain){
        SubscribeStatus status = (SubscribeStatus) domain.getData();

        LocalVCard localVCard = buildCard(status);
        if (localVCard != null) {
            TelInfo telInfo = new TelInfo.TelInfoBuilder()
                    .withLocalVCard(localVCard)
                    .withActionType(TelInfo.ActionType.vertify)
                    .withMessage(status.getInfo())
                    .build();
            AppendFriendActivity.launch(activity, telInfo);
        }
    }

    private void subscribeBuddy(RecyclerViewExtDomain domain){
        SubscribeStatus status = (SubscribeStatus) domain.getData();

        // A contact already in the local contact tree is handed to UserDetailActivity through
        // DataManager.setRootNode, not through the intent.
        TerminalNode node = DataManager.getInstance().getImContactData().findTerminalNode(status.getTid());
        if (node != null) {
            DataManager.getInstance().setRootNode(node);
            ArmsUtils.startActivity(new Intent(getActivity(), UserDetailActivity.class));
            return;
        }

        // Otherwise the add-friend screen opens in subscribe mode, under the same null-card rule
        // as verifyBuddy.
        LocalVCard localVCard = buildCard(status);
        if (localVCard != null) {

            TelInfo telInfo = new TelInfo.TelInfoBuilder()
                    .withActionType(TelInfo.ActionType.subscribe)
                    .withLocalVCard(localVCard)
                    .build();

            AppendFriendActivity.launch(activity, telInfo);
        }
    }

    // Builds a card from the stored user info; if none is stored yet, requests it and returns null
    private LocalVCard buildCard(SubscribeStatus status){
        // The stored UserInfo is looked up by the status's tid.
        UserInfo userInfo = DbService.getUserInfo(status.getTid());
        if (userInfo == null) {
            DataManager.getInstance().fetchUserInfo(status.getTid());
            return null;
        }
        LocalVCard localVCard = new LocalVCard(userInfo.getTid(), userInfo.getIcon(), userInfo.getName(), userInfo.getPhone(),userInfo.getNumber95());
        localVCard.setAvatarUrl(userInfo.getAvatarUrl());
        return localVCard;
    }

    /**
     * The header's search row and its subtitle field both open the buddy search page.
     */
    private View createHeaderView(){
        View view = activity.getLayoutInflater().inflate(R.layout.item_page_new_buddy_head, null, false);

        View linearLayout = view.findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.search_buddy);
            }
        });
        EditText editText = (EditText) view.findViewById(R.id.tv_subtitle);
        editText.setVisibility(View.VISIBLE);
        // With the EditText made non-focusable, a tap reaches its click listener instead of
        // bringing up the keyboard.
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.search_buddy);
            }
        });
        return view;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj is expected to be a RecyclerViewEventBus. Added, subscribe and subscribe_contact
        // events rebuild the whole list, which also marks the statuses read again; other types are
        // ignored.
        RecyclerViewEventBus eventBus = (RecyclerViewEventBus) msg.obj;
        switch (eventBus.getType()){
            case added:
            case subscribe:
            case subscribe_contact:{
                this.bindData(null);
                break;
            }
        }
    }
}
