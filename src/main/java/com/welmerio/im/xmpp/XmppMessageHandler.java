/*
 * Turns outgoing chat records into JSON XMPP stanzas, and turns incoming personal, group,
 * notification and archived stanzas into a stored SHMessage row plus a per-conversation
 * SHMessageLast summary. Incoming handlers share one path: they skip stanzas whose id is already
 * stored as a logId, take the time from any delay stamp, fill both records through
 * fillMessageByType and its helpers, write them with DbService, and call notifyChatUpdate to post
 * UI events and maybe a notification. The conversation set through setCurrentChat is shared state,
 * and isCurrentChat reads it to decide read flags, zero unread counts and which UI event is
 * posted. Group control messages update the cached group, and fetchGroupInfo reloads a group from
 * the server when it is unknown or its members changed. Offline history comes from an archive
 * query started by startMamSync, which stores each message without its own UI event and refreshes
 * the list once at the end.
 */
package com.welmerio.im.xmpp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.domain.GroupWithMember;
import com.welmerio.im.bean.BaseMsg;
import com.welmerio.im.bean.InviteEmployee;
import com.welmerio.im.bean.JoinEnterprise;
import com.welmerio.im.bean.MsgBody2;
import com.welmerio.localDomain.ContactInfo;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.app.AppState;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_common.model.common.NotificationHelper;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseSyncManager;
import com.draleto.shihua.utils.AppUtils;

import common.log.Analytics;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.delay.DelayInformationManager;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.mam.element.MamElements;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smackx.receipts.DeliveryReceiptRequest;
import org.joda.time.DateTime;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.simple.eventbus.EventBus;

/**
 * Handler tied to one XmppClient, whose connection, chatManager and account it reads directly.
 */
class XmppMessageHandler {

    /**
     * Supplies the connection used for sending and archive queries, the chat manager, and the
     * account whose username and box id are stamped onto records.
     */
    private XmppClient xmppClient;
    /**
     * Bare jid of the open conversation, or null when none is set; changed only through
     * setCurrentChat.
     */
    private String currentChatJid;
    /**
     * Box id stored with the current chat; isCurrentChat also requires it to equal the account's
     * box id, so an open chat from another box does not count as current.
     */
    private int currentBoxId;

    /**
     * Running archive sync; startMamSync disposes a live one before it subscribes again, so a new
     * sync replaces the previous one instead of overlapping it.
     */
    private Disposable mamDisposable;

    public XmppMessageHandler(XmppClient client) {
        this.xmppClient = client;
    }


    /**
     * Sends the message as a chat stanza with a delivery receipt request, and returns true once
     * sendStanza returns. Any exception from building the jid or sending is logged and gives
     * false.
     */
    public boolean sendChatMessage(SHMessage msg) {
        try {
            String json = buildMessageJson(msg);
            EntityBareJid to = JidCreate.entityBareFrom(msg.getJid());
            Message request = new Message(to);
            request.setBody(json);
            request.setType(Message.Type.chat);
            request.addExtension(new DeliveryReceiptRequest());
            // The stanza id is the message's logId, so the delivery receipt for this stanza
            // carries that id and onMessageDelivered can find the stored row by it.
            request.setStanzaId(msg.getLogId());
            xmppClient.connection.sendStanza(request);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Analytics.d(e.getMessage());
        }
        return false;
    }

    /**
     * Wraps the record in a BaseMsg whose data holds the local username as from, plus the fields
     * for its kind. The cases are the negative, sent-side message types that fillMessageByType
     * produces: -2 text, -3 image, -4 voice, -6 location, -7 file. Any other type leaves the
     * body's type and data unset.
     */
    public String buildMessageJson(SHMessage msg) {
        BaseMsg body = new BaseMsg();
        body.setMessageID(msg.getLogId());

        String localJid = xmppClient.account.getUsername();

        switch (msg.getMessageType()) {
            case -2:
                body.setType(BaseMsg.Type.text);
                MsgBody2.Data textData = new MsgBody2.Data();
                textData.setFrom(localJid);
                textData.setText(msg.getMsgText());
                body.setData(textData);
                break;
            case -3:
                body.setType(BaseMsg.Type.image);
                MsgBody2.Data imageData = new MsgBody2.Data();
                imageData.setFrom(localJid);
                imageData.setFileRemotePath(msg.getFileRemotePath());
                imageData.setHeight(msg.getHeight());
                imageData.setWidth(msg.getWidth());
                body.setData(imageData);
                break;
            case -4:
                body.setType(BaseMsg.Type.voice);
                MsgBody2.Data voiceData = new MsgBody2.Data();
                voiceData.setFrom(localJid);
                voiceData.setTime(msg.getAudioDuration());
                voiceData.setFileRemotePath(msg.getFileRemotePath());
                body.setData(voiceData);
                break;
            case -6:
                body.setType(BaseMsg.Type.location);
                MsgBody2.Data locationData = new MsgBody2.Data();
                locationData.setFrom(localJid);
                locationData.setLatitude(msg.getLatitude());
                locationData.setLongitude(msg.getLongitude());
                locationData.setLocationName(msg.getLocationName());
                locationData.setAddress(msg.getAddress());
                locationData.setZoomLevel(msg.getZoomLevel());
                body.setData(locationData);
                break;
            case -7:
                body.setType(BaseMsg.Type.file);
                MsgBody2.Data fileData = new MsgBody2.Data();
                fileData.setFrom(localJid);
                fileData.setFileName(msg.getFileName());
                fileData.setFileRemotePath(msg.getFileRemotePath());
                fileData.setFileSize(msg.getFileSize());
                fileData.setFileType(msg.getFileType());
                body.setData(fileData);
                break;
            default:
                break;
        }

        return JSON.toJSONString(body);
    }


    /**
     * 当前的聊天对象更新
     */
    public void setCurrentChat(String currentChatJid, int myBoxId) {
        // isCurrentChat reads both values together; passing a null jid makes every conversation
        // count as not current.
        this.currentChatJid = currentChatJid;
        this.currentBoxId = myBoxId;
    }


