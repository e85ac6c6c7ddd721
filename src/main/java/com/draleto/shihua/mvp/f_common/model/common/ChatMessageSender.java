/*
 * Builds outgoing chat messages, saves them through DbService and delivers them either over a
 * per-account XmppService (one-to-one) or through the group HTTP endpoint (groups). File and image
 * messages are uploaded first, so the remote URL travels inside the message. Send paths route
 * through sendMessage, which picks the channel by sender type, and most report through
 * saveAndNotify, which saves the message and fires the SendCallback. A callback can therefore fire
 * more than once for one message: first with status sending, later with the final status.
 * Forwarding clones the source once per target TreeNode and writes a conversation-list row for
 * each copy through updateLastName and buildLastMessage.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.integration.IRepositoryManager;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.data.impl.CommonDataImpl;
import com.welmerio.domain.Group;
import com.welmerio.domain.UploadResult;
import com.welmerio.im.xmpp.XmppService;
import com.welmerio.ljqtree.GroupNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.welmerio.localDomain.ContactInfo;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageFactory;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.utils.AppFileUtils;
import com.draleto.shihua.utils.AppUtils;
import com.draleto.shihua.utils.FileDownloader;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Subscription;
import org.simple.eventbus.EventBus;

import top.zibin.luban.Luban;
import timber.log.Timber;

/**
 * 使用目标：
 * 1.生成与发送消息
 * 2.写入数据库
 * 3.转发消息
 * 4.调用Xmpp发送消息
 */
public class ChatMessageSender {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ChatMessageSender instance;

    //作为自定义消息使用
    public static String ADD_REQUEST_LABEL = "发送添加请求";

