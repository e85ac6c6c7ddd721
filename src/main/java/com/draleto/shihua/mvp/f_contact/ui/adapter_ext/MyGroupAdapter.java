/*
 * Shows the user's groups as a list and lets a long press quit a group through the server.
 * bindData builds one row per group from DataManager, with a separator row between groups and the
 * group stored as row data. A tap opens the group's chat. A confirmed long press calls quitGroup,
 * whose success handler clears the group's local messages, notifies listeners, removes the row and
 * its separator, and drops the group from DataManager. handleMessage rebuilds the whole list when
 * a group's name or members change.
 */
package com.draleto.shihua.mvp.f_contact.ui.adapter_ext;

import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.domain.Box;
import com.welmerio.domain.Group;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class MyGroupAdapter extends RecyclerViewExtAdapter implements BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Stored as each row's payload to say what a tap or long press on it does; rows with no
     * payload are ignored by both handlers.
     */
    private enum Action {
        none,
        group
    }

    public MyGroupAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
    }

    @Override
    public void onAttached() {
        // The adapter itself handles long presses.
        setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        final List<RecyclerViewExtDomain> items = getData();
        RecyclerViewExtDomain domain = items.get(position);
        // The payload is cast to this adapter's own Action, so every row with a payload must have
        // been built here.
        Action action = (Action) domain.getPayload();
        if (action == null) {
            return;
        }

        switch (action) {
            case group:
                Group item = (Group) domain.getData();
                // The chat is opened with the group's number, box id and name taken from the Group
                // stored on the row.
                ChatActivity.start(mContext, item.getNumber(), item.getBoxId(), item.getName(), true);
                break;
        }
    }

    @Override
    public void bindData(Object task) {
        List<RecyclerViewExtDomain> items = new ArrayList<>();
        // The list is rebuilt from DataManager's group data each time, not from the rows already
        // shown.
        List<Group> data = DataManager.getInstance().getGroupData().getGroups();
        EnterpriseDataSource enterprise = DataManager.getInstance().getEnterpriseData();
        // With no group list the method returns before setNewData, so the rows already shown are
        // kept.
        if (data == null) {
            return;
        }


        for (Group item : data) {
            // Checking the size before adding means no separator comes before the first group, so
            // the rows alternate group, line, group, and so on.
            if (items.size() > 0) { // 条目之间添加分隔线
                items.add(createLineDomain());
            }

            String box_name = "";
            // A box name is looked up only for groups whose managers string is non-empty and whose
            // box id isn't 1; otherwise the avatar label stays empty.
            if (!TextUtils.isEmpty(item.getManagers()) && item.getBoxId() != 1) {
                Box box = enterprise.getBox(item.getBoxId());
                if (box != null) {
                    box_name = box.getName();
                }
            }
            // The avatar URL goes into the title slot, the group name into the end icon and the
            // box name into the avatar slot.
            items.add(RecyclerViewExtDomain.newRow42(Action.group)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setTitle(item.fetchAvatarUrl())
                    .setEndIcon(TabTextStyle.withText(item.getName()).build())
                    .setAvatar(TabTextStyle.withText(box_name).build())
                    .setData(item)
                    .build()
            );
        }
        setNewData(items);
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
        final List<RecyclerViewExtDomain> items = getData();
        final RecyclerViewExtDomain domain = items.get(position);
        final Action action = (Action) domain.getPayload();
        if (action == null) {
            return true;
        }

        switch (action) {
            case group:
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                        .content("删除群组")
                        .positiveText("确定")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                Group item = (Group) domain.getData();
                                // The position is the one captured when the long press happened,
                                // and it is passed on for the row removal after the server
                                // answers.
                                quitGroup(item.getNumber(), position);
                            }
                        });
                builder.show();
                break;
            default:
                break;
        }
        return true;
    }

    protected void quitGroup(final String number, final Integer position) {
        // The current time in milliseconds, as a string, is sent with the group number.
        String created = String.valueOf(System.currentTimeMillis());
        appComponent
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .quitGroup(ApiParams.buildNumberMsgParams(number, created))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        handleQuitResult((BaseJson) o);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable t) {
                        super.onError(t);
                    }

                    public void handleQuitResult(@io.reactivex.annotations.NonNull BaseJson<Integer> result) {
                        if (result.isSuccess()) {
                            // This lookup has to happen before removeGroupByNumber at the end,
                            // because the group's box id is needed to find the XMPP connection.
                            Group item = DataManager.getInstance().getGroupData().getGroup(number);
                            XmppService xmpp = ModuleManager.getInstance().getXmppByUid(item.getBoxId());
                            String zhangHao = xmpp.getAccount().getDomain();
                            // The chat is keyed by a JID of the group number and the account's
                            // domain; its last-message entry and all its stored messages are
                            // deleted.
                            String jid = number + "@" + zhangHao;
                            DbService.deleteMessageLast(jid);
                            DbService.deleteMessagesByJid(jid);

                            android.os.Message msg = new android.os.Message();
                            msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
                            // Posted under the "recyclerviewactivity" tag with no data, so
                            // subscribers to that tag can refresh their last-message view.
                            EventBus.getDefault().post(msg, "recyclerviewactivity");

                            // Example with rows [G0, L, G1, L, G2]: quitting G1 at 2 removes index
                            // 2 and then 1, leaving [G0, L, G2]. Quitting G0 at 0 removes index 0
                            // twice, taking out the separator that has moved to the front. If G0
                            // was the only group, the list is empty after the first removal and
                            // nothing more is removed.
                            MyGroupAdapter.this.remove(position);
                            // Also removes the separator row that sat next to the group.
                            if (position > 0) {
                                MyGroupAdapter.this.remove(position - 1);
                            } else if (!MyGroupAdapter.this.getData().isEmpty()) {
                                MyGroupAdapter.this.remove(position);
                            }
                            DataManager.getInstance().getGroupData().removeGroupByNumber(number);
                        } else {
                            // On a failed result the server's description is shown, and the list
                            // and the local data are left as they were.
                            showToast(result.getDesc());
                        }
                    }
                });
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        // Only group events act here. Both the name and the member_change field types lead to a
        // full rebuild, and every other type is ignored.
        switch(event.getType()) {
            case group:
                Group.FieldType type = (Group.FieldType) event.getData();
                switch (type) {
                    case name:
                        bindData(null);
                        break;
                    case member_change:
                        bindData(null);
                        break;
                }
                break;
        }
    }
}