    /**
     * 消息已送达
     */
    public void sendReadReceipt(Message originMsg) {
        EntityBareJid from = originMsg.getFrom().asEntityBareJidIfPossible();

        // The receipt is sent through the chat manager's Chat with the original sender.
        Chat chat = xmppClient.chatManager.chatWith(from);

        Message reply = new Message(from);
        // The receipt carries the original stanza id, which the sender matches to its own logId,
        // as sendChatMessage does on this side.
        reply.addExtension(new DeliveryReceipt(originMsg.getStanzaId()));
        reply.setType(Message.Type.normal);
        // Send failures are only printed; the receipt is not retried.
        try {
            chat.send(reply);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取消息时间
     */
    private long getMessageTime(Message message) {
        // A delay stamp is present on stanzas delivered late, such as offline messages, and its
        // time wins; without one the local receive time is used.
        long time = System.currentTimeMillis();
        DelayInformation delay = DelayInformationManager.getDelayInformation(message);
        if (delay != null) {
            return delay.getStamp().getTime();
        }
        return time;
    }

    /**
     * 计算某个对话未读数
     */
    private int computeUnreadNum(SHMessageLast shMessageLast) {
        // Example: a conversation with 2 unread messages gets 3 when one arrives while another
        // chat is open. The open conversation always gets 0, and a conversation with no stored
        // summary starts at 1.
        int unRead;
        if (isCurrentChat(shMessageLast.getJid())) {
            unRead = 0;
        } else {
            SHMessageLast old = DbService.getMessageLastByJid(shMessageLast.getJid());
            if (old != null) {
                unRead = old.getUnReadNum() + 1;
            } else {
                unRead = 1;
            }
        }
        return unRead;
    }

    /**
     * 处理邀请通知
     */
    public void handleInviteEmployee(Message xmppMessage) {
        // Records an employee invitation as message type 9 in a conversation with the sender. A
        // stanza whose id is already stored as a logId is ignored.
        String body = xmppMessage.getBody();
        SHMessage old = DbService.getMessageByLogId(xmppMessage.getStanzaId());
        if (old != null) {
            return; //已经收过成功的消息了
        }
        SHMessage chatMessage = new SHMessage();

        chatMessage.setSenderType(SHMessage.Sender_Type_user);
        chatMessage.setTime(getMessageTime(xmppMessage));

        String fromJid = xmppMessage.getFrom().asBareJid().toString();
        final String tid = xmppMessage.getFrom().asBareJid().getLocalpartOrNull().toString();
        String logId = xmppMessage.getStanzaId();

        chatMessage.setLogId(logId);
        // Both box ids are fixed at 1 here, unlike handleJoinEnterprise, which takes myBoxId from
        // the account.
        chatMessage.setRemoteBoxId(1);
        chatMessage.setMyBoxId(1);
        chatMessage.setIsRead(isCurrentChat(fromJid));

        // The body's data object is converted to InviteEmployee; its content becomes both the
        // message text and the summary content.
        MsgBody2 targetBody = JSONObject.parseObject(body, MsgBody2.class);
        InviteEmployee employee = JSON.toJavaObject(targetBody.getData(), InviteEmployee.class);
        // 处理来自用户消息的其他逻辑
        chatMessage.setTid(tid);
        chatMessage.setJid(fromJid);
        chatMessage.setIsSend(false);

        chatMessage.setMessageType(9);
        chatMessage.setMsgText(employee.getContent());

        // Name and avatar come from the contact looked up by the sender's local part.
        ContactInfo contactInfo = DataManager.getInstance().getPersonInfo(chatMessage.getTid());
        chatMessage.setAvatarUrl(contactInfo.getAvatarUrl());
        chatMessage.setName(contactInfo.getName());
        // The whole data object is serialized into the address field, so the invitation details
        // travel with the stored row.
        chatMessage.setAddress(JSON.toJSONString(targetBody.getData()));

        // 生成 SHMessageLast
        SHMessageLast messageLast = new SHMessageLast();
        messageLast.setLogId(logId);
        messageLast.setTime(chatMessage.getTime());
        messageLast.setSenderType(chatMessage.getSenderType());
        messageLast.setTid(chatMessage.getTid());
        messageLast.setJid(chatMessage.getJid());
        messageLast.setName(chatMessage.getName());
        messageLast.setAvatar(chatMessage.getAvatarUrl());

        messageLast.setContent(employee.getContent());
        messageLast.setRemoteBoxId(1);
        messageLast.setMyBoxId(1);

        // The unread count is computed after the jid is set, because computeUnreadNum looks the
        // old summary up by jid.
        int unRead = computeUnreadNum(messageLast);
        messageLast.setUnReadNum(unRead);

        // 保存到数据库并更新UI
        DbService.saveMessageLast(messageLast);
        // The summary is saved before the message is inserted; notifyChatUpdate then uses the
        // summary for any notification.
        DbService.insertMessage(chatMessage);

        notifyChatUpdate(messageLast.getJid(), chatMessage, messageLast);
    }

    /**
     * 处理加入企业的通知
     */
    public void handleJoinEnterprise(Message xmppMessage) {
        // Same path as handleInviteEmployee, but stores message type 8 and takes myBoxId from the
        // account.
        String body = xmppMessage.getBody();
        SHMessage old = DbService.getMessageByLogId(xmppMessage.getStanzaId());
        if (old != null) {
            return; //已经收过成功的消息了
        }
        SHMessage chatMessage = new SHMessage();

        chatMessage.setSenderType(SHMessage.Sender_Type_user);
        chatMessage.setTime(getMessageTime(xmppMessage));

        final String fromJid = xmppMessage.getFrom().asBareJid().toString();
        final String tid = xmppMessage.getFrom().asBareJid().getLocalpartOrNull().toString();
        String logId = xmppMessage.getStanzaId();

        chatMessage.setLogId(logId);
        chatMessage.setRemoteBoxId(1);
        chatMessage.setMyBoxId(xmppClient.account.getBoxId());
        chatMessage.setIsRead(isCurrentChat(fromJid));

        MsgBody2 targetBody = JSONObject.parseObject(body, MsgBody2.class);
        JoinEnterprise enterprise = JSON.toJavaObject(targetBody.getData(), JoinEnterprise.class);
        // The enterprise sync manager gets the parsed data before anything is stored, and also
        // when the stanza was not seen before.
        EnterpriseSyncManager.getInstance().onJoinEnterprise(enterprise);

        chatMessage.setTid(tid);
        chatMessage.setJid(fromJid);
        chatMessage.setIsSend(false);

        chatMessage.setMessageType(8);
        chatMessage.setMsgText(enterprise.getContent());

        ContactInfo contactInfo = DataManager.getInstance().getPersonInfo(chatMessage.getTid());
        chatMessage.setAvatarUrl(contactInfo.getAvatarUrl());
        chatMessage.setName(contactInfo.getName());

        // 生成 SHMessageLast
        SHMessageLast messageLast = new SHMessageLast();
        messageLast.setLogId(logId);
        messageLast.setTime(chatMessage.getTime());
        messageLast.setSenderType(chatMessage.getSenderType());
        messageLast.setTid(chatMessage.getTid());
        messageLast.setJid(chatMessage.getJid());
        messageLast.setName(chatMessage.getName());
        messageLast.setAvatar(chatMessage.getAvatarUrl());

        messageLast.setContent(enterprise.getContent());
        messageLast.setRemoteBoxId(1);
        messageLast.setMyBoxId(xmppClient.account.getBoxId());

        int unRead = computeUnreadNum(messageLast);
        messageLast.setUnReadNum(unRead);

        // 保存到数据库并更新UI
        DbService.saveMessageLast(messageLast);
        DbService.insertMessage(chatMessage);

        notifyChatUpdate(messageLast.getJid(), chatMessage, messageLast);
    }

    /**
     * 处理单聊消息
     */
    public void handlePersonalMessage(Message xmppMessage, boolean isSend) {
        // Single-chat path: deduplicate by stanza id, set the time, drop timed-out messages, fill
        // through fillMessageByType, store, and notify.
        SHMessage bm = DbService.getMessageByLogId(xmppMessage.getStanzaId());
        if (bm != null) {
            // 这条消息已经收过了
            return;
        }
        SHMessage chatMessage = new SHMessage();
        chatMessage.setSenderType(SHMessage.Sender_Type_user);
        SHMessageLast messageLast = new SHMessageLast();
        messageLast.setSenderType(SHMessage.Sender_Type_user);
        DelayInformation delay = DelayInformationManager.getDelayInformation(xmppMessage);
        if (delay != null) {
            // 离线这条新消息
            chatMessage.setTime(delay.getStamp().getTime());
        } else {
            // 收到这条新消息
            chatMessage.setTime(System.currentTimeMillis());
        }
        // timeOut depends on the time just set, so the time must be assigned before this check.
        if (chatMessage.timeOut()) {
            return; // 这条消息已经超时了，不用收了
        }

        // 解析body
        MsgBody2 body = JSONObject.parseObject(xmppMessage.getBody(), MsgBody2.class);
        // fillMessageByType sets the jid, tid, type, unread count and content on both records from
        // the parsed body.
        fillMessageByType(xmppMessage, body, chatMessage, messageLast, isSend);

        DbService.saveMessageLast(messageLast);
        DbService.insertMessage(chatMessage);

        notifyChatUpdate(messageLast.getJid(), chatMessage, messageLast);
    }

    /**
     * 处理多聊消息
     */
    public void handleGroupMessage(Message xmppMessage, boolean isSend) {
        // 看看这个消息是否已经收过了，收过了的不再收
        SHMessage bm = DbService.getMessageByLogId(xmppMessage.getStanzaId());
        // A stanza id already stored as a logId means the message was handled before, for example
        // through archive sync.
        if (bm != null) {
            // 这条消息已经收过了
            return;
        }

        SHMessage chatMessage = new SHMessage();
        SHMessageLast messageLast = new SHMessageLast();
        // Sender type is set before filling, because fillCommonFields branches on it to use group
        // and member data.
        chatMessage.setSenderType(SHMessage.Sender_Type_group);
        messageLast.setSenderType(SHMessage.Sender_Type_group);
        DelayInformation delay = DelayInformationManager.getDelayInformation(xmppMessage);
        if (delay != null) {
            // 离线这条新消息
            chatMessage.setTime(delay.getStamp().getTime());
        } else {
            // 收到这条新消息
            chatMessage.setTime(System.currentTimeMillis());
        }
        if (chatMessage.timeOut()) {
            return; // 这条消息已经超时了，不用收了
        }
        // The raw body is logged before parsing.
        Analytics.tag("").log(xmppMessage.getBody());

        // 解析body
        MsgBody2 body = JSONObject.parseObject(xmppMessage.getBody(), MsgBody2.class);
        fillMessageByType(xmppMessage, body, chatMessage, messageLast, isSend);

        // A null or ALL showType stores the message for everyone. LIST stores it only when the
        // current user's tid, read as a long, is in showIds. For example, tid "42" with showIds
        // [42] is stored, and with [7] the method returns without storing or notifying. Any other
        // showType skips both stores and continues to the notification step.
        MsgBody2.ShowType showType = body.getShowType();
        if (showType == null || MsgBody2.ShowType.ALL.equals(showType)) {
            DbService.insertMessage(chatMessage);
            DbService.saveMessageLast(messageLast);
        } else if (MsgBody2.ShowType.LIST.equals(showType)) {
            String myTid = DataManager.getInstance().getCommonData().getCurrentUser().getTid();
            List<Long> showIds = body.getShowIds();
            if (showIds != null && showIds.contains(Long.valueOf(myTid))) {
                DbService.insertMessage(chatMessage);
                DbService.saveMessageLast(messageLast);
            } else {
                return; // 不在可见名单里，不存也不通知
            }
        }

        // 通知UI有消息更新
        if (!MsgBody2.Type.control.equals(body.getType())) {
            notifyChatUpdate(messageLast.getJid(), chatMessage, messageLast);
        } else { // 控制消息只有非空的群公告才通知UI
            // controlType was set by applyGroupControl during fillMessageByType. Of control
            // messages, only a group notice with non-empty text raises a UI event or notification;
            // others are stored silently.
            if (MsgBody2.Type.control.equals(body.getType()) && "updateGroupNotice".equals(chatMessage.getControlType())) {
                if (!TextUtils.isEmpty(chatMessage.getMsgText())) {
                    notifyChatUpdate(messageLast.getJid(), chatMessage, messageLast);
                }
            }
        }

        // The data object is logged after handling.
        Analytics.tag("").log("", JSON.toJSONString(body.getData()));
    }

    /**
     * Passes the stanza unchanged to the video conference manager; nothing is stored here.
     */
    public void dispatchDomainMessage(Message xmppMessage) {
        VideoConferenceManager.getInstance().handleVideoMessage(xmppMessage);
    }


    /**
     * Builds a record that carries only the receipt's packet id, used as logId, and the delivered
     * status, and lets DbService apply it to the stored row. Only a non-null result is forwarded
     * to the UI.
     */
    public void onMessageDelivered(Jid from, Jid to, String packetID, Stanza stanza) {
        String jid = from.asBareJid().toString();

        SHMessage msg = new SHMessage();
        msg.setLogId(packetID);
        msg.setSentStatus("delivered");
        msg = DbService.updateMessageStatus(msg);
        if (msg != null) {
            // The summary argument is null, so notifyChatUpdate posts a UI event but never shows a
            // notification for a receipt.
            notifyChatUpdate(jid, msg, null);
        }
    }


    private boolean isCurrentChat(String remoteJid) {
        if (currentChatJid != null) {
            // Example: with currentChatJid "a@x" and currentBoxId 2, a message from "a@x" is
            // current only while the account's box id is also 2.
            return currentChatJid.equals(remoteJid) && currentBoxId == xmppClient.account.getBoxId();
        }
        return false;
    }

    private void notifyChatUpdate(String jidOwner, SHMessage msg, SHMessageLast lastMsg) {
        // Starts from the app's background state: for the open chat, a notification appears only
        // when the app is in the background.
        boolean showNotification = AppState.isBackground();
        // The open conversation receives the record itself so the chat screen can append or update
        // it.
        if (isCurrentChat(jidOwner) && msg != null) {
            // 如果当前是聊天界面，且jid一致，通知更新UI
            android.os.Message msgUI = new android.os.Message();
            msgUI.obj = msg;
            EventBus.getDefault().post(msgUI, "ui_chat_message_receive");
        } else {
            // 如果当前是消息列表，那么通知更新UI
            android.os.Message msgUI = new android.os.Message();
            // Any other conversation triggers a refresh of the message list, and notification is
            // always wanted.
            RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
            msgUI.obj = eventBus;
            EventBus.getDefault().post(msgUI, "recyclerviewactivity");

            // 不在当前聊天界面，需要通知栏提示
            showNotification = true;
        }

        // A notification needs a summary, so calls with a null summary only post UI events.
        if (lastMsg != null) {
            if (lastMsg.isGroupChat()) {
                // 处理全部免打扰的情况
                Group group = DataManager.getInstance().getGroupData().getGroup(lastMsg.getTid());
                // A group with no-disturb set suppresses the notification even when the app is in
                // the background.
                if (group != null && group.isNoDisturb()) {
                    // 当前群是全部免打扰的群，不进行处理
                    showNotification = false;
                }
            }
            // Messages from this user, including own group messages echoed back, never notify.
            if (showNotification && !msg.getIsSend()) {
                NotificationHelper.getInstance().showMessageNotification(lastMsg);
            }
        }
    }


    /**
     * 根据消息类型，赋值给聊天数据和最新消息数据
     */
    public MsgBody2 fillMessageByType(Message msg, MsgBody2 body, SHMessage chatMessage, SHMessageLast messageLast, boolean isSend) {
        // Each known type runs fillCommonFields first, then sets the positive message type and its
        // own fields on the record and the summary. The caller owns storing and notifying.
        Analytics.tag("").log(msg.getBody());
        JSONObject bodyData = body.getData();
        switch (body.getType()) {
            case text: //文本消息
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                // Text is type 2; the text goes to the record and also becomes the summary
                // content.
                chatMessage.setMessageType(2);
                MsgBody2.Data textData = JSON.toJavaObject(bodyData, MsgBody2.Data.class);
                String textContent = textData.getText();
                chatMessage.setMsgText(textContent);
                messageLast.setContent(textContent);
                fillGroupSenderInfo(chatMessage, messageLast);
                break;
            case image:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                MsgBody2.Data dataImage = JSON.toJavaObject(bodyData, MsgBody2.Data.class);
                chatMessage.setMessageType(3);
                chatMessage.setFileRemotePath(dataImage.getFileRemotePath());
                // The thumbnail points at the same remote path as the full image.
                chatMessage.setThumbnail(dataImage.getFileRemotePath());
                chatMessage.setWidth(dataImage.getWidth());
                chatMessage.setHeight(dataImage.getHeight());
                String textImage = "";
                String contentImage = "" + textImage;
                // Starts a background download; the local path is saved later, after this method
                // has returned.
                downloadFileLocally(chatMessage);
                messageLast.setContent(contentImage);
                fillGroupSenderInfo(chatMessage, messageLast);
                break;
            case voice:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                MsgBody2.Data dataVoice = JSON.toJavaObject(bodyData, MsgBody2.Data.class);
                chatMessage.setMessageType(4);
                chatMessage.setFileRemotePath(dataVoice.getFileRemotePath());
                chatMessage.setAudioDuration(dataVoice.getTime());
                String textAudio = "";
                String contentAudio = "" + textAudio;
                // Voice files are fetched through ChatMessageSender instead of
                // downloadFileLocally.
                ChatMessageSender.getInstance().downloadFile(chatMessage);
                messageLast.setContent(contentAudio);
                fillGroupSenderInfo(chatMessage, messageLast);
                break;
            case location:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                MsgBody2.Data dataLocation = JSON.toJavaObject(bodyData, MsgBody2.Data.class);
                chatMessage.setMessageType(6);
                chatMessage.setAddress(dataLocation.getAddress());
                chatMessage.setLocationName(dataLocation.getLocationName());
                chatMessage.setLatitude(dataLocation.getLatitude());
                chatMessage.setLongitude(dataLocation.getLongitude());
                chatMessage.setZoomLevel(dataLocation.getZoomLevel());
                String textLocation = "";
                String contentLocation = "" + textLocation;
                messageLast.setContent(contentLocation);
                fillGroupSenderInfo(chatMessage, messageLast);
                break;
            case file:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                MsgBody2.Data dataFile = JSON.toJavaObject(bodyData, MsgBody2.Data.class);
                chatMessage.setMessageType(7);
                chatMessage.setFileName(dataFile.getFileName());
                chatMessage.setFileType(dataFile.getFileType());
                chatMessage.setFileRemotePath(dataFile.getFileRemotePath());
                chatMessage.setFileSize(dataFile.getFileSize());
                String textFile = "";
                String contentFile = "" + textFile;
                messageLast.setContent(contentFile);
                fillGroupSenderInfo(chatMessage, messageLast);
                break;
            case control:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                // The summary shows whatever handleControlMessage returns, which is an empty
                // string for unknown control types.
                String control = handleControlMessage(msg, body, chatMessage, messageLast, isSend);
                messageLast.setContent(control);
                break;
            case joinEnterprise:
                fillCommonFields(msg, body, chatMessage, messageLast, isSend);
                // Join-enterprise bodies are stored as plain text type 2, taken from the data's
                // content field, with no group sender info.
                chatMessage.setMessageType(2);
                String contentJoin = bodyData.getString("content");
                chatMessage.setMsgText(contentJoin);
                messageLast.setContent(contentJoin);
                break;
            // Unknown body types skip fillCommonFields, so no jid, logId or unread count is set on
            // either record.
            default:
                break;
        }
        // Final sign flip. It uses the record's isSend, which fillCommonFields also sets for a
        // group message sent under the own username. Types above 1 become negative, while control
        // type 1 and values that are already negative stay. Example: a sent text becomes -2 in
        // fillCommonFields, is reset to 2 by the text case, and becomes -2 again here.
        if (chatMessage.getIsSend() && chatMessage.getMessageType() > 1) {
            chatMessage.setMessageType(-chatMessage.getMessageType()); //小于0显示为发送的
        }
        return body;
    }

    /**
     * 填写通用参数
     */
    private void fillCommonFields(Message msg, MsgBody2 body, SHMessage chatMessage, SHMessageLast messageLast, boolean isSend) {
        Jid from = msg.getFrom();
        final String tid = from.getLocalpartOrNull().toString();
        String fromJid = from.asBareJid().toString();
        String logId = msg.getStanzaId();
        // Both records share the stanza id as logId, which every handler uses to skip duplicates.
        chatMessage.setLogId(logId);
        messageLast.setLogId(logId);
        // body中的 from，用来区分是我发的还是对方发的
        final String from2 = body.getData().getString("from");

        String origin = "";
        List<String> args = RegexUtils.getMatches(origin, msg.getFrom().getDomain().intern());
        // The remote box id defaults to 1 and is replaced by the first regex match on the stanza
        // domain, parsed as an integer, when there is a match.
        int rbid = 1;
        if (args.size() > 0) {
            rbid = Integer.valueOf(args.get(0));
        }
        SHMessageFactory.getBoxName(rbid);
        chatMessage.setRemoteBoxId(rbid);
        messageLast.setRemoteBoxId(rbid);

        // myBoxId is the account's current box, which isCurrentChat also compares against.
        chatMessage.setMyBoxId(this.xmppClient.account.getBoxId());
        messageLast.setMyBoxId(this.xmppClient.account.getBoxId());

        String chatJid;
        // The conversation jid is the recipient for sent messages and the sender for received
        // ones; for group stanzas the sender is the group's bare jid.
        if (isSend) {
            chatJid = msg.getTo().asBareJid().toString();
        } else {
            chatJid = msg.getFrom().asBareJid().toString();
        }
        // Whether this conversation is open decides the read flag below and forces the unread
        // count to 0.
        boolean isChatWith = isCurrentChat(chatJid);

        chatMessage.setJid(chatJid);
        // The tid is the sender username from the body data. For group stanzas the stanza's from
        // names the group, so the body is the only source for the member.
        chatMessage.setTid(from2);
        chatMessage.setIsSend(isSend);
        chatMessage.setIsRead(isChatWith);
        // Placeholder type; the caller's case sets the real one afterwards.
        chatMessage.setMessageType(2);
        // For sent messages the summary tid is the part of the recipient jid before the at sign;
        // for received ones it is the sender's tid. For groups it is replaced by the group tid
        // further down.
        if (isSend) {
            messageLast.setJid(chatJid);
            messageLast.setTid(AppUtils.getPrefixBeforeAt(chatJid));
        } else {
            messageLast.setJid(chatMessage.getJid());
            messageLast.setTid(chatMessage.getTid());
        }
        messageLast.setTime(chatMessage.getTime());

        // The stored summary is read before the new one is saved, so it still holds the previous
        // unread count and the cached name and avatar.
        SHMessageLast lastUI = DbService.getMessageLastByJid(messageLast.getJid());

        if (chatMessage.getSenderType().equals(SHMessage.Sender_Type_user)) { //来自用户消息的
            ContactInfo contactInfo = DataManager.getInstance().getPersonInfo(chatMessage.getTid());
            // Personal messages from this user take no contact name or avatar.
            if (!isSend) {
                chatMessage.setAvatarUrl(contactInfo.getAvatarUrl());
                chatMessage.setName(contactInfo.getName());
                messageLast.setName(contactInfo.getName());
            }
        } else if (chatMessage.getSenderType().equals(SHMessage.Sender_Type_group)) { //来自群的消息
            // A group message whose body sender is the own username is an echo of this user's
            // message and is treated as sent.
            if (xmppClient.account.getUsername().equals(from2)) {
                chatMessage.setIsSend(true);
            }
            String groupTid = AppUtils.getPrefixBeforeAt(fromJid);
            messageLast.setTid(groupTid);
            Group group = DataManager.getInstance().getGroupData().getGroup(groupTid);
            if (group != null) {
                messageLast.setName(group.getName());
                messageLast.setAvatar(group.fetchAvatarUrl());
                messageLast.setNoDisturb(group.isNoDisturb());
                // A non-zero enterprise id marks the group, and through it the record and the
                // summary, as belonging to an enterprise.
                chatMessage.setIsEnterprise(group.getEnterpriseId() != 0l);
                messageLast.setIsEnterprise(chatMessage.getIsEnterprise());
                // Members show their in-group display name; a sender missing from the member list
                // falls back to the personal contact.
                GroupMember member = group.findGroupMember(chatMessage.getTid());
                if (member != null) {
                    chatMessage.setAvatarUrl(member.fentchAvatar());
                    chatMessage.setName(member.fetchShowName());
                } else {
                    // 这个群找不到成员信息，就拿个人的消息
                    ContactInfo contactInfo = DataManager.getInstance().getPersonInfo(chatMessage.getTid());
                    chatMessage.setAvatarUrl(contactInfo.getAvatarUrl());
                    chatMessage.setName(contactInfo.getName());
                }
            } else {
                // 本地不存在这个群，去服务器获取
                fetchGroupInfo(chatMessage, groupTid);
                // 先用缓存的名称和头像
                if (lastUI != null) {
                    // While the asynchronous fetch runs, the summary keeps the previously stored
                    // name and avatar; with no stored summary they stay unset.
                    messageLast.setName(lastUI.getName());
                    messageLast.setAvatar(lastUI.getAvatar());
                }
            }
        }
        // 未读消息数
        int plus = chatMessage.getIsSend() ? 0 : 1;
        // Example: a stored unread count of 3 becomes 4 for a received message, stays 3 for a sent
        // one, and becomes 0 when the conversation is open. With no stored summary the count is 1
        // for a received message and 0 for a sent one.
        int unRead = !isChatWith ? (lastUI != null ? (lastUI.getUnReadNum() + plus) : plus) : 0;
        messageLast.setUnReadNum(unRead);

        // The negated type is overwritten later by the caller's case, but the sended status
        // remains.
        if (chatMessage.getIsSend()) {
            if (chatMessage.getMessageType() != 1) {
                chatMessage.setMessageType(-chatMessage.getMessageType()); //小于0显示为发送的
                chatMessage.setSentStatus("sended");
            }
        }
    }

    /**
     * 群消息，发送者的昵称头像处理
     */
    private void fillGroupSenderInfo(SHMessage chatMessage, SHMessageLast messageLast) {
        // Group summaries name the member who wrote the latest message; for own messages the
        // sender fields stay unset.
        if (chatMessage.getSenderType().equals(SHMessage.Sender_Type_group)) {
            if (!chatMessage.getIsSend()) {
                messageLast.setSenderTid(chatMessage.getTid());
                messageLast.setSenderName(chatMessage.getName());
            }
        }
    }

    /**
     * 处理控制消息
     */
    private String handleControlMessage(Message msg, MsgBody2 body, SHMessage chatMessage, SHMessageLast messageLast, boolean isSend) {
        // In group stanzas the local part of from is the group's tid.
        String groupTid = msg.getFrom().getLocalpartOrNull().toString();
        // This UI message is posted only in the rename case.
        android.os.Message msgUI = new android.os.Message();
        // Control messages default to type 1, which the final sign flip in fillMessageByType
        // leaves alone; only the notice case changes it.
        chatMessage.setMessageType(1);
        JSONObject bodyData = body.getData();
        String textMsg;
        // time holds the data's text field, and every case below uses it.
        String time = bodyData.getString("text");
        // getIntValue gives 0 for a missing controlType, which falls to the default case.
        switch (body.getData().getIntValue("controlType")) {
            case 1://群公告
                // A notice is shown as a chat bubble: -2 when this user posted it, otherwise 2,
                // which fillMessageByType later negates only for sent messages.
                String myTid = DataManager.getInstance().getCommonData().getCurrentUser().getTid();
                if (chatMessage.getTid().equals(myTid)) {
                    chatMessage.setMessageType(-2);
                } else {
                    chatMessage.setMessageType(2);
                }
                // The text must be set before applyGroupControl, which reads it as the new notice;
                // it is set again afterwards to the same value.
                chatMessage.setMsgText(time);
                fillGroupSenderInfo(chatMessage, messageLast);
                applyGroupControl(chatMessage, body, groupTid, "updateGroupNotice");
                chatMessage.setMsgText(time);
                textMsg = time;
                break;
            case 2://修改群名称
                // applyGroupControl reads this text as the new group name.
                chatMessage.setMsgText(time);
                applyGroupControl(chatMessage, body, groupTid, "updateGroupName");
                textMsg = "" + time;
                chatMessage.setMsgText(textMsg);
                boolean isChatWith = isCurrentChat(chatMessage.getJid());
                // Only the open group chat gets the new name posted for its title.
                if (isChatWith) {
                    msgUI.obj = time;
                    EventBus.getDefault().post(msgUI, "ui_chat_group_name");
                }
                return textMsg;
            case 3://修改群内昵称
                char[] timeCs = time.toCharArray();
                String timeC = String.copyValueOf(timeCs);
                // applyGroupControl reads this text as the new group card and may replace the
                // record's name with the member's updated display name.
                chatMessage.setMsgText(time);

                applyGroupControl(chatMessage, body, groupTid, "updateInGroupName");
                // Example: when another member with an empty name and tid "42" sets the nickname
                // "Bob", the text becomes "42 修改群内昵称为 Bob"; this user's own change has no name
                // prefix.
                if (chatMessage.getIsSend()) {
                    textMsg = "修改群内昵称为 " + time;
                    char[] cs = textMsg.toCharArray();
                    textMsg = String.copyValueOf(cs);
                } else {
                    String name = chatMessage.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = chatMessage.getTid();
                    }
                    textMsg = name + " 修改群内昵称为 " + time;
                    char[] cs = textMsg.toCharArray();
                    textMsg = String.copyValueOf(cs);
                }

                // The nickname is replaced by the readable sentence before the stored message name
                // is updated.
                chatMessage.setMsgText(textMsg);

                // 更新数据库中的消息
                DbService.updateMessageName(chatMessage);

                // 刷新聊天界面
                boolean isInGroupName = isCurrentChat(chatMessage.getJid());
                // Only the open group chat is told to refresh member names.
                if (isInGroupName) {
                    // 需要刷新群内昵称的通知
                    EventBus.getDefault().post(chatMessage, "ui_chat_group_member_update_name");
                }

                return textMsg;
            case 4:
                // 刷新成员
                chatMessage.setMsgText(time);
                textMsg = time;
                applyGroupControl(chatMessage, body, groupTid, "updateGroupMembers");
                break;
            default: //其它未知
                // Unknown control types return without setting controlType, so handleGroupMessage
                // raises no UI event for them.
                return "";
        }

        return textMsg;
    }

    /**
     * 对于需要下载的图片，视频等资源预先下载
     */
    private void downloadFileLocally(SHMessage chatMessage) {
        // Glide downloads the remote file on an io thread; the blocking get waits for the file,
        // its path is stored on the record, and the record is saved again. Errors are only printed
        // and the emitted value is ignored.
        Observable.just(chatMessage)
                .flatMap(new Function<SHMessage, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(SHMessage chatMessage) throws Exception {
                        File remotePicture = Glide.with(Utils.getApp())
                                .asFile()
                                .load(chatMessage.getFileRemotePath())
                                .submit()
                                .get();
                        chatMessage.setFileLocalPath(remotePicture.getPath());
                        DbService.saveMessage(chatMessage);
                        return Observable.just("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> { }, Throwable::printStackTrace);
    }

    /**
     * 应用群的变化，比如改群名，群公告，群昵称，新增群成员等
     */
    private void applyGroupControl(SHMessage chatMessage, MsgBody2 body, String groupTid, String type) {
        // controlType is set first, before any early return, because handleGroupMessage reads it
        // to decide whether to notify.
        chatMessage.setControlType(type);
        GroupDataSource groupData = DataManager.getInstance().getGroupData();
        Group group = groupData.getGroup(groupTid);
        // Member changes always trigger a full reload, even when the group is cached.
        if (type.equals("updateGroupMembers")) {
            fetchGroupInfo(chatMessage, groupTid);
            return;
        }
        // An unknown group cannot be patched locally, so it is fetched instead.
        if (group == null) {
            fetchGroupInfo(chatMessage, groupTid);
            return;
        }
        switch (type) {
            case "updateGroupName"://修改群名称
                // The message text carries the new name; the saved groups are then refreshed on
                // the detail page.
                group.setName(chatMessage.getMsgText());
                groupData.saveGroups();
                // 刷新群详情页
                EventBus.getDefault().post(0, "GroupDetailAdapter_update");
                break;
            case "updateGroupNotice":// 修改群公告
                // The notice time comes from the data's sendTime field and is stored with the
                // notice.
                String sendTime = body.getData().getString("sendTime");
                group.setNotice(chatMessage.getMsgText());
                group.setNoticeTime(sendTime);
                groupData.saveGroups();
                // 刷新群详情页
                EventBus.getDefault().post(0, "GroupDetailAdapter_update");
                break;
            case "updateInGroupName"://修改群昵称
                // Every member whose tid matches is updated and saved, and the record takes that
                // member's display name.
                for (GroupMember groupMember : group.getGroupMemberList()) {
                    if (groupMember.getTid().equals(chatMessage.getTid())) {
                        groupMember.setGroupCard(chatMessage.getMsgText());
                        groupData.saveGroups();
                        chatMessage.setName(groupMember.fetchShowName());
                    }
                }
                // 刷新群详情页
                EventBus.getDefault().post(0, "GroupDetailAdapter_update");
                break;
        }
    }

    /**
     * 更新群信息
     */
    private void fetchGroupInfo(SHMessage shMessage, String groupTid) {
        // The Retrofit service is taken from the app component built from the application context.
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
        ShihuaApi shihuaApi = appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class);
        // The request runs on an io thread, is retried up to 3 times with a delay of 2 between
        // attempts, and its result is handled on the main thread.
        shihuaApi.getGroupWithMember(ApiParams.buildNumberOnlyParams(groupTid))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<GroupWithMember>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(BaseJson<GroupWithMember> groupWithMemberBaseJson) {
                        handleGroupResult(groupWithMemberBaseJson);
                    }

                    public void handleGroupResult(BaseJson<GroupWithMember> groupWithMemberBaseJson) {
                        // The cached group is looked up when the result arrives, not when the
                        // request starts.
                        Group group = DataManager.getInstance().getGroupData().getGroup(groupTid);
                        // On failure, this user's own message conversation with the group is
                        // deleted from the summaries and message history, and the list is
                        // refreshed.
                        if (!groupWithMemberBaseJson.isSuccess()) {
                            // 获取群失败，自己发的消息则删除该群的最新消息和聊天记录
                            if (shMessage.getIsSend()) {
                                DbService.deleteMessageLast(shMessage.getJid());
                                DbService.deleteMessagesByJid(shMessage.getJid());
                                // 更新消息列表
                                android.os.Message message = new android.os.Message();
                                RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
                                message.obj = eventBus;
                                EventBus.getDefault().post(message, "recyclerviewactivity");
                            }
                            // A cached group that the server no longer returns is marked unusable
                            // and removed, and the chat is told the user has left.
                            if (group != null) {
                                group.setUsable(false);
                                shMessage.setIsEnterprise(group.getEnterpriseId() != 0l);
                                DataManager.getInstance().getGroupData().removeGroup(group);
                                // 通知删群
                                EventBus.getDefault().post(new android.os.Message(), "ui_chat_group_quit");
                            }
                        } else {
                            // On success the group is rebuilt with its member list and becomes the
                            // cached copy.
                            Group group2 = groupWithMemberBaseJson.getResult().getGroup();
                            group2.setGroupMemberList(groupWithMemberBaseJson.getResult().getGroupMembers());
                            // The stored summary for the conversation takes the server's name,
                            // avatar and enterprise flag.
                            SHMessageLast lastMsg = DbService.getMessageLastByJid(shMessage.getJid());
                            if (lastMsg != null) {
                                lastMsg.setName(group2.getName());
                                lastMsg.setAvatar(group2.fetchAvatarUrl());
                                lastMsg.setIsEnterprise((group2.getEnterpriseId() != 0l));
                                DbService.saveMessageLast(lastMsg);
                            }

                            if (group == null) {
                                // 通知拉群
                                DataManager.getInstance().getGroupData().addGroup(group2);
                                // A group that was not cached is added, and the UI is told the
                                // user was added to a group.
                                EventBus.getDefault().post(new android.os.Message(), "ui_chat_group_invite_me");
                            } else {
                                if (isCurrentChat(shMessage.getJid())) {
                                    // 聊天界面的群
                                    DataManager.getInstance().getGroupData().updateCurrentGroup(group2);
                                }
                                // A cached group is replaced by removing the old copy and adding
                                // the new one; the open chat's group is swapped first.
                                DataManager.getInstance().getGroupData().removeGroup(group);
                                DataManager.getInstance().getGroupData().addGroup(group2);
                            }
                            // 更新消息列表
                            android.os.Message message = new android.os.Message();
                            RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
                            message.obj = eventBus;
                            EventBus.getDefault().post(message, "recyclerviewactivity");
                            // 刷新群详情页
                            EventBus.getDefault().post(0, "GroupDetailAdapter_update");
                        }
                        // Whatever the outcome, the list and the group detail screens are told
                        // that membership changed.
                        android.os.Message message = new android.os.Message();
                        RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.group, Group.FieldType.member_change);
                        message.obj = eventBus;
                        EventBus.getDefault().post(message, "recyclerviewactivity");
                        EventBus.getDefault().post("number-update", "ui_chat_group_member_update_number"); // 刷新群详情成员数目
                    }
                });
    }


