/*
 * Stores and reads the app's local records through greenDAO: call records, chat messages,
 * per-conversation last-message rows, user info, friend requests, and enterprise, organization,
 * employee, industry and location directory data. Every method gets the shared DAO session from
 * getDaoSession, so all of them share one database and one set of query-logging flags. Some
 * methods run synchronously on the caller's thread. Others wrap their work in RxJava streams that
 * do the database work on the io scheduler and deliver results on the Android main thread, and
 * those streams do nothing until someone subscribes. Before a message list is returned, its rows
 * are filled in with display names and avatars looked up through DataManager, either from group
 * membership or from contact info.
 */
package com.draleto.shihua.db;

import android.text.TextUtils;

import com.welmerio.data.DataManager;
import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.localDomain.ContactInfo;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.db.dao.CallRecordDao;
import com.draleto.shihua.db.dao.DaoSession;
import com.draleto.shihua.db.dao.EmployeeDao;
import com.draleto.shihua.db.dao.EnterpriseDao;
import com.draleto.shihua.db.dao.IndustryDao;
import com.draleto.shihua.db.dao.LocationDao;
import com.draleto.shihua.db.dao.OrganizationDao;
import com.draleto.shihua.db.dao.SHMessageDao;
import com.draleto.shihua.db.dao.SHMessageLastDao;
import com.draleto.shihua.db.dao.SubscribeStatusDao;
import com.draleto.shihua.db.dao.UserInfoDao;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.mvp.f_workbench.data.entity.Enterprise;
import com.draleto.shihua.mvp.f_workbench.data.entity.Industry;
import com.draleto.shihua.mvp.f_workbench.data.entity.Location;
import com.draleto.shihua.mvp.f_workbench.data.entity.Organization;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.DateUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.reactivestreams.Subscription;

public class DbService {

    /**
     * Turns on greenDAO's static SQL and bind-value logging on every call, before handing out the
     * session. The flags are global, so they affect every query builder in the process, not just
     * the ones built here.
     */
    private static DaoSession getDaoSession() {
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;
        return DaoManager.getInstance().getDaoSession();
    }

    /**
     * The contact fields are spread to related rows first, and only then is the record itself
     * saved. greenDAO's save inserts when the entity has no key and updates when it has one.
     */
    public static void saveCallRecord(CallRecord callRecord) {
        updateCallRecordContact(callRecord);
        getDaoSession().getCallRecordDao().save(callRecord);
    }

    /**
     * Returns every call record, newest first by start time. The empty list created above is
     * always replaced by the query result.
     */
    public static List<CallRecord> getCallRecords() {
        CallRecordDao callRecordDao = getDaoSession().getCallRecordDao();
        List<CallRecord> list = new ArrayList<>();
        list = callRecordDao.queryBuilder()
                .orderDesc(CallRecordDao.Properties.StartTime).list();
        return list;
    }

    /**
     * Returns only incoming calls (IsCallOut false) whose connected flag matches the argument,
     * newest first. Outgoing calls are never included, whatever value is passed.
     */
    public static List<CallRecord> getCallRecordsByConnected(boolean connected) {
        CallRecordDao callRecordDao = getDaoSession().getCallRecordDao();
        List<CallRecord> list = new ArrayList<>();
        list = callRecordDao.queryBuilder()
                .where(CallRecordDao.Properties.IsConnected.eq(connected),
                        CallRecordDao.Properties.IsCallOut.eq(false))
                .orderDesc(CallRecordDao.Properties.StartTime).list();
        return list;
    }