    /**
     * Both collaborators are taken from the application component when the singleton is created,
     * so that component must exist before the first getInstance call. repositoryManager supplies
     * the Retrofit ShihuaApi used for uploads and group sends.
     */
    protected IRepositoryManager repositoryManager = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp()).repositoryManager();
    /**
     * Passed to all four ErrorHandleSubscriber instances below. Their super.onError calls hand the
     * failure to this app-wide handler before the local status update runs.
     */
    private RxErrorHandler errorHandler = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp()).rxErrorHandler();

    /**
     * Receives status changes for a message. onSuccess is also called for intermediate states: the
     * initial sending save, and the call made just before text delivery in sendToTerminal and
     * sendToGroupNode. Implementations should therefore read getSentStatus rather than treat
     * onSuccess as final.
     */
    public interface SendCallback {
        void onSuccess(SHMessage sentMessage);

        void onFailure(SHMessage sentMessage);
    }

    private ChatMessageSender() {

    }

    /**
     * The unsynchronized null test keeps later calls lock-free. The second test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static ChatMessageSender getInstance() {
        if (instance == null) {
            synchronized (ChatMessageSender.class) {
                if (instance == null) {
                    instance = new ChatMessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Marks the message as sending and saves it, reporting onSuccess so it can be shown at once.
     * It then compresses the local image with Luban, uploads the compressed file for the message's
     * own box id and, when a URL comes back, passes the message to sendMessage. Because retryWhen
     * sits after flatMap, each retry (up to three) re-runs compression and upload together.
     * Failure after the retries ends as upload_fail.
     */
    public void sendImageMessage(SHMessage message, SendCallback callback) {
        message.setSentStatus("sending");
        saveAndNotify(message, callback, true);

        // The first subscribeOn(Schedulers.io()) is the one that governs Observable.create, so
        // compression runs off the main thread even though a second subscribeOn follows.
        // ignoreBy(1024) leaves images below that size threshold uncompressed. get() compresses
        // synchronously, and only the first result path is emitted because a single file is
        // loaded.
        Observable.create((ObservableOnSubscribe<String>) e -> e
                .onNext(Luban.with(com.blankj.utilcode.util.Utils.getApp())
                        .load(message.getFileLocalPath())
                        .setTargetDir(AppFileUtils.getImageDir())
                        .ignoreBy(1024)
                        .get().get(0).getPath()))
                .subscribeOn(Schedulers.io())
                .flatMap(s -> uploadFile(message.getMyBoxId(), s))
                .retryWhen(new RetryWithDelay(3, 2))

                //doOnSubscribe 运行在其后最近的 subscribeOn 指定的线程，这里是主线程
                .doOnSubscribe(disposable -> logImageSubscribe(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> onImageSendFinished())

                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object result) {
                        // The subscriber is typed Object, so the upload response is cast back to
                        // BaseJson<String> here.
                        handleUploadResult((BaseJson<String>) result);
                    }

                    public void handleUploadResult(@NonNull BaseJson<String> result) {
                        // Success needs both the server flag and a non-null URL. The thumbnail is
                        // set to the same URL because no separate thumbnail is produced. The
                        // status stays sending until sendMessage sets the delivery result.
                        if (result.isSuccess() && result.getResult() != null) {
                            UploadResult uploadResult = new UploadResult();
                            uploadResult.setUrl(result.getResult());
                            String thumbnail = uploadResult.getUrl();
                            uploadResult.setThumbnail(thumbnail);

                            message.setFileRemotePath(uploadResult.getUrl());
                            message.setThumbnail(uploadResult.getThumbnail());
                            sendMessage(message, callback);
                        } else {
                            // A rejected upload is saved as upload_fail and reported through
                            // onFailure. sendMessage is not called, so nothing goes out over XMPP
                            // or the group API.
                            message.setSentStatus("upload_fail");
                            saveAndNotify(message, callback, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError forwards the throwable to the shared RxErrorHandler. The
                        // message is then marked upload_fail and saved, so the stored row does not
                        // stay in sending.
                        super.onError(t);
                        Timber.e(t);
                        message.setSentStatus("upload_fail");
                        saveAndNotify(message, callback, false);
                    }
                });
    }

    /**
     * Logs the id and name of the subscribing thread under an empty Timber tag.
     */
    private static void logImageSubscribe(Disposable disposable) throws Exception {
        Timber.tag("").w(Thread.currentThread().getId() + "  --------  " + Thread.currentThread().getName());
    }

    private static void onImageSendFinished() throws Exception {

    }

    /**
     * Same flow as sendImageMessage but without compression: the local file is uploaded as-is for
     * the message's own box, and the retry covers only the upload request.
     */
    public void sendFileMessage(SHMessage message, SendCallback callback) {
        message.setSentStatus("sending");
        saveAndNotify(message, callback, true);

        // uploadFile runs immediately on the calling thread to build the request, while the HTTP
        // call itself happens on the io thread once subscribed. doOnSubscribe sits upstream of
        // subscribeOn(io), so its log line runs on the io thread.
        uploadFile(message.getMyBoxId(), message.getFileLocalPath())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> logFileSubscribe(disposable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> onFileSendFinished())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(@NonNull Object result) {
                        handleUploadResult((BaseJson<String>) result);
                    }

                    public void handleUploadResult(@NonNull BaseJson<String> result) {
                        if (result.isSuccess() && result.getResult() != null) {
                            UploadResult uploadResult = new UploadResult();
                            uploadResult.setUrl(result.getResult());

                            // Unlike the image path, a file is marked upload_success here.
                            // sendMessage then replaces this status with the delivery result.
                            message.setSentStatus("upload_success");
                            message.setFileRemotePath(uploadResult.getUrl());
                            sendMessage(message, callback);
                        } else {
                            message.setSentStatus("upload_fail");
                            saveAndNotify(message, callback, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Timber.e(t);
                        message.setSentStatus("upload_fail");
                        saveAndNotify(message, callback, false);
                    }
                });
    }

    private static void logFileSubscribe(Disposable disposable) throws Exception {
        Timber.tag("").w(Thread.currentThread().getId() + "  --------  " + Thread.currentThread().getName());
    }

    private static void onFileSendFinished() throws Exception {

    }

    /**
     * Group messages go asynchronously through the HTTP group endpoint and report later. Any other
     * sender type is sent synchronously over XMPP, then saved and reported before this method
     * returns.
     */
    public void sendMessage(SHMessage message, SendCallback callback) {
        if (SHMessage.Sender_Type_group.equals(message.getSenderType())) {
            sendToGroup(message, callback);
        } else {
            boolean result = sendToFriend(message);
            saveAndNotify(message, callback, result);
        }
    }

    /**
     * Returns whether XmppService.sendMessage accepted the message and leaves the matching status,
     * sended or sendfail, on it; the caller does the saving. With no XMPP connection for the
     * message's box id, it fails at once with sendfail.
     */
    private boolean sendToFriend(SHMessage message) {
        XmppService xmpp = ModuleManager.getInstance().getXmppByUid(message.getMyBoxId());
        boolean result = false;
        if (xmpp == null) {
            ToastUtils.showShort("功能受限,不能发消息");
            message.setSentStatus("sendfail");
            return false;
        }
        //不是好友时，仅当对方是企业成员才发送
        if (FlavorUtils.isNotEnterpriseF()) {
            if (DataManager.getInstance().getImContactData().isFriend(message.getTid())) {
                result = xmpp.sendMessage(message);
            } else {
                if (EnterpriseRepository.getInstance().getEmployeeList(Long.parseLong(message.getTid())).isEmpty()) {
                    // result stays false here, so the message ends as sendfail below.
                    ToastUtils.showShort("不是好友，不能发消息");
                } else {
                    result = xmpp.sendMessage(message);
                }
            }
        } else {
            result = xmpp.sendMessage(message);
        }

        if (result) {
            message.setSentStatus("sended");
        } else {
            message.setSentStatus("sendfail");
        }
        return result;
    }

    /**
     * Same as sendToFriend but without the friendship or enterprise check.
     * sendFriendAcceptedMessages uses it for the acceptance text.
     */
    private boolean sendRaw(SHMessage message) {
        XmppService xmpp = ModuleManager.getInstance().getXmppByUid(message.getMyBoxId());
        boolean result;
        if (xmpp == null) {
            ToastUtils.showShort("功能受限,不能发消息");
            message.setSentStatus("sendfail");
            return false;
        } else {
            result = xmpp.sendMessage(message);
        }

        if (result) {
            message.setSentStatus("sended");
        } else {
            message.setSentStatus("sendfail");
        }
        return result;
    }

    /**
     * Looks the group up by the message tid, and a group not known locally fails immediately.
     * Otherwise the message is posted through sendFileRequest and the result is handled on the
     * main thread.
     */
    private void sendToGroup(SHMessage message, SendCallback callback) {
        Group group = DataManager.getInstance().getGroupData().getGroup(message.getTid());
        if (group == null) {
            message.setSentStatus("sendfail");
            ToastUtils.showShort("您不在该群，或该群不存在");
            saveAndNotify(message, callback, false);
        } else {
            // sendFileRequest is evaluated here, on the caller's thread, so its XMPP lookup and
            // xmpp.saveMessage run before subscribeOn moves the HTTP call to io. Retries
            // resubscribe only to the returned request, not to that preparation step.
            sendFileRequest(message, group.getNumber())
                    .subscribeOn(Schedulers.io())
                    .retryWhen(new RetryWithDelay(3, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {

                        @Override
                        public void onNext(Object result) {
                            handleSendResult((BaseJson<Integer>) result);
                        }

                        public void handleSendResult(BaseJson<Integer> result) {
                            // Only response code 0 counts as delivered; a successful HTTP exchange
                            // alone is not enough. Any other code shows the server's desc and ends
                            // as sendfail.
                            if (result.getCode() == 0) {
                                message.setSentStatus("sended");
                                saveAndNotify(message, callback, true);
                            } else {
                                message.setSentStatus("sendfail");
                                ToastUtils.showShort(result.getDesc());
                                saveAndNotify(message, callback, false);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Errors that remain after the retries also end as sendfail, with
                            // onFailure.
                            message.setSentStatus("sendfail");
                            saveAndNotify(message, callback, false);
                        }
                    });
        }
    }

    /**
     * Sends a copy of message to each node. cloneForNode builds the addressed copy, and nodes it
     * returns null for are skipped. Each copy gets a fresh time and logId, has its conversation
     * row written, and is sent through sendMessage. jid is captured from the source first, so only
     * copies going to that same conversation are posted on ui_chat_message_receive.
     */
    public void sendToNodes(SHMessage message, List<TreeNode> nodes, SendCallback callback) {
        final String jid = message.getJid();
        for (TreeNode node : nodes) {
            SHMessage copied = cloneForNode(message, node);
            if (copied == null) {
                continue;
            }

            // Time and logId are set again after cloning; logId is the millisecond timestamp as
            // text.
            long time = System.currentTimeMillis();
            copied.setTime(time);
            copied.setLogId(time + "");
            if (node instanceof TerminalNode) {
                TerminalNode terminalNode = (TerminalNode) node;
                copied.setSenderType(SHMessage.Sender_Type_user);
                // Terminal copies need an XMPP connection for the node's box uid. Without one the
                // copy is skipped, with no save and no callback.
                XmppService xmpp = ModuleManager.getInstance().getXmppByUid(terminalNode.getBox().getUid());
                if (xmpp == null) {
                    ToastUtils.showShort("功能受限,不能发消息");
                    copied.setSentStatus("sendfail");
                    continue;
                }
                updateLastName(copied, terminalNode.getName(), terminalNode.getAvatarUrl());
            } else {
                copied.setSenderType(SHMessage.Sender_Type_group);
                GroupNode groupNode = (GroupNode) node;
                Group group = groupNode.getGroup();
                updateLastName(copied, group.getName(), group.fetchAvatarUrl());
            }

            // The wrapper forwards each status change to callback, so callback must not be null on
            // this path.
            sendMessage(copied, new SendCallback() {
                @Override
                public void onSuccess(SHMessage sentMessage) {
                    com.blankj.utilcode.util.ToastUtils.showShort("");
                    callback.onSuccess(sentMessage);
                }

                @Override
                public void onFailure(SHMessage sentMessage) {
                    com.blankj.utilcode.util.ToastUtils.showShort("");
                    callback.onFailure(sentMessage);
                }
            });
            // Posted right after sendMessage returns. Friend copies already carry their final
            // status here, while group copies may still be sending because their HTTP call
            // completes later.
            notifyChatReceive(copied, jid);
        }
    }

    private void saveMessage(SHMessage message) {
        DbService.saveMessage(message);
    }

    /**
     * Saves the current state and then reports it as success or failure. A null callback only
     * skips the reporting, and the forwarding error path relies on that.
     */
    private void saveAndNotify(SHMessage message, SendCallback callback, boolean result) {
        saveMessage(message);
        if (callback != null) {
            if (result) {
                callback.onSuccess(message);
            } else {
                callback.onFailure(message);
            }
        }
    }

    /**
     * Posts on the ui_chat_message_receive topic only when the sent message's jid equals chatJid,
     * for example when forwarding back into the conversation the source came from. Copies
     * addressed to other jids are not posted.
     */
    private void notifyChatReceive(SHMessage sentMessage, String chatJid) {
        if (sentMessage.getJid().equals(chatJid)) {
            Message message = new Message();
            message.obj = sentMessage;
            EventBus.getDefault().post(message, "ui_chat_message_receive");
        }
    }

    /**
     * Builds a multipart upload carrying the file under the form field file. The path key comes
     * from the boxEjabberDomain system config, formatted with uid as its argument. OkHttp reads
     * the File only when the body is written, so a missing file surfaces as an error in the
     * stream, not here.
     */
    private Observable<BaseJson<String>> uploadFile(int uid, String filePath) {
        String filePathKey = String.format(DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.boxEjabberDomain), uid);

        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        return repositoryManager.obtainRetrofitService(ShihuaApi.class).uploadFile(filePathKey, ApiParams.buildRefIdIntParams(0), part);
    }

    //异步发送
    private Observable<BaseJson<Integer>> sendFileRequest(SHMessage message, String groupNumber) {
        // Prefers the XMPP service of the message's own box and falls back to uid 1. It is used
        // only to turn the message into the body string via saveMessage, which goes out with the
        // group number and logId through sendGroupIm. If neither service exists, the returned
        // Observable fails, and the caller's retries and onError handle it.
        XmppService xmpp = ModuleManager.getInstance().getXmppByUid(message.getMyBoxId());
        if (xmpp == null) {
            xmpp = ModuleManager.getInstance().getXmppByUid(1);
        }
        if (xmpp == null) {
            return Observable.error(new IllegalStateException("功能受限,不能发消息"));
        }
        String messageBody = xmpp.saveMessage(message);

        return repositoryManager.obtainRetrofitService(ShihuaApi.class).sendGroupIm(
                ApiParams.buildNumberMsgCommonParams(
                        groupNumber, messageBody, message.getLogId()));
    }

    /**
     * Writes the message row and its conversation-list row on the io thread without waiting. The
     * name and avatar passed in override whatever buildLastMessage resolved, so the row shows the
     * target node's display data.
     */
    private void updateLastName(SHMessage message, String name, String avatarUrl) {
        // doOnSubscribe sits below subscribeOn(io), so its database work runs on the io thread.
        // The Disposable is not kept, so the write is fire-and-forget.
        Flowable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        DbService.insertMessage(message);

                        SHMessageLast last = buildLastMessage(message);
                        last.setName(name);
                        last.setAvatar(avatarUrl);
                        DbService.saveMessageLast(last);
                    }
                })
                .subscribe();
    }

    /**
     * Builds the conversation-list row for a message. Identity fields are copied, and the target
     * tid, name and avatar are resolved per sender type. A stored row for the same jid fills in
     * missing display data, and a preview text is chosen by message type. The unread count is set
     * to 0.
     */
    public SHMessageLast buildLastMessage(SHMessage message) {
        SHMessageLast last = new SHMessageLast();
        last.setUnReadNum(0);
        last.setLogId(message.getLogId());
        last.setJid(message.getJid());
        last.setSenderType(message.getSenderType());
        last.setTime(message.getTime());
        last.setRemoteBoxId(message.getRemoteBoxId());
        last.setMyBoxId(message.getMyBoxId());
        last.setIsEnterprise(message.isEnterprise());

        String name = "", avatar = "";
        GroupDataSource groupDataSource = DataManager.getInstance().getGroupData();
        if (SHMessage.Sender_Type_user.equals(last.getSenderType())) {
            // For a sent user message the peer is the part of the jid before @. For a received
            // one, the message tid already names the peer.
            if (message.getIsSend()) {
                last.setTid(AppUtils.getPrefixBeforeAt(message.getJid()));
            } else {
                last.setTid(message.getTid());
            }

            ContactInfo info = DataManager.getInstance().getPersonInfo(last.getTid());
            name = info.getName();
            avatar = info.getAvatarUrl();
        } else if (SHMessage.Sender_Type_group.equals(last.getSenderType())) {
            last.setTid(AppUtils.getPrefixBeforeAt(message.getJid()));

            Group group = groupDataSource.getGroup(last.getTid());
            if (group != null) {
                name = group.getName();
                avatar = group.fetchAvatarUrl();
                last.setNoDisturb(group.isNoDisturb());
                last.setIsEnterprise(group.getEnterpriseId() > 0);
            }
        }

        // If either value is missing, both are replaced from the stored row. For example, a
        // resolved name with a missing avatar still takes the stored name too. With no stored row,
        // the resolved values are kept.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(avatar)) {
            SHMessageLast exist = DbService.getMessageLastByJid(last.getJid());
            if (exist != null) {
                name = exist.getName();
                avatar = exist.getAvatar();
            }
        }

        last.setName(name);
        last.setAvatar(avatar);

        String content = "";
        // Types -2 and 9 preview the message text. Type 2 does too and, like 3, 4, 6 and 7, also
        // records the group sender. A type without a case, such as the 1 used by the tip messages
        // below, keeps the initial content, so those callers set content themselves.
        switch (message.getMessageType()) {
            case -7:
                content = "";
                break;
            case -6:
                content = "";
                break;
            case -4:
                content = "";
                break;
            case -3:
                content = "";
                break;
            case -2:
            case 9:
                content = message.getMsgText();
                break;
            case 2:
                content = message.getMsgText();
                setGroupSender(message, last);
                break;
            case 3:
                content = "";
                setGroupSender(message, last);
                break;
            case 4:
                content = "";
                setGroupSender(message, last);
                break;
            case 6:
                content = "";
                setGroupSender(message, last);
                break;
            case 7:
                content = "";
                setGroupSender(message, last);
                break;
            default:
                break;
        }

        last.setContent(content);
        return last;
    }

    /**
     * Only group messages get a sender tid and name, so a group row can show who posted its last
     * message.
     */
    private void setGroupSender(SHMessage message, SHMessageLast last) {
        if (message.getSenderType().equals(SHMessage.Sender_Type_group)) {
            last.setSenderTid(message.getTid());
            last.setSenderName(message.getName());
        }
    }

    /**
     * Creates a new outgoing message of type -2, -7 or -3, filled by createTextMsg, createFileMsg
     * or createImageMsg respectively, and routes it by node type. Any other type value gets no
     * factory content: it is still addressed and recorded through updateLastName, but the later
     * switches send nothing. A node that is neither TerminalNode nor GroupNode gets nothing at
     * all.
     */
    public void createAndSend(int messageType, String body, TreeNode node, SendCallback callback) {
        SHMessage message = new SHMessage();
        message.setIsSend(true);
        message.setSentStatus("sending");

        long time = System.currentTimeMillis();
        message.setTime(time);
        message.setLogId(time + "");
        switch (messageType) {
            case -2:
                SHMessageFactory.createTextMsg(message, body);
                break;
            case -7:
                SHMessageFactory.createFileMsg(message, body);
                break;
            case -3:
                SHMessageFactory.createImageMsg(message, body);
                break;
        }

        if (node instanceof TerminalNode) {
            sendToTerminal(messageType, message, (TerminalNode) node, callback);
        } else if (node instanceof GroupNode) {
            sendToGroupNode(messageType, message, (GroupNode) node, callback);
        }
    }

    /**
     * Terminal targets always go through the XMPP service for uid 1, with remote box 1 and the
     * local box id taken from that account. For text, onSuccess is called before sendMessage,
     * which reports again with the final status. File and image types take the upload paths
     * instead.
     */
    private void sendToTerminal(int messageType, SHMessage message, TerminalNode terminalNode, SendCallback callback) {
        message.setSenderType(SHMessage.Sender_Type_user);
        XmppService xmpp = ModuleManager.getInstance().getXmppByUid(1);
        if (xmpp == null) {
            ToastUtils.showShort("功能受限,不能发消息");
            message.setSentStatus("sendfail");
            // callback is dereferenced here, so createAndSend needs a non-null callback.
            callback.onFailure(message);
            return;
        }
        message.setJid(SHMessageFactory.getJid(terminalNode.codeText(), 1));
        message.setTid(terminalNode.codeText());
        message.setRemoteBoxId(1);
        message.setMyBoxId(xmpp.getAccount().getBoxId());
        // The conversation row is written before sending, so the target appears in the list even
        // if the send fails.
        updateLastName(message, terminalNode.getName(), terminalNode.getAvatarUrl());

        switch (messageType) {
            case -2:
                callback.onSuccess(message);
                sendMessage(message, callback);
                break;
            case -7:
                sendFileMessage(message, callback);
                break;
            case -3:
                sendImageMessage(message, callback);
                break;
        }
    }

    /**
     * Group targets use the group's box id as both the local and the remote box. No XMPP check
     * happens here, because sendFileRequest falls back to uid 1 and fails the stream itself.
     */
    private void sendToGroupNode(int messageType, SHMessage message, GroupNode groupNode, SendCallback callback) {
        message.setSenderType(SHMessage.Sender_Type_group);
        Group group = groupNode.getGroup();
        message.setJid(SHMessageFactory.getJid(group.getNumber(), group.getBoxId()));
        message.setTid(group.getNumber());
        message.setRemoteBoxId(group.getBoxId());
        message.setMyBoxId(group.getBoxId());
        updateLastName(message, group.getName(), group.fetchAvatarUrl());

        switch (messageType) {
            case -2:
                callback.onSuccess(message);
                sendMessage(message, callback);
                break;
            case -7:
                sendFileMessage(message, callback);
                break;
            case -3:
                sendImageMessage(message, callback);
                break;
        }
    }

    /**
     * Deep-copies the message through a fastjson round trip, so the source is left untouched, then
     * turns the copy into an outgoing message addressed to node. A received message's type is
     * negated, e.g. 3 becomes -3, the value createAndSend fills with createImageMsg; types that
     * are already negative stay as they are. A received copy with no local path borrows the remote
     * path. Returns null when a terminal node has no XMPP connection.
     */
    private SHMessage cloneForNode(SHMessage message, TreeNode node) {
        SHMessage copied = JSONObject.parseObject(JSON.toJSONString(message), SHMessage.class);
        if (!copied.getIsSend()) {
            copied.setMessageType(-Math.abs(copied.getMessageType()));
            if (TextUtils.isEmpty(copied.getFileLocalPath())) {
                copied.setFileLocalPath(copied.getFileRemotePath());
            }
        }

        // Each copy starts as a fresh sent message with status sending and a millisecond timestamp
        // that doubles as its logId.
        copied.setIsSend(true);
        copied.setSentStatus("sending");
        long time = System.currentTimeMillis();
        copied.setTime(time);
        copied.setLogId(time + "");

        if (node instanceof TerminalNode) {
            copied.setSenderType(SHMessage.Sender_Type_user);
            TerminalNode terminalNode = (TerminalNode) node;

            // The terminal's box uid picks the XMPP account. The copy is addressed to the node's
            // codeText on that box, with the local box id taken from the account.
            XmppService xmpp = ModuleManager.getInstance().getXmppByUid(terminalNode.getBox().getUid());
            if (xmpp == null) {
                copied.setSentStatus("sendfail");
                return null;
            }
            int boxId = terminalNode.getBox().getUid();
            copied.setJid(SHMessageFactory.getJid(node.codeText(), boxId));
            copied.setTid(node.codeText());
            copied.setRemoteBoxId(boxId);
            copied.setMyBoxId(xmpp.getAccount().getBoxId());
        } else {
            // Group copies are addressed the same way as in sendToGroupNode.
            copied.setSenderType(SHMessage.Sender_Type_group);
            GroupNode groupNode = (GroupNode) node;
            Group group = groupNode.getGroup();
            copied.setJid(SHMessageFactory.getJid(group.getNumber(), group.getBoxId()));
            copied.setTid(group.getNumber());
            copied.setRemoteBoxId(group.getBoxId());
            copied.setMyBoxId(group.getBoxId());
        }
        return copied;
    }

    /**
     * Groups the target nodes by box id, so a file that must be re-uploaded goes up once per box.
     * Then one of three cases applies. If a local file exists and timeOut() is true, the file is
     * re-uploaded per box. If timeOut() is false, the message is reused as-is through sendToNodes.
     * Otherwise forwarding fails with a toast and onFailure.
     */
    public void forwardToNodes(SHMessage message, List<TreeNode> nodes, SendCallback callback) {
        //按 boxId 分组，每组的首个节点以子节点保存该组全部节点
        Map<Integer, TreeNode> map = new HashMap<>(1);
        Integer boxId = 1;
        for (TreeNode node : nodes) {
            if (node instanceof TerminalNode) {
                boxId = ((TerminalNode) node).getBox().getUid();
            } else {
                boxId = ((GroupNode) node).getGroup().getBoxId();
            }

            TreeNode mapNode = map.get(boxId);
            if (mapNode != null) {
                mapNode.addChild(node);
                map.put(boxId, mapNode);
            } else {
                // The first node of a box adds itself as a child, so its children hold itself plus
                // every later node with the same box id. forwardFileToNodes iterates this children
                // list, not just the key node.
                node.addChild(node);
                map.put(boxId, node);
            }
        }

        // Example: nodes A and B on box 5 plus C on box 7 give two map entries, so the upload runs
        // twice, once for [A, B] under box 5 and once for [C] under box 7.
        if (message.isFileExists() && message.timeOut()) {
            for (Map.Entry<Integer, TreeNode> entry : map.entrySet()) {
                Integer key = entry.getKey();
                TreeNode value = entry.getValue();
                forwardFileToNodes(message, key.intValue(), value.getChildren(), callback);
            }
        } else if (!message.timeOut()) {
            sendToNodes(message, nodes, callback);
        } else {
            ToastUtils.showShort("文件已过期：" + message.getFileName());
            // Only this branch tolerates a null callback; the other branches pass it into wrappers
            // that call it directly.
            if (callback != null) {
                callback.onFailure(message);
            }
        }
    }

    /**
     * Works in two phases. First, each node gets its addressed copy stored on node.message, which
     * is null when the node has no connection, plus a conversation row and, for the source
     * conversation, a chat event. Then the file is uploaded once for boxId, and each stored copy
     * is sent with the returned URL or marked upload_fail.
     */
    private void forwardFileToNodes(final SHMessage message, final int boxId, final List<TreeNode> nodes, final SendCallback callback) {
        final String jid = message.getJid();
        for (TreeNode node : nodes) {
            final SHMessage copied = cloneForNode(message, node);
            node.message = copied;
            if (copied == null) {
                continue;
            }

            if (node instanceof TerminalNode) {
                TerminalNode terminalNode = (TerminalNode) node;
                updateLastName(copied, terminalNode.getName(), terminalNode.getAvatarUrl());
            } else {
                GroupNode groupNode = (GroupNode) node;
                Group group = groupNode.getGroup();
                updateLastName(copied, group.getName(), group.fetchAvatarUrl());
            }
            notifyChatReceive(copied, jid);
        }

        String fileName = message.getFileName();
        ToastUtils.showShort("开始转发文件：" + (TextUtils.isEmpty(fileName) ? "" : fileName));

        // retryWhen sits before flatMap, so only the upload request is retried. flatMap turns a
        // rejected response into an empty URL rather than an error, so that outcome still reaches
        // onNext and fails each copy individually.
        uploadFile(boxId, message.getFileLocalPath())
                .retryWhen(new RetryWithDelay(3, 2))
                .flatMap(new Function<Object, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull Object result) throws Exception {
                        BaseJson<String> json = (BaseJson<String>) result;
                        String fileUrl = "";
                        if (json.isSuccess() && json.getResult() != null) {
                            fileUrl = json.getResult();
                        } else {
                            ToastUtils.showShort("文件转发失败：" + message.getFileName());
                        }
                        return Observable.just(fileUrl);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<Object>(errorHandler) {
                    @Override
                    public void onNext(Object fileUrl) {
                        forwardToEachNode((String) fileUrl);
                    }

                    // Runs on the main thread. With a URL, each copy is marked upload_success and
                    // delivered through sendMessage; without one, it is saved as upload_fail with
                    // onFailure.
                    public void forwardToEachNode(String fileUrl) {
                        for (TreeNode node : nodes) {
                            SHMessage msg = node.message;
                            if (msg == null) {
                                continue; // 该节点没有连接，没有转发的消息
                            }
                            if (!TextUtils.isEmpty(fileUrl)) {
                                msg.setSentStatus("upload_success");
                                msg.setFileRemotePath(fileUrl);
                                sendMessage(msg, new SendCallback() {
                                    @Override
                                    public void onSuccess(SHMessage sentMessage) {
                                        com.blankj.utilcode.util.ToastUtils.showShort("");
                                        callback.onSuccess(sentMessage);
                                    }

                                    @Override
                                    public void onFailure(SHMessage sentMessage) {
                                        com.blankj.utilcode.util.ToastUtils.showShort("");
                                        callback.onFailure(sentMessage);
                                    }
                                });
                            } else {
                                msg.setSentStatus("upload_fail");
                                saveAndNotify(msg, callback, false);
                            }
                            notifyChatReceive(msg, jid);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        for (TreeNode node : nodes) {
                            SHMessage msg = node.message;
                            msg.setSentStatus("upload_fail");
                            saveAndNotify(msg, null, false);
                            notifyChatReceive(msg, jid);
                        }
                    }
                });
    }

    /**
     * Writes a local tip into the conversation with jid, together with its list row, and
     * optionally sends an acceptance text over XMPP. It then asks the list screen to refresh
     * through the recyclerviewactivity topic. Both texts come from the same builder for jid.
     */
    public void sendFriendAcceptedMessages(String jid, String nickname, boolean isAccept) {
        SHMessageFactory.SHMessageBuilder builder = new SHMessageFactory.SHMessageBuilder(jid, 1, 1);
        builder.createSHMessage();
        SHMessage iAccepted = SHMessageFactory.createTextMsg(builder.createSHMessage(), "我通过了你的朋友验证请求，现在我们可以开始聊天了");
        SHMessage recommendChat = SHMessageFactory.createTextMsg(builder.createSHMessage(), String.format("你已添加了%s，现在可以开始聊天了", nickname));
        // The second text is switched to type 1 and is only stored, never sent.
        recommendChat.setMessageType(1);
        DbService.insertMessage(recommendChat);
        SHMessageLast last = buildLastMessage(recommendChat);
        last.setContent(recommendChat.getMsgText());///这里的buildLastMessage暂时没设置，所以需要这句话
        DbService.saveMessageLast(last);

        //当前用户状态为已接受，则发出通知消息，对方是否接受不管
        if (isAccept && sendRaw(iAccepted)) {
            ToastUtils.showShort("同意添加好友成功，发消息");
        }

        Message message = new Message();
        RecyclerViewEventBus viewEventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
        message.obj = viewEventBus;
        EventBus.getDefault().post(message, "recyclerviewactivity");
    }

    /**
     * Stores a local type-1 tip with ADD_REQUEST_LABEL on a new line and posts it on
     * ui_chat_message_receive first. It then writes the tip's list row and requests the list
     * refresh, so both subscribers see the same message.
     */
    public void sendNotFriendMessage(String jid) {
        SHMessageFactory.SHMessageBuilder builder = new SHMessageFactory.SHMessageBuilder(jid, 1, 1);
        builder.createSHMessage();
        String content = "你还不是他(她)的朋友，请重新添加朋友。\n" + ADD_REQUEST_LABEL;
        SHMessage notFriend = SHMessageFactory.createTextMsg(builder.createSHMessage(), content);
        notFriend.setMessageType(1);
        DbService.insertMessage(notFriend);

        Message tipMessage = new Message();
        tipMessage.obj = notFriend;
        EventBus.getDefault().post(tipMessage, "ui_chat_message_receive");

        SHMessageLast last = buildLastMessage(notFriend);
        last.setContent(notFriend.getMsgText());///这里的buildLastMessage暂时没设置，所以需要这句话
        DbService.saveMessageLast(last);

        Message message = new Message();
        RecyclerViewEventBus viewEventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.chat_message_last, null);
        message.obj = viewEventBus;
        EventBus.getDefault().post(message, "recyclerviewactivity");
    }


    /**
     * 下载语音文件到本地,更新本地路径
     */
    public void downloadFile(SHMessage message) {
        // The local file name is the URL's file name inside the audio directory, so two URLs
        // ending in the same name map to the same local path. Only completion changes the message:
        // it stores the new local path and saves it.
        String audioUrl = message.getFileRemotePath();
        String localPath = new File(AppFileUtils.getAudioDir(), com.blankj.utilcode.util.FileUtils.getFileName(audioUrl)).getPath();
        FileDownloader.getInstance().download(audioUrl, localPath, new FileDownloader.DownloadListener() {
            @Override
            public void onComplete2() {
                message.setFileLocalPath(localPath);
                DbService.saveMessage(message);
            }

            @Override
            public void onFailure2() {

            }

            @Override
            public void onProgress(int progress) {

            }

        });
    }
}