    //----------------------------Mam相关-----------------------------

    /**
     * 接下来，去同步离线消息
     */
    public void startMamSync() {
        // Only a live sync is disposed; a finished one is simply replaced.
        if (mamDisposable != null && !mamDisposable.isDisposed()) {
            mamDisposable.dispose();
        }
        // The query arguments come from MamHelper when the sync is started, not when it runs.
        final MamManager.MamQueryArgs mamQueryArgs = MamHelper.getInstance().buildQueryArgs();
        // Subscription is delayed by 3 seconds, then the whole archive walk runs on an io thread;
        // its single value, any error and completion are delivered on the main thread.
        mamDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                queryArchive2(mamQueryArgs, e);
            }
        }).delaySubscription(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onMamNext(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onMamError(throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        onMamComplete();
                    }
                });
    }

    /**
     * Walks the archive page by page, storing each message through handleArchivedMessage, and
     * emits one value once every page is done.
     */
    private void queryArchive2(MamManager.MamQueryArgs mamQueryArgs, ObservableEmitter<String> e) throws Exception {
        MamManager mamManager = MamManager.getInstanceFor(xmppClient.connection);
        MamManager.MamQuery query = mamManager.queryArchive(mamQueryArgs);
        Jid me = xmppClient.connection.getUser().asBareJid();
        // 依次解析服务器端归档的消息
        boolean done = false;
        while (!done) {
            for (int j = 0; j < query.getMessageCount(); j++) {
                // The same index j selects a message and its archive result extension, whose
                // forwarded wrapper holds the original send time.
                Message message = query.getMessages().get(j);
                // 是发给我还是我发给别人的？
                boolean isSend = me.equals(message.getFrom().asBareJid());
                // 获取消息发送的时间
                DelayInformation delayInformation = query.getMamResultExtensions().get(j).getForwarded().getDelayInformation();
                // 解析此条消息
                handleArchivedMessage(message, delayInformation, isSend);
            }
            // isComplete is read before pageNext, which asks for the next 10 messages.
            done = query.isComplete();
            query.pageNext(10); // 取下一页10条消息
        }
        // One value for the whole walk, so the UI refreshes once rather than for each message.
        e.onNext("");
        e.onComplete();

        // The sync time is recorded only after the walk emits; an exception earlier skips it.
        MamHelper.getInstance().setLastTime(DateTime.now().getMillis());
    }

    /**
     * Refreshes the message list once after archive sync, since archived messages post no events
     * of their own.
     */
    private static void onMamNext(String s) throws Exception {
        android.os.Message msgUI = new android.os.Message();
        RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
        msgUI.obj = eventBus;
        EventBus.getDefault().post(msgUI, "recyclerviewactivity");
        Analytics.tag("").d("onnext");
    }

    private SHMessage handleArchivedMessage(Message xmppMessage, DelayInformation delayInformation, boolean isSend) {
        // Stanzas in the ctrl_groupchat thread are kept only when typed groupchat.
        if ("ctrl_groupchat".equals(xmppMessage.getThread())) {
            if (xmppMessage.getType() != Message.Type.groupchat) {
                // thread是ctrl_groupchat，type不是groupchat，忽略这类消息
                return null;
            }
        }
        // 看看这个消息是否已经收过了，收过了的不再收
        SHMessage old = DbService.getMessageByLogId(xmppMessage.getStanzaId());
        // Messages already received live or in an earlier sync are skipped by their logId.
        if (old != null) {
            // 这条消息已经收过了
            return null;
        }
        SHMessage chatMessage = new SHMessage();
        SHMessageLast messageLast = new SHMessageLast();

        // 设置是群聊还是个人
        if (Message.Type.groupchat == xmppMessage.getType()) {
            // The stanza type alone decides group or personal handling here, unlike the live
            // handlers, which are called per kind.
            chatMessage.setSenderType(SHMessage.Sender_Type_group);
            messageLast.setSenderType(SHMessage.Sender_Type_group);
        } else {
            chatMessage.setSenderType(SHMessage.Sender_Type_user);
            messageLast.setSenderType(SHMessage.Sender_Type_user);
        }

        // The delay comes from the archive's forwarded wrapper, not from the stanza.
        if (delayInformation != null) {
            // 离线这条新消息
            chatMessage.setTime(delayInformation.getStamp().getTime());
        } else {
            // 收到这条新消息
            chatMessage.setTime(System.currentTimeMillis());
        }

        // 解析body
        MsgBody2 body = JSONObject.parseObject(xmppMessage.getBody(), MsgBody2.class);
        // Unlike the live handlers, there is no timeOut check, so old archived messages are kept.
        fillMessageByType(xmppMessage, body, chatMessage, messageLast, isSend);

        MsgBody2.ShowType showType = body.getShowType();
        if (showType == null || MsgBody2.ShowType.ALL.equals(showType)) {
            // Archived messages count as read; saveMessageLastIfNewer keeps a newer stored summary
            // in place of this one.
            messageLast.setUnReadNum(0);
            DbService.saveMessageLastIfNewer(messageLast);
            DbService.insertMessage(chatMessage);
        } else if (MsgBody2.ShowType.LIST.equals(showType)) {
            String myTid = DataManager.getInstance().getCommonData().getCurrentUser().getTid();
            List<Long> showIds = body.getShowIds();
            // A LIST message that excludes the current user is not stored, but is still returned.
            if (showIds != null && showIds.contains(Long.valueOf(myTid))) {
                messageLast.setUnReadNum(0);
                DbService.saveMessageLastIfNewer(messageLast);
                DbService.insertMessage(chatMessage);
            }
        }

        // queryArchive2 ignores this result.
        return chatMessage;
    }


    /**
     * Archive sync errors are swallowed here, so a failed sync leaves the list unrefreshed.
     */
    private static void onMamError(Throwable throwable) throws Exception {

    }

    /**
     * Completion needs no action; the list refresh happens in onMamNext.
     */
    private static void onMamComplete() throws Exception {
    }

}