    /**
     * Copies the given record's name, avatar and number95 onto every stored record that belongs to
     * the same contact. The work is handed to runAsync as its subscribe callback.
     */
    public static void updateCallRecordContact(final CallRecord callRecord) {
        runAsync(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                CallRecordDao callRecordDao = getDaoSession().getCallRecordDao();
                // Matches rows whose Number column holds any of the three identifiers of the given
                // record. For example, a record with tid T, number95 N and number P updates rows
                // whose Number is T, N or P.
                List<CallRecord> list = callRecordDao.queryBuilder().whereOr(CallRecordDao.Properties.Number.eq(callRecord.getTid()),
                        CallRecordDao.Properties.Number.eq(callRecord.getNumber95()),
                        CallRecordDao.Properties.Number.eq(callRecord.getNumber())).list();
                // The notEq("") condition keeps an empty tid from matching every row that has a
                // blank Tid.
                List<CallRecord> tidList = callRecordDao.queryBuilder().where(CallRecordDao.Properties.Tid.notEq(""),
                        CallRecordDao.Properties.Tid.eq(callRecord.getTid())).list();
                // A row that matches both queries appears twice in the list. It is then updated
                // twice with the same values, so the end result is the same.
                list.addAll(tidList);
                for (CallRecord c : list) {
                    c.setName(callRecord.getName());
                    c.setAvatar(callRecord.getAvatar());
                    c.setNumber95(callRecord.getNumber95());
                }
                // All matched rows are written back in one transaction. An empty list leaves the
                // table unchanged.
                callRecordDao.updateInTx(list);
            }
        });
    }

    /**
     * Does the same contact propagation as updateCallRecordContact, but for a batch of records.
     * The write happens inside doOnSubscribe, upstream of subscribeOn, so it runs on the io
     * scheduler only when the returned Observable is subscribed. The placeholder "1" then arrives
     * on the main thread as a completion signal.
     */
    public static Observable<String> syncCallRecords(List<CallRecord> callRecords) {

        Consumer<Disposable> subscribeConsumer = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                CallRecordDao callRecordDao = getDaoSession().getCallRecordDao();
                List<CallRecord> list = new ArrayList<>();
                // Each incoming record adds its own matches to one combined list. If a stored row
                // matches several incoming records, the last of those records in the list decides
                // the values written.
                for (CallRecord callRecord : callRecords) {
                    List<CallRecord> qList = callRecordDao.queryBuilder().whereOr(CallRecordDao.Properties.Number.eq(callRecord.getTid()),
                            CallRecordDao.Properties.Number.eq(callRecord.getNumber95()),
                            CallRecordDao.Properties.Number.eq(callRecord.getNumber())).list();
                    List<CallRecord> tidList = callRecordDao.queryBuilder().where(CallRecordDao.Properties.Tid.notEq(""),
                            CallRecordDao.Properties.Tid.eq(callRecord.getTid())).list();
                    qList.addAll(tidList);
                    for (CallRecord c : qList) {
                        c.setName(callRecord.getName());
                        c.setAvatar(callRecord.getAvatar());
                        c.setNumber95(callRecord.getNumber95());
                    }
                    list.addAll(qList);
                }
                // One transaction covers the whole batch, so the update either applies to every
                // matched row or fails as a whole.
                callRecordDao.updateInTx(list);
            }
        };

        return Observable.just("1").doOnSubscribe(subscribeConsumer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Deletes the given records in one transaction on the io scheduler. The caller gets no result,
     * and the stream never emits an item.
     */
    public static void deleteCallRecords(final List<CallRecord> callRecords) {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<SHMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SHMessage>> emitter) throws Exception {
                DaoSession daoSession = getDaoSession();
                daoSession.getCallRecordDao().deleteInTx(callRecords);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Fetches at most one row through limit(1), so the cost stays small whatever the table size.
     */
    public static boolean isCallRecordEmpty() {
        boolean isEmpty = true;
        CallRecordDao callRecordDao = getDaoSession().getCallRecordDao();
        List<CallRecord> callRecords = callRecordDao.queryBuilder().limit(1).list();
        if (!callRecords.isEmpty()) {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * Uses SQL INSERT OR REPLACE, so a message whose primary key already exists overwrites that
     * row.
     */
    public static void insertMessage(SHMessage message) {
        SHMessageDao messageDao = getDaoSession().getSHMessageDao();
        messageDao.insertOrReplace(message);
    }

    /**
     * greenDAO's unique() returns null when nothing matches and throws when more than one row has
     * this logId.
     */
    public static SHMessage getMessageByLogId(String logId) {
        SHMessageDao messageDao = getDaoSession().getSHMessageDao();
        return messageDao.queryBuilder().where(SHMessageDao.Properties.LogId.eq(logId)).unique();
    }

    public static void saveMessage(SHMessage message) {
        SHMessageDao messageDao = getDaoSession().getSHMessageDao();
        messageDao.save(message);
    }

    public static void updateMessage(SHMessage message) {
        getDaoSession().getSHMessageDao().update(message);
    }

    /**
     * Only the sent status is copied from the argument, onto the row stored under the same logId.
     * The stored row is returned, or null when no row has that logId, and in that case nothing is
     * written.
     */
    public static SHMessage updateMessageStatus(SHMessage message) {
        SHMessageDao messageDao = getDaoSession().getSHMessageDao();
        SHMessage newMessage = messageDao.queryBuilder().where(SHMessageDao.Properties.LogId.eq(message.getLogId())).unique();
        if (newMessage != null) {
            newMessage.setSentStatus(message.getSentStatus());
            messageDao.update(newMessage);
        }
        return newMessage;
    }

    public static void deleteMessage(SHMessage message) {
        SHMessageDao messageDao = getDaoSession().getSHMessageDao();
        messageDao.delete(message);
    }

    /**
     * Removes the whole conversation history for one jid in a transaction on the io scheduler. The
     * descending sort does not change which rows are deleted.
     */
    public static void deleteMessagesByJid(final String jid) {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<SHMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SHMessage>> emitter) throws Exception {
                DaoSession daoSession = getDaoSession();
                SHMessageDao messageDao = daoSession.getSHMessageDao();
                List<SHMessage> messages = messageDao.queryBuilder().where(SHMessageDao.Properties.Jid.eq(jid)).orderDesc(SHMessageDao.Properties.Time).list();
                messageDao.deleteInTx(messages);
            }
        });
        observable.subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Offset and limit count from the newest message, because the sort is descending by time. For
     * example, start 20 with limit 20 returns the 21st to 40th most recent messages, newest first.
     */
    public static List<SHMessage> getMessages(String jid, int start, int limit) {
        DaoSession daoSession = getDaoSession();
        SHMessageDao messageDao = daoSession.getSHMessageDao();
        return messageDao.queryBuilder().
                where(SHMessageDao.Properties.Jid.eq(jid)).
                offset(start).
                limit(limit).orderDesc(SHMessageDao.Properties.Time).list();
    }

    /**
     * Loads one page the same way getMessages does and fills in sender avatars and names for
     * received messages. The page is then reversed so it arrives oldest first on the main thread.
     * The emitter only calls onNext, never onComplete.
     */
    public static Observable<List<SHMessage>> loadMessagesPage(final String jid, final int start, final int limit) {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<SHMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SHMessage>> emitter) throws Exception {
                DaoSession daoSession = getDaoSession();
                SHMessageDao messageDao = daoSession.getSHMessageDao();
                List<SHMessage> messages = messageDao.queryBuilder().
                        where(SHMessageDao.Properties.Jid.eq(jid)).
                        offset(start).
                        limit(limit).orderDesc(SHMessageDao.Properties.Time).list();
                // The tid and avatarUrl carried across iterations form a one-entry cache. A run of
                // consecutive messages from the same user needs only one contact lookup.
                String avatarUrl = "";
                String tid = "";
                Group group = null;
                for (SHMessage message : messages) {
                    String tempTid = message.getTid();

                    // Messages sent by the local user are left untouched, and they do not reset
                    // the cache.
                    if (message.getIsSend()) {
                        continue;
                    }

                    if (SHMessage.Sender_Type_user.equals(message.getSenderType())) {
                        // Example: for senders A, A, B, the first A is looked up and stores its
                        // avatar. The second A reuses that stored avatar, and B triggers a new
                        // lookup.
                        if (tid.equals(tempTid)) {
                            message.setAvatarUrl(avatarUrl);
                        } else {
                            String personAvatarUrl = DataManager.getInstance().getPersonInfo(tempTid).getAvatarUrl();
                            // the default avatar keeps the previously remembered one
                            if (!"http://avatar.example/1".equals(personAvatarUrl)) {
                                message.setAvatarUrl(personAvatarUrl);
                                avatarUrl = personAvatarUrl;
                            }
                        }
                        // The tid is remembered even when the looked-up avatar equals the fixed
                        // URL and was not stored. The next message from the same tid then gets
                        // whatever avatarUrl holds from earlier, which may be "".
                        tid = tempTid;
                        continue;
                    } else if (SHMessage.Sender_Type_group.equals(message.getSenderType())) {
                        // The group is looked up at most once per page. Its id is the part of the
                        // message jid before the "@" character, so later group messages reuse the
                        // first lookup.
                        if (group == null) {
                            //如果没有群信息，初始化群信息
                            String groupId = AppUtils.getPrefixBeforeAt(message.getJid());
                            group = DataManager.getInstance().getGroupData().getGroup(groupId);
                        }
                        if (group != null) {
                            //若群信息存在，在群信息中查找
                            GroupMember groupMember = group.findGroupMember(tempTid);
                            if (groupMember != null) {
                                //如果可以找到，直接设置
                                message.setAvatarUrl(groupMember.fentchAvatar());
                                message.setName(groupMember.fetchShowName());
                            } else {
                                //找不到，在联系人中取
                                ContactInfo info = DataManager.getInstance().getPersonInfo(tempTid);
                                // Values already stored on the message are kept. Contact info
                                // fills in only an avatar or name that is empty.
                                if (TextUtils.isEmpty(message.getAvatarUrl())) {
                                    message.setAvatarUrl(info.getAvatarUrl());
                                }
                                if (TextUtils.isEmpty(message.getName())) {
                                    message.setName(info.getName());
                                }
                            }
                        } else {
                            ContactInfo info = DataManager.getInstance().getPersonInfo(tempTid);
                            if (TextUtils.isEmpty(message.getAvatarUrl())) {
                                message.setAvatarUrl(info.getAvatarUrl());
                            }
                            if (TextUtils.isEmpty(message.getName())) {
                                message.setName(info.getName());
                            }
                        }
                    }
                }
                // Reversing the newest-first page gives chronological order for display.
                Collections.reverse(messages);
                emitter.onNext(messages);
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns every message in the conversation whose Height is above zero, oldest first. Sorting
     * descending and then reversing is the same as an ascending sort, except that rows with equal
     * times come out in reverse order.
     */
    public static Observable<List<SHMessage>> loadMessagesWithHeight(final String jid) {
        Observable observable = Observable.create(new ObservableOnSubscribe<List<SHMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<SHMessage>> emitter) throws Exception {
                DaoSession daoSession = getDaoSession();
                SHMessageDao messageDao = daoSession.getSHMessageDao();
                List<SHMessage> messages = messageDao.queryBuilder().
                        where(SHMessageDao.Properties.Jid.eq(jid), SHMessageDao.Properties.Height.gt(0)).
                        orderDesc(SHMessageDao.Properties.Time).list();
                Collections.reverse(messages);
                emitter.onNext(messages);
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Applies the given message's name to every stored message with the same jid and tid. Those
     * rows are written back with insert-or-replace in one transaction, which runs inside
     * runAsync's subscribe callback.
     */
    public static void updateMessageName(final SHMessage message) {
        runAsync(new Consumer<Subscription>() {
            @Override
            public void accept(Subscription subscription) throws Exception {
                DaoSession daoSession = getDaoSession();
                SHMessageDao messageDao = daoSession.getSHMessageDao();
                List<SHMessage> list = messageDao.queryBuilder().where(SHMessageDao.Properties.Jid.eq(message.getJid())
                        , SHMessageDao.Properties.Tid.eq(message.getTid())).list();
                for (SHMessage entity : list) {
                    entity.setName(message.getName());
                }
                messageDao.insertOrReplaceInTx(list);
            }
        });
    }

    /**
     * Keeps one last-message row per jid by reusing the id of the existing row, so save turns into
     * an update. The lock on DbService.class makes the lookup and the save one step with respect
     * to saveMessageLastIfNewer.
     */
    public static void saveMessageLast(SHMessageLast lastMessage) {
        SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
        synchronized (DbService.class) {
            SHMessageLast old = getMessageLastByJid(lastMessage.getJid());
            if (old != null) {
                lastMessage.setId(old.getId());
            }
            messageLastDao.save(lastMessage);
        }
    }

    /**
     * Writes the candidate only when it is not older than the stored row. The stored unread count
     * is kept. For example, stored time 2000 against candidate time 1500 returns without writing,
     * while 2000 against 2000 overwrites, keeping the old id and unread count.
     */
    public static void saveMessageLastIfNewer(SHMessageLast candidate) {
        SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
        synchronized (DbService.class) {
            SHMessageLast old = getMessageLastByJid(candidate.getJid());
            if (old != null) {
                if (old.getTime() > candidate.getTime()) {
                    return;
                }
                candidate.setId(old.getId());
                candidate.setUnReadNum(old.getUnReadNum());
            }
            messageLastDao.save(candidate);
        }
    }

    public static void deleteMessageLast(String jid) {
        SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
        // The lookup may also delete duplicate rows for this jid as a side effect, and the
        // surviving row is the one deleted here.
        SHMessageLast old = getMessageLastByJid(jid);
        if (old != null) {
            messageLastDao.delete(old);
        }
    }

    /**
     * Sums unread counts across conversations that are not muted (NoDisturb false). For example,
     * rows with 3 and 2 unread give 5, and a muted row with 4 adds nothing. Emits a single value
     * on the main thread and never completes.
     */
    public static Observable<Integer> countUnreadMessages() {
        Observable observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
                List<SHMessageLast> messageLasts = messageLastDao.queryBuilder().where(SHMessageLastDao.Properties.UnReadNum.gt(0),
                        SHMessageLastDao.Properties.NoDisturb.eq(false)).list();
                int count = 0;
                for (SHMessageLast last : messageLasts) {
                    count += last.getUnReadNum();
                }
                emitter.onNext(count);
            }
        });
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads every last-message row, newest first. The rows are decorated in memory with a relative
     * time string and display data, and none of these changes are saved back to the database.
     */
    public static List<SHMessageLast> getMessageLasts() {
        SHMessageLastDao mlDao = getDaoSession().getSHMessageLastDao();
        List<SHMessageLast> list = mlDao.queryBuilder().orderDesc(SHMessageLastDao.Properties.Time).list();
        for (SHMessageLast last : list) {
            String tid = last.getTid();
            //time
            last.setStrTime(DateUtils.formatRelativeDate(last.getTime()));

            if (SHMessage.Sender_Type_user.equals(last.getSenderType())) {
                ContactInfo contact = DataManager.getInstance().getPersonInfo(tid);
                // The contact name is applied only when it does not contain the fixed marker text.
                if (!contact.getName().contains("未知")) {
                    last.setName(contact.getName());
                }
                // A non-default avatar also overwrites the name, even when that name contains the
                // marker text that the previous check skipped.
                if (!"http://avatar.example/1".equals(contact.getAvatarUrl())) {
                    last.setAvatar(contact.getAvatarUrl());
                    last.setName(contact.getName());
                }
            } else if (SHMessage.Sender_Type_group.equals(last.getSenderType())) {
                // Here the row's tid is used directly as the group id, unlike loadMessagesPage,
                // which takes the jid prefix.
                Group group = DataManager.getInstance().getGroupData().getGroup(tid);
                if (group != null) {
                    last.setName(group.getName());
                    last.setAvatar(group.fetchAvatarUrl());
                    last.setNoDisturb(group.isNoDisturb());
                    // The sender's display name comes from group membership first and from contact
                    // info as a fallback. Rows without a sender tid keep their stored sender name.
                    if (!TextUtils.isEmpty(last.getSenderTid())) {
                        GroupMember senderMember = group.findGroupMember(last.getSenderTid());
                        if (senderMember != null) {
                            last.setSenderName(senderMember.fetchShowName());
                        } else {
                            ContactInfo contact = DataManager.getInstance().getPersonInfo(last.getSenderTid());
                            last.setSenderName(contact.getName());
                        }
                    }
                } else {
                    // Without group data, only empty fields get the fixed group label and the
                    // fixed avatar URL. Stored values are kept.
                    if (TextUtils.isEmpty(last.getName())) {
                        last.setName("群聊");
                    }
                    if (TextUtils.isEmpty(last.getAvatar())) {
                        last.setAvatar("http://avatar.example/1");
                    }
                }
            }
        }
        return list;
    }

    private static void emitMessageLasts(ObservableEmitter emitter) throws Exception {
        emitter.onNext(getMessageLasts());
    }

    /**
     * Runs getMessageLasts on the io scheduler and emits its list once on the main thread, without
     * completing.
     */
    public static Observable<List<SHMessageLast>> loadMessageLasts() {
        Observable observable = Observable.create(emitter -> emitMessageLasts(emitter));
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the row for this jid, or null if there is none. When duplicates exist, the first row
     * in query order is kept, and the rest are deleted in one transaction. Because the query has
     * no ordering, which duplicate survives is not defined.
     */
    public static SHMessageLast getMessageLastByJid(String jid) {
        SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
        List<SHMessageLast> messageLasts = messageLastDao.queryBuilder().where(SHMessageLastDao.Properties.Jid.eq(jid)).list();
        if (messageLasts.isEmpty()) {
            return null;
        } else if (messageLasts.size() == 1) {
            return messageLasts.get(0);
        } else {
            SHMessageLast old = messageLasts.remove(0);
            messageLastDao.deleteInTx(messageLasts);
            return old;
        }
    }

    /**
     * Returns the newest Time across all conversations, or 0 when the table is empty. Callers can
     * therefore treat 0 as "no messages yet".
     */
    public static long getLastMessageTime() {
        SHMessageLastDao messageLastDao = getDaoSession().getSHMessageLastDao();
        SHMessageLast last = messageLastDao.queryBuilder().orderDesc(SHMessageLastDao.Properties.Time).limit(1).unique();
        if (last != null)
            return last.getTime();
        return 0;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserInfoDao userInfoDao = getDaoSession().getUserInfoDao();
        userInfoDao.insertOrReplace(userInfo);
    }

    public static void saveUserInfos(List<UserInfo> userInfos) {
        UserInfoDao userInfoDao = getDaoSession().getUserInfoDao();
        userInfoDao.insertOrReplaceInTx(userInfos);
    }

    public static UserInfo getUserInfo(String tid) {
        UserInfoDao userInfoDao = getDaoSession().getUserInfoDao();
        // One identifier is matched against the tid, number95 and phone columns. When several rows
        // match, the first row of the unordered result is returned, and null is returned when none
        // match.
        List<UserInfo> userInfos = userInfoDao.queryBuilder().whereOr(UserInfoDao.Properties.Tid.eq(tid),
                UserInfoDao.Properties.Number95.eq(tid),
                UserInfoDao.Properties.Phone.eq(tid)).list();
        if (userInfos.isEmpty()) {
            return null;
        }
        return userInfos.get(0);
    }

    /**
     * 保存加好友请求到数据库
     *
     * @param status
     */
    public static void saveSubscribeStatus(SubscribeStatus status) {
        // Two values from an earlier request with the same jid are carried over: its info text,
        // when the new status has none, and its read flag. The time is always reset to now.
        SubscribeStatus old = getSubscribeStatusByJid(status.getJid());
        if (TextUtils.isEmpty(status.getInfo()) && old != null && !TextUtils.isEmpty(old.getInfo())) {
            status.setInfo(old.getInfo());
        }
        if (old != null) {
            status.setIsRead(old.getIsRead());
        }
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        status.setTime(new Date());
        // Insert-or-replace overwrites the earlier row only when the two rows share a primary key.
        statusDao.insertOrReplace(status);
    }

    /**
     * 查询所有好友请求
     *
     * @return List<SubscribeStatus>
     */
    public static List<SubscribeStatus> getSubscribeStatusesByRequest(boolean isRequest) {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        // Filters on the IsRequest flag and sorts newest first. The comment above this method says
        // all requests are returned, but only rows with the given flag are.
        List<SubscribeStatus> statuses = statusDao.queryBuilder().where(SubscribeStatusDao.Properties.IsRequest.eq(isRequest)).orderDesc(SubscribeStatusDao.Properties.Time).build().list();
        return statuses;
    }

    /**
     * 查询所有好友请求
     *
     * @return List<SubscribeStatus>
     */
    public static List<SubscribeStatus> getSubscribeStatuses() {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        List<SubscribeStatus> statuses = statusDao.queryBuilder().orderDesc(SubscribeStatusDao.Properties.Time).build().list();
        return statuses;
    }

    public static SubscribeStatus getSubscribeStatusByJid(String jid) {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        // unique() returns null for no match and throws if more than one row has this jid. Because
        // of this, saveSubscribeStatus fails when duplicates exist.
        SubscribeStatus status = statusDao.queryBuilder().where(SubscribeStatusDao.Properties.Jid.eq(jid)).build().unique();
        return status;
    }

    public static SubscribeStatus getSubscribeStatusByTid(String tid) {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        SubscribeStatus status = statusDao.queryBuilder().where(SubscribeStatusDao.Properties.Tid.eq(tid)).build().unique();
        return status;
    }

    public static void deleteSubscribeStatus(SubscribeStatus status) {
        SubscribeStatusDao dao = getDaoSession().getSubscribeStatusDao();
        dao.delete(status);
    }

    /**
     * Pending means ItemType equals "none" and the row is an incoming request. Both conditions
     * must hold.
     */
    public static List<SubscribeStatus> getPendingSubscribeStatuses() {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        //查询所有未处理订阅请求记录
        List<SubscribeStatus> statuses = statusDao.queryBuilder().where(SubscribeStatusDao.Properties.ItemType.eq("none")
                , SubscribeStatusDao.Properties.IsRequest.eq(true)).build().list();
        return statuses;
    }

    /**
     * Sets the read flag only on pending requests. The update is skipped when none exist, so this
     * query decides which rows change.
     */
    public static void markSubscribeStatusesRead(boolean read) {
        SubscribeStatusDao statusDao = getDaoSession().getSubscribeStatusDao();
        List<SubscribeStatus> statuses = getPendingSubscribeStatuses();
        for (SubscribeStatus status : statuses) {
            status.setIsRead(read);
        }
        if (statuses.size() > 0) {
            statusDao.updateInTx(statuses);
        }
    }

    /**
     * Runs the given callback when the single-item Flowable is subscribed. doOnSubscribe comes
     * after subscribeOn, and it is the only work done; the "1" item is discarded.
     */
    private static void runAsync(Consumer<Subscription> doOnSubscribe) {
        Flowable.just("1").subscribeOn(Schedulers.io()).doOnSubscribe(doOnSubscribe).subscribe();
    }

    public static void updateEnterprise(Enterprise enterprise) {
        DaoSession daoSession = getDaoSession();
        EnterpriseDao dao = daoSession.getEnterpriseDao();
        dao.update(enterprise);
    }

    /**
     * Empties the table and inserts the new list as two separate operations. If the plain insert
     * fails, for example on colliding keys, the table stays empty.
     */
    public static void replaceEnterprises(List<Enterprise> enterprises) {
        EnterpriseDao dao = getDaoSession().getEnterpriseDao();
        dao.deleteAll();
        dao.insertInTx(enterprises);
    }

    public static void saveEnterprise(Enterprise enterprise) {
        EnterpriseDao dao = getDaoSession().getEnterpriseDao();
        dao.insertOrReplace(enterprise);
    }

    public static Enterprise getEnterprise(Long uid) {
        EnterpriseDao dao = getDaoSession().getEnterpriseDao();
        return dao.queryBuilder().where(EnterpriseDao.Properties.Uid.eq(uid)).unique();
    }

    public static List<Enterprise> getAllEnterprises() {
        EnterpriseDao dao = getDaoSession().getEnterpriseDao();
        return dao.loadAll();
    }

    /**
     * Removes the enterprise by key and then its organizations and employees that carry the same
     * enterprise id. Each delete commits on its own.
     */
    public static void deleteEnterprise(Long uid) {
        getDaoSession().getEnterpriseDao().deleteByKey(uid);
        List<Organization> orgs = getOrganizationsByEnterprise(uid);
        getDaoSession().getOrganizationDao().deleteInTx(orgs);
        List<Employee> employees = getEmployeesByEnterprise(uid);
        deleteEmployees(employees);
    }

    public static void replaceOrganizations(List<Organization> organizations) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        dao.deleteAll();
        dao.insertInTx(organizations);
    }

    /**
     * Only this enterprise's organizations are deleted. The new list is inserted as given,
     * whatever enterprise ids its rows carry.
     */
    public static void replaceOrganizationsOf(Long eid, List<Organization> organizations) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        dao.deleteInTx(dao.queryBuilder().where(OrganizationDao.Properties.EnterpriseId.eq(eid)).list());
        dao.insertInTx(organizations);
    }

    public static void saveOrganization(Organization organization) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        dao.insertOrReplace(organization);
    }

    /**
     * unique() throws if more than one organization has this enterprise and uid pair.
     */
    public static Organization getOrganization(Long enterpriseId, Long uid) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        return dao.queryBuilder().
                where(OrganizationDao.Properties.EnterpriseId.eq(enterpriseId),
                        OrganizationDao.Properties.Uid.eq(uid)).unique();
    }

    public static void upsertOrganization(Organization organization) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        dao.insertOrReplace(organization);
    }

    public static void deleteOrganization(Organization organization) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        dao.delete(organization);
    }

    /**
     * Children are the rows whose Pid equals the given id within one enterprise, in ascending Sort
     * order.
     */
    public static List<Organization> getChildOrganizations(Long enterpriseId, Long pid) {
        OrganizationDao dao = getDaoSession().getOrganizationDao();
        return dao.queryBuilder().where(OrganizationDao.Properties.EnterpriseId.eq(enterpriseId),
                OrganizationDao.Properties.Pid.eq(pid)).orderAsc(OrganizationDao.Properties.Sort).list();
    }

    private static List<Organization> getOrganizationsByEnterprise(Long enterpriseId) {
        return getDaoSession().getOrganizationDao().queryBuilder().
                where(OrganizationDao.Properties.EnterpriseId.eq(enterpriseId)).list();
    }

    /**
     * Replaces one enterprise's employees, leaving other enterprises' rows alone. The delete and
     * the insert are separate transactions.
     */
    public static void replaceEmployeesOf(Long enterpriseId, List<Employee> employees) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        dao.deleteInTx(dao.queryBuilder().where(EmployeeDao.Properties.EnterpriseId.eq(enterpriseId)).list());
        dao.insertInTx(employees);
    }

    public static void replaceEmployees(List<Employee> employees) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        dao.deleteAll();
        dao.insertInTx(employees);
    }

    public static void saveEmployee(Employee employee) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        dao.insertOrReplace(employee);
    }

    public static void saveEmployees(List<Employee> employees) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        dao.insertOrReplaceInTx(employees);
    }

    /**
     * One terminal can be an employee in several enterprises, so the results are grouped by
     * ascending enterprise id.
     */
    public static List<Employee> getEmployeesByTerminal(Long terminalId) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().where(EmployeeDao.Properties.TerminalId.eq(terminalId)).orderAsc(EmployeeDao.Properties.EnterpriseId).list();
    }

    public static List<Employee> getEmployeesByOrg(Long eid, Long orgid) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().
                where(EmployeeDao.Properties.EnterpriseId.eq(eid),
                        EmployeeDao.Properties.OrgId.eq(orgid)).orderAsc(EmployeeDao.Properties.Sort).list();
    }

    public static List<Employee> getEmployeesByEnterprise(Long eid) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().where(EmployeeDao.Properties.EnterpriseId.eq(eid)).list();
    }

    /**
     * The SQL inequality also leaves out employees whose TerminalId is NULL, because a comparison
     * with NULL is never true.
     */
    public static List<Employee> getOtherEmployees(Long eid, Long userId) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().where(EmployeeDao.Properties.EnterpriseId.eq(eid), EmployeeDao.Properties.TerminalId.notEq(userId)).list();
    }

    public static Employee getEmployee(Long eid, Long terminalId) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().where(EmployeeDao.Properties.EnterpriseId.eq(eid), EmployeeDao.Properties.TerminalId.eq(terminalId)).unique();
    }

    public static void deleteEmployees(List<Employee> employees) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        dao.deleteInTx(employees);
    }

    /**
     * Combines the enterprise condition with an OR over three columns, giving eid AND (terminal OR
     * phone OR number95 equal to the id). unique() throws if more than one employee of that
     * enterprise matches.
     */
    public static Employee findEmployee(Long eid, Long terminalId) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder().where(EmployeeDao.Properties.EnterpriseId.eq(eid))
                .whereOr(EmployeeDao.Properties.TerminalId.eq(terminalId),
                        EmployeeDao.Properties.Phone.eq(terminalId),
                        EmployeeDao.Properties.Number95.eq(terminalId)).unique();
    }

    /**
     * Runs the same three-column match as findEmployee across all enterprises and returns every
     * match, ordered by enterprise id.
     */
    public static List<Employee> searchEmployees(Long terminalId) {
        EmployeeDao dao = getDaoSession().getEmployeeDao();
        return dao.queryBuilder()
                .whereOr(EmployeeDao.Properties.TerminalId.eq(terminalId),
                        EmployeeDao.Properties.Phone.eq(terminalId),
                        EmployeeDao.Properties.Number95.eq(terminalId)).orderAsc(EmployeeDao.Properties.EnterpriseId).list();
    }

    /**
     * Replaces the whole industry table with a delete followed by a separate insert transaction.
     */
    public static void replaceIndustries(List<Industry> industries) {
        IndustryDao dao = getDaoSession().getIndustryDao();
        dao.deleteAll();
        dao.insertInTx(industries);
    }

    public static Industry getIndustry(Long uid) {
        return getDaoSession().getIndustryDao().queryBuilder().
                where(IndustryDao.Properties.Uid.eq(uid)).unique();
    }

    /**
     * Uid is a secondary sort key, so children with equal Sort values still come out in a stable
     * order.
     */
    public static List<Industry> getChildIndustries(Long pid) {
        return getDaoSession().getIndustryDao().queryBuilder().
                where(IndustryDao.Properties.ParentId.eq(pid)).orderAsc(IndustryDao.Properties.Sort, IndustryDao.Properties.Uid).list();
    }

    /**
     * Replaces the whole location table the same way as replaceIndustries, so a failed insert
     * leaves it empty.
     */
    public static void replaceLocations(List<Location> locations) {
        LocationDao dao = getDaoSession().getLocationDao();
        dao.deleteAll();
        dao.insertInTx(locations);
    }

    public static Location getLocation(Long uid) {
        return getDaoSession().getLocationDao().queryBuilder().
                where(LocationDao.Properties.Uid.eq(uid)).unique();
    }

    /**
     * Returns the direct children of one location, ordered by Sort and then Uid.
     */
    public static List<Location> getChildLocations(Long pid) {
        return getDaoSession().getLocationDao().queryBuilder().
                where(LocationDao.Properties.ParentId.eq(pid)).orderAsc(LocationDao.Properties.Sort, LocationDao.Properties.Uid).list();
    }
}
