/*
 * Runs a one-field edit screen hosted by RecyclerViewActivity, where the key returned by
 * DataManager.getUserId() picks what is edited: the user's own nick, the current group's notice,
 * name or the user's card in it, the buddy name on the root TerminalNode, or the pending invite's
 * inviter nick. initView, loadData and saveValue all branch on that same key, and bindView does so
 * for the four keys that set a hint. loadData builds two rows, a blank spacer and one editvalue
 * row holding the current value; the base adapter's text watcher writes edits back into that row's
 * summary, and saveValue reads it from index 1. Group edits go through updateGroupField to
 * Retrofit requests whose success handlers reload group data, close the screen and post EventBus
 * messages. The nick goes through the base class's updateTerminalField, while remark and
 * invite_name are applied locally and close at once.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import analytics.core.Analytics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ApiService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.utils.EditTextUtils;
import com.draleto.shihua.utils.StringWidthUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class ChangeSingleValue extends RecyclerViewAdapter {
    public ChangeSingleValue(List<RecyclerViewDomain> data) {
        super(data);
    }

    /**
     * Payload tag for the rows built in loadData; its only constant is none, so onItemClick has no
     * branch that acts.
     */
    private enum Action {
        none
    }

    @Override
    protected void convert(BaseViewHolder helper, Object multiItem) {
        bindView(helper, (RecyclerViewDomain)multiItem);
    }

    @Override
    public void initView() {
        // The cast needs the host to be a RecyclerViewActivity, and attach must already have
        // stored it, which attach does before calling initView.
        final RecyclerViewActivity activity = ((RecyclerViewActivity) this.activity);
        activity.showSaveButton();

        // A key matching none of these cases keeps whatever title the activity already had.
        switch (DataManager.getInstance().getUserId()) {
            case "nick":
                activity.setTitle(activity.getString(R.string.text_change_name));
                break;
            case "groupcard":
                activity.setTitle("我的群昵称");
                break;
            case "groupname":
                activity.setTitle("群名称");
                break;
            case "remark":
                activity.setTitle("修改备注");
                break;
            case "invite_name":
                activity.setTitle("更改备注");
                break;
            case "change_notice":
                activity.setTitle("群公告");
                break;
        }
    }

    @Override
    protected void bindView(final BaseViewHolder helper, final RecyclerViewDomain item) {
        super.bindView(helper, item);

        // A row whose summary is null, such as a group with no notice, gets none of the hint,
        // clear-icon or length setup below.
        if (item.getSummary() != null) {
            final DrawableEditText editText = (DrawableEditText) helper.getView(R.id.et_value);

            // The limit passed on is min * 2: the default 16, used for remark and invite_name,
            // gives 32; nick and groupcard give 20; groupname gives 26; and the notice gives 2000.
            int min = 16;
            switch (DataManager.getInstance().getUserId()) {
                case "nick":
                    editText.setHint("必填");
                    min = 10;
                    break;
                case "change_notice":
                    editText.setHint("请编辑群公告");
                    min = 1000;
                    break;
                case "groupname":
                    editText.setHint("请输入群名称");
                    min = 13;
                    break;
                case "groupcard":
                    editText.setHint("请输入昵称");
                    min = 10;
                    break;
            }

            EditTextUtils.setRightDrawableClickListener(editText);
            EditTextUtils.setClearIconOnFocus(editText);

            // Runs after the hint switch, so each key's adjusted min is what gets doubled.
            EditTextUtils.limitInputLength(editText, min * 2);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        // The base implementation has already run; here the payload is read again to dispatch on
        // it.
        RecyclerViewDomain item = (RecyclerViewDomain) this.getData().get(position);
        Object obj = item.getPayload();
        // Rows without a payload, such as a blank spacer whose payload is unset, make a click do
        // nothing.
        if (obj == null) {
            return;
        }

        Enum<?> action = (Enum<?>) obj;
        // Every row from loadData carries Action.none, and the switch has only a default branch,
        // so a click changes nothing.
        switch ((Action) action) {
            default:
                break;
        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> list = new ArrayList<>();
        // The spacer takes index 0, which is why saveValue always reads the edited row at index 1.
        list.add(RecyclerViewAdapter.createBlankDomain());

        // Fetched for every key but read only by the three group cases.
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();
        switch (DataManager.getInstance().getUserId()) {
            case "nick":
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withSummary(getTerminal().getNick())
                        .build());
                break;
            case "change_notice":
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withLabel("请编辑群公告")
                        .withSummary(group.getNotice())
                        .build());
                break;
            case "groupname":
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withSummary(group.getName())
                        .build());
                break;
            case "groupcard":
                // The summary starts as the user's display name in the group, found by matching
                // their terminal uid in the member list.
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withSummary(findSelfMember(group).fetchShowName())
                        .build());
                break;
            case "remark":
                // The root node is expected to be a TerminalNode; the buddy's current name seeds
                // the field.
                TerminalNode tn = (TerminalNode) DataManager.getInstance().getRootNode();
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withSummary(tn.getBuddy().getName())
                        .build());
                break;
            case "invite_name":
                list.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.editvalue, Action.none)
                        .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                        .withSummary(LoginSession.getInstance().getPendingInvite().getInvitorNick())
                        .build());
                break;
        }

        // Replaces the adapter's whole list, so bindView runs again for both rows.
        setNewData(list);
    }

    /**
     * Linear scan comparing each member's terminal id with the logged-in terminal's uid; returns
     * the first match, or null when the user is not in the list.
     */
    private GroupMember findSelfMember(Group group) {
        for (GroupMember gm : group.getGroupMemberList()) {
            if (gm.getTerminalId().equals(DataManager.getInstance().getCommonData().getSelfTerminal().getUid())) {
                return gm;
            }
        }
        return null;
    }

    @Override
    public void saveValue() {
        String nick;
        Group group = DataManager.getInstance().getGroupData().getCurrentGroup();

        switch (DataManager.getInstance().getUserId()) {
            case "nick":
                // The watcher already trims edits, but the seeded value may not be trimmed, so it
                // is trimmed again before checking.
                nick = ((RecyclerViewDomain) this.getData().get(1)).getSummary().trim();
                // Empty input, or input whose StringWidthUtils width is below 4, shows a dialog
                // and sends nothing.
                if (TextUtils.isEmpty(nick) || StringWidthUtils.getWidth(nick) < 4) {
                    MaterialDialogHelper.showMessage(getActivity(), "姓名长度限制4-20个字符，中文占2个字符");
                    return;
                }
                // Saved through the base class, which updates the cached terminal, closes the
                // screen and broadcasts on success.
                updateTerminalField(getTerminal().getTid(), nick, SHVCard.FieldType.nick);
                break;
            case "change_notice":
                // The notice is written to the cached group before the request, and the request
                // then reads it back from the group.
                group.setNotice(((RecyclerViewDomain) this.getData().get(1)).getSummary());
                updateGroupField(group.getNumber(), group.getNotice(), Group.FieldType.notice);
                break;
            case "groupname":
                nick = ((RecyclerViewDomain) this.getData().get(1)).getSummary().trim();
                // Group names need a width of at least 2; shorter input is rejected before any
                // request.
                if (TextUtils.isEmpty(nick) || StringWidthUtils.getWidth(nick) < 2) {
                    showToast("群名称长度限制2-26个字符，中文占2个字符");
                    return;
                }
                group.setName(nick);
                updateGroupField(group.getNumber(), group.getName(), Group.FieldType.name);
                break;
            case "groupcard":
                GroupMember self = this.findSelfMember(group);
                // The card is set on the cached member first, then sent as FieldType.nick, which
                // updateGroupField routes to requestGroupCard.
                self.setGroupCard(((RecyclerViewDomain) this.getData().get(1)).getSummary());
                updateGroupField(group.getNumber(), ((RecyclerViewDomain) this.getData().get(1)).getSummary(), Group.FieldType.nick);
                break;
            case "remark":
                TerminalNode tn = (TerminalNode) DataManager.getInstance().getRootNode();
                nick = ((RecyclerViewDomain) this.getData().get(1)).getSummary().trim();
                // Clearing the remark falls back to the buddy's vCard nick instead of saving an
                // empty name.
                if (nick.length() == 0) {
                    nick = tn.getBuddy().getVcardNick();
                }
                tn.getBuddy().setName(nick);
                tn.setName(nick);
                // Passes the new name, with null as the group argument, to the XMPP connection's
                // addContactToGroups for the JID found from the node's code text.
                getXmppManager().addContactToGroups(getXmppManager().findJid(tn.codeText()), tn.getBuddy().getName(), null);
                // Remark saves finish right away, with no server reply to wait for; the screen
                // closes before the event is posted and user info is fetched again.
                this.finishWithResult();
                Message msg = new Message();
                msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.remark, null);
                EventBus.getDefault().post(msg, "recyclerviewactivity");
                DataManager.getInstance().fetchUserInfo(tn.codeText());
                break;
            case "invite_name":
                // Stored only on the pending invite; nothing is sent from here.
                LoginSession.getInstance().getPendingInvite().setInvitorNick(((RecyclerViewDomain) this.getData().get(1)).getSummary());
                this.finishWithResult();
        }
    }

    /**
     * tid is the group number; if the cached current group is not usable, a message is shown and
     * no request is made.
     */
    protected void updateGroupField(String tid, final String key, final Group.FieldType fieldType) {
        if (!DataManager.getInstance().getGroupData().getCurrentGroup().isUsable()) {
            showToast(getActivity().getResources().getString(R.string.group_unusable));
            return;
        }

        // notice and name share one request, with the unused slot passed as null; FieldType.nick
        // goes to the group-card request and msg_right to the do-not-disturb request.
        switch (fieldType) {
            case notice:
                requestGroupUpdate(tid, null, key, fieldType);
                break;
            case name:
                requestGroupUpdate(tid, key, null, fieldType);
                break;
            case nick:
                requestGroupCard(tid, key);
                break;
            case msg_right:
                requestDoNotDisturb(tid, key);
                break;
            default:
                break;
        }
    }

    protected void requestGroupUpdate(String taskID, final String nickname, final String notice, final Group.FieldType fieldType) {
        // A millisecond timestamp serves as the message id of the request and is reused for the
        // group control message sent on success.
        String msgID = String.valueOf(System.currentTimeMillis());

        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .setGroupInfo(ApiParams.buildMessageParams(taskID, msgID, nickname, notice))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                               @Override
                               public void onNext(@NonNull Object data) {
                                   handleResult((BaseJson)data);
                               }

                               public void handleResult(@NonNull BaseJson<String> baseJson) {
                                   if (baseJson.isSuccess()) {
                                       // Group data is reloaded and the screen closed before the
                                       // events go out.
                                       DataManager.getInstance().getGroupData().reload();
                                       finishWithResult();

                                       Message msg = new Message();
                                       // This event carries FieldType.name for both notice and
                                       // name edits.
                                       msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.name);
                                       EventBus.getDefault().post(msg, "recyclerviewactivity");

                                       String text = "";
                                       // The control text is a fixed prefix plus the new value; a
                                       // rename to "Team" sends the name prefix followed by
                                       // "Team".
                                       switch (fieldType) {
                                           case notice:
                                               text = "修改群公告:" + notice;
                                               break;
                                           case name:
                                               text = "修改群聊名称:" + nickname;

                                               Message msg2 = new Message();
                                               msg2.obj = nickname;
                                               // Only a rename is also posted, as the bare new
                                               // name, under ui_chat_group_name.
                                               EventBus.getDefault().post(msg2, "ui_chat_group_name");
                                               break;
                                       }

                                       Analytics.tag("setGroupInfo").log(text);

                                       // Sent with the same msgID as the request above.
                                       SHMessageFactory.sendGroupCtrlSHMessage(text, msgID);
                                   } else {
                                       // A reply that is not successful shows the server's
                                       // description and leaves the screen open.
                                       showToast(baseJson.getDesc());
                                   }
                               }

                               @Override
                               public void onError(@NonNull Throwable t) {
                                   super.onError(t);
                               }
                           }
                );
    }

    /**
     * username receives the group number from updateGroupField, and nick is the new card text.
     */
    protected void requestGroupCard(String username, final String nick) {
        String msgID = String.valueOf(System.currentTimeMillis());

        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .setSelfGroupName(ApiParams.buildNumberNameMsgParams(username, msgID, nick))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                               @Override
                               public void onNext(@NonNull Object o) {
                                   handleResult((BaseJson)o);
                               }

                               public void handleResult(@NonNull BaseJson<String> baseJson) {
                                   if (baseJson.isSuccess()) {
                                       DataManager.getInstance().getGroupData().reload();
                                       finishWithResult();

                                       Message msg = new Message();
                                       msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, null);
                                       EventBus.getDefault().post(msg, "recyclerviewactivity");

                                       // The control message reuses the request's msgID and
                                       // appends the new card to a fixed prefix.
                                       SHMessageFactory.sendGroupCtrlSHMessage("修改群内昵称为" + nick, msgID);
                                   } else {
                                       showToast(baseJson.getDesc());
                                   }
                               }

                               @Override
                               public void onError(@NonNull Throwable t) {
                                   super.onError(t);
                               }
                           }
                );
    }

    /**
     * Unlike the other group requests, success only reloads group data and sends a control
     * message; it neither closes the screen nor posts a recyclerviewactivity event.
     */
    protected void requestDoNotDisturb(final String groupNum, String flag) {
        final String msgID = String.valueOf(System.currentTimeMillis());

        appComponent.repositoryManager().obtainRetrofitService(ApiService.class)
                .setGroupNoDisturb(ApiParams.buildNumberIntParams(groupNum, flag))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                               @Override
                               public void onNext(@NonNull Object data) {
                                   handleResult((BaseJson)data);
                               }

                               public void handleResult(@NonNull BaseJson<String> baseJson) {
                                   if (baseJson.isSuccess()) {
                                       DataManager.getInstance().getGroupData().reload();

                                       SHMessageFactory.sendGroupCtrlSHMessage("设置消息免打扰", msgID);
                                   } else {
                                       showToast(baseJson.getDesc());
                                   }
                               }

                               @Override
                               public void onError(@NonNull Throwable t) {
                                   super.onError(t);
                               }
                           }
                );
    }
}
