/*
 * Holds the state of one open chat and persists its messages. initChat resolves the conversation
 * jid, notifies the XMPP service, creates the message builder, clears the unread count and loads
 * stored messages asynchronously into the in-memory list. The create methods all rely on that
 * builder, so they throw NullPointerException before initChat or after a(). sendMessage writes the
 * message and its conversation summary on an IO thread. revokeMessage and updateLast rebuild the
 * summary from the stored message that DbService returns first. a() releases references, resets
 * the XMPP command, clears a matching group number and posts a refresh event.
 */
package com.draleto.shihua.mvp.f_im.model;

import android.app.Application;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.domain.Group;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.ContactInfo;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ChatModel extends BaseModel implements ChatContract.Model {
    private Gson gson;
    private Application mApplication;
    private String chatJid;
    /**
     * initChat always sets this to 1, and it is passed both to the message builder and to
     * SipManager.callOut.
     */
    private int chatType;
    private XmppService phoneCall;
    private SHMessageFactory.SHMessageBuilder messageBuilder;
    private String contactName = "";
    private String number95 = "";
    private String chatNumber;
    private boolean isEnterprise;
    private boolean isGroup;
    /**
     * Replaced wholesale when the asynchronous load in initChat completes, so getMessages returns
     * this initial empty list until then.
     */
    private List<SHMessage> messages = new ArrayList<>();

    public ChatModel(IRepositoryManager repositoryManager,
                     Gson gson,
                     Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.mApplication = application;
    }

    @Override
    public void a() {
        // Teardown: after this runs, gson, mApplication and messageBuilder are null, so
        // getMenuItems and the create methods would throw.
        super.a();
        this.gson = null;
        this.mApplication = null;
        messageBuilder = null;

        if (phoneCall != null) {
            // Sends an empty jid with type 0, the counterpart of sendCommand(chatJid, chatType) in
            // initChat.
            phoneCall.sendCommand("", 0);
        }

        if (isGroup) {
            GroupDataSource groupDataSource=DataManager.getInstance().getGroupData();
            Group group=groupDataSource.getGroup();
            if (group!=null) { group.isUsable(); }

            // Clears the stored group number only when the data source's current group is this
            // chat's group, so a different active group is left untouched.
            if (group!=null&&group.getNumber().equals(chatNumber)){
                groupDataSource.setGroupNumber(null);
            }
        }

        // Wraps a chat_message_last event in an Android Message and posts it under the
        // "recyclerviewactivity" tag, so subscribers registered on that tag can refresh.
        Message msg = new Message();
        msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
        EventBus.getDefault().post(msg, "recyclerviewactivity");
    }

    @Override
    public void initChat(String number, String jid, boolean isGroup, boolean isEnterprise) {
        this.chatType = 1;

        this.phoneCall = ModuleManager.getInstance().getXmppByUid(1);
        // TextUtils.isEmpty treats both null and "" as missing; in that case the jid is derived
        // from the number with type 1.
        if (TextUtils.isEmpty(jid)) {
            this.chatJid = SHMessageFactory.getJid(number, 1);
        } else {
            this.chatJid = jid;
        }
        this.chatNumber = number;

        this.isGroup = isGroup;

        this.isEnterprise = isEnterprise;

        if (phoneCall != null) {
            phoneCall.sendCommand(chatJid, chatType);
        }

        // Created only after chatJid is resolved, because every message it produces is bound to
        // this jid.
        messageBuilder = new SHMessageFactory.SHMessageBuilder(chatJid, chatType, chatType);

        // Resets the unread count only if a summary already exists; when there is none, no summary
        // is created here.
        SHMessageLast last = DbService.getMessageLastByJid(this.chatJid);
        if (last != null) {
            last.setUnReadNum(0);
            DbService.saveMessageLast(last);
        }
        // Runs on an IO thread and delivers on the main thread; the result replaces messages, so
        // entries added through addMessage before the callback runs are not kept in the new list.
        DbService.loadMessagesWithHeight(chatJid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<com.draleto.shihua.db.bean.SHMessage>>() {
                    @Override
                    public void accept(List<SHMessage> SHMessages) throws Exception {
                        onMessagesLoaded(SHMessages);
                    }

                    private void onMessagesLoaded(List<SHMessage> SHMessages) throws Exception {
                        messages = SHMessages;
                    }
                });
    }

    @Override
    public SHMessage createTextMessage(String content) {
        // Each create method starts from a fresh builder message and lets SHMessageFactory fill in
        // the type-specific content.
        return SHMessageFactory.createTextMsg(messageBuilder.createSHMessage(), content);
    }

    @Override
    public SHMessage createImageMessage(String path) {
        return SHMessageFactory.createImageMsg(messageBuilder.createSHMessage(), path);
    }

    @Override
    public SHMessage createFileMessage(String path) {
        return SHMessageFactory.createFileMsg(messageBuilder.createSHMessage(), path);
    }

    @Override
    public SHMessage createLocationMessage(SHMessage msg) {
        return SHMessageFactory.createLocationMsg(messageBuilder.createSHMessage(), msg);
    }

    @Override
    public SHMessage createAudioMessage(String path, int duration) {
        return SHMessageFactory.createAudioMsg(messageBuilder.createSHMessage(), path, duration);
    }

    @Override
    public Observable<List<SHMessage>> loadMessages(int id) {
        // Fixed page size of 10; the id is forwarded as is to DbService.loadMessagesPage.
        return DbService.loadMessagesPage(this.chatJid, id, 10);
    }

    @Override
    public List<SHMessage> getMessages() {
        return messages;
    }

    @Override
    public void addMessage(SHMessage msg) {
        // Changes only the in-memory list; sendMessage does the database write.
        messages.add(msg);
    }

    @Override
    public void sendMessage(SHMessage SHMessage) {
        // The emitted value is ignored: all of the work runs in doOnSubscribe, which executes on
        // the IO scheduler because of subscribeOn.
        Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<org.reactivestreams.Subscription>() {

                    @Override
                    public void accept(org.reactivestreams.Subscription subscription) throws Exception {
                        onSubscribe(subscription);
                    }

                    public void onSubscribe(org.reactivestreams.Subscription subscription) throws Exception {
                        // The flags are set before the insert and before the summary is built, so
                        // the stored row and the summary both carry the group sender type and the
                        // enterprise flag.
                        if (isGroup) {
                            SHMessage.setSenderType(com.draleto.shihua.db.bean.SHMessage.Sender_Type_group);
                        }
                        SHMessage.setIsEnterprise(isEnterprise);
                        DbService.insertMessage(SHMessage);
                        DbService.saveMessageLast(buildLastMessage(SHMessage));
                    }
                })
                .subscribe();
    }

    @Override
    public void saveDraft(SHMessage SHMessage) {
        if (isGroup) {
            SHMessage.setSenderType(com.draleto.shihua.db.bean.SHMessage.Sender_Type_group);
        }
        SHMessageLast last = buildLastMessage(SHMessage);
        last.setIsDraft(true);
        DbService.saveMessageLast(last);
    }

    private SHMessageLast buildLastMessage(SHMessage SHMessage) {
        return ChatMessageSender.getInstance().buildLastMessage(SHMessage);
    }

    @Override
    public void removeMessage(SHMessage message) {
        DbService.saveMessage(message);
    }

    @Override
    public TerminalNode findTerminal(int phoneType, String uid) {
        // Enterprise directory first; the IM contact search is used only when that returns null.
        // The result can still be null if neither lookup finds uid. phoneType is not used.
        TerminalNode node = DataManager.getInstance().getEnterpriseData().applySearch(uid);
        return node == null ? DataManager.getInstance().getImContactData().applySearch(uid) : node;
    }

    @Override
    public void revokeMessage(SHMessage message) {
        // After deleting, the first message DbService returns for the jid becomes the new summary,
        // but it is rewritten only when its time differs from the stored summary. When no messages
        // remain, the summary is deleted.
        DbService.deleteMessage(message);
        List<com.draleto.shihua.db.bean.SHMessage> list = DbService.getMessages(message.getJid(), 0, 1);
        if (list.size() > 0) {
            com.draleto.shihua.db.bean.SHMessage backMsg = list.get(0);
            if (DbService.getMessageLastByJid(message.getJid()).getTime() != backMsg.getTime()) {
                DbService.saveMessageLast(buildLastMessage(backMsg));
            }
        } else {
            DbService.deleteMessageLast(message.getJid());
        }
        // Only image messages are taken out of the in-memory list here.
        if (message.isImageMessage()) {
            messages.remove(message);
        }
    }

    @Override
    public void updateLast(SHMessageLast last) {
        // Same refresh rule as revokeMessage, applied to the given summary's jid without deleting
        // anything first.
        List<com.draleto.shihua.db.bean.SHMessage> list = DbService.getMessages(last.getJid(), 0, 1);
        if (list.size() > 0) {
            com.draleto.shihua.db.bean.SHMessage backMsg = list.get(0);
            if (DbService.getMessageLastByJid(last.getJid()).getTime() != backMsg.getTime()) {
                DbService.saveMessageLast(buildLastMessage(backMsg));
            }
        } else {
            DbService.deleteMessageLast(last.getJid());
        }
    }

    @Override
    public List<String> getMenuItems(SHMessage SHMessage) {
        List<String> menus = new ArrayList<>();
        // the available menu entries depend on the message type code
        switch (SHMessage.getMessageType()) {
            // Codes with no case here fall to default and get an empty list. Entries are added in
            // display order; for example, code 2 gives copy, delete, relay, relay-multi.
            case -7:
            case -6:
            case -3:
            case 6:
            case 7:
                menus.add(mApplication.getString(R.string.chat_delete));
                menus.add(mApplication.getString(R.string.chat_relay));
                menus.add(mApplication.getString(R.string.chat_relay_multi));
                break;
            case -4:
            case 4:
                menus.add(mApplication.getString(R.string.chat_delete));
                break;
            case -2:
            case 2:
                menus.add(mApplication.getString(R.string.chat_copy));
                menus.add(mApplication.getString(R.string.chat_delete));
                menus.add(mApplication.getString(R.string.chat_relay));
                menus.add(mApplication.getString(R.string.chat_relay_multi));
                break;
            case 3:
                menus.add(mApplication.getString(R.string.chat_delete));
                menus.add(mApplication.getString(R.string.chat_relay));
                menus.add(mApplication.getString(R.string.chat_save_image));
                menus.add(mApplication.getString(R.string.chat_relay_multi));
                break;
            default:
                break;
        }
        return menus;
    }

    @Override
    public void startCall() {
        // Looks up the contact by chatNumber. As a side effect this updates the contactName field,
        // and it passes chatNumber as both the second and the third call argument.
        ContactInfo contactInfo = DataManager.getInstance().getPersonInfo(chatNumber);
        contactName = contactInfo.getName();
        String number95 = contactInfo.getNumber95();
        SipManager.getInstance().callOut(chatType, chatNumber, chatNumber, CallType.uid, contactName, number95);
    }
}
