/*
 * Runs one chat screen: it builds the message list adapter on the first load, pages older history
 * from the model into the top of the list, and sends taps and long presses on rows to preview,
 * download, resend, location, invite and menu actions. Outgoing text, image, file, voice and
 * copied messages are appended to the adapter, given to the model, then handed to
 * ChatMessageSender, whose shared sendCallback refreshes the matching row by log id when the send
 * ends. Camera, media, audio, file and location actions first ask for permissions through
 * PermissionUtil with the view's RxPermissions. editMode and currentMessage decide whether
 * forwarding sends the checked messages or the one picked from the long-press menu. setChatTarget
 * should run before the first loadMessages, because the adapter reads isGroupChat only when it is
 * built.
 */
package com.draleto.shihua.mvp.f_im.presenter2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.integration.AppManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.mvp.BasePresenter;
import com.welmerio.data.DataManager;
import com.welmerio.domain.VideoConference;
import com.welmerio.im.bean.InviteEmployee;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.MultiRecycleViewActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;
import com.draleto.shihua.mvp.f_im.ui.AMapLocationActivity;
import com.draleto.shihua.mvp.f_im.ui.FileDownloadActivity;
import com.draleto.shihua.mvp.f_im.ui.FileReaderActivity;
import com.draleto.shihua.mvp.f_im.ui.adapter.ChatAdapter;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.utils.AppFileUtils;

import droidninja.filepicker.FilePickerBuilder;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

/**
 * The view is cast to Context and Activity throughout, so the View2 given here must be an
 * Activity; chatAdapter and layoutManager stay null until loadMessages first runs, and every
 * method that touches them depends on that call having happened.
 */
public class ChatPresenter extends BasePresenter<ChatContract.Model, ChatContract.View2> {
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    private ChatAdapter chatAdapter;
    /**
     * True while several messages are being picked for relay; long-press menus are ignored then,
     * and forwardTo sends the adapter's checked messages instead of currentMessage.
     */
    private boolean editMode = false;
    /**
     * Set by onMenuAction to the message whose menu was opened; forwardTo reads it when not in
     * edit mode.
     */
    private SHMessage currentMessage;
    /**
     * Shared by every send and resend from this presenter, so each result lands in updateMessage;
     * cleared in onDestroy.
     */
    private ChatMessageSender.SendCallback sendCallback;
    private boolean isGroupChat;
    /**
     * Built together with the adapter; setEditMode and addIncomingMessage read its visible range,
     * so both need the adapter to exist.
     */
    LinearLayoutManager layoutManager;

    public ChatPresenter(ChatContract.Model model, ChatContract.View2 rootView,
            RxErrorHandler errorHandler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        // Both outcomes refresh the row; a failure also runs the not-friend check, but only when
        // FlavorUtils.isNotEnterpriseF returns true.
        sendCallback = new ChatMessageSender.SendCallback() {
            @Override
            public void onSuccess(SHMessage message) {
                updateMessage(message);
            }

            @Override
            public void onFailure(SHMessage message) {
                updateMessage(message);
                if (FlavorUtils.isNotEnterpriseF()){
                    handleSendFail(message);
                }
            }
        };
    }

    /**
     * Finds the row by log id and passes the message as a change payload; if no row has that log
     * id, nothing happens.
     */
    public void updateMessage(SHMessage message) {
        int index = indexOfMessage(message);
        if (index > -1) {
            chatAdapter.notifyItemChanged(index, message);
        }
    }

    /**
     * Runs only for a user-sent message with remote box id 1 whose status is "sendfail". A
     * not-friend notice goes to the message jid when the receiver is missing from IM contacts and
     * the enterprise repository has no employees for that tid, or when the receiver's buddy
     * subscription item type is "to". The tid must parse as a long here, or Long.valueOf throws.
     */
    private void handleSendFail(SHMessage message) {
        if (SHMessage.Sender_Type_user.equals(message.getSenderType())
                && message.getRemoteBoxId() == 1
                && "sendfail".equals(message.getSentStatus())) {
            TerminalNode receiver = DataManager.getInstance().getImContactData().findNode(message.getTid());
            if (receiver == null) {
                if (EnterpriseRepository.getInstance().getEmployeeList(Long.valueOf(message.getTid())).isEmpty()) {
                    ChatMessageSender.getInstance().sendNotFriendMessage(message.getJid());
                }
            }

            if (receiver != null && receiver.getBuddy() != null) {
                SubscribeStatus subscribeStatus = receiver.getBuddy().getStatus();
                if (subscribeStatus != null) {
                    if (subscribeStatus.getItemType().equals("to")) {
                        ChatMessageSender.getInstance().sendNotFriendMessage(message.getJid());
                    }
                }
            }
        }
    }

    /**
     * Linear scan over the adapter data, comparing log ids; returns the first match or -1. The
     * passed message's log id must not be null.
     */
    private int indexOfMessage(SHMessage message) {
        for (int i = 0; i < getMessageCount(); i++) {
            SHMessage loop = (SHMessage) chatAdapter.getData().get(i);
            if (message.getLogId().equals(loop.getLogId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Treats null adapter data as an empty list, but chatAdapter itself must already exist.
     */
    public int getMessageCount() {
        if (chatAdapter.getData() == null) {
            return 0;
        }
        return chatAdapter.getData().size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        this.sendCallback = null;
    }

    /**
     * Stores isGroupChat for the adapter built later in initAdapter and for updateSenderName.
     */
    public void setChatTarget(String jid, String name, boolean isGroup, boolean systemMessage) {
        mModel.initChat(jid, name, isGroup, systemMessage);
        this.isGroupChat = isGroup;
    }

    /**
     * The current row count is passed as the offset, so each call fetches the page just older than
     * what is shown. The second subscribeOn makes the doOnSubscribe step, and so the loading UI,
     * run on the main thread, while the first one keeps the model query on io. The subscription is
     * bound to the view's lifecycle.
     */
    public void loadMessages(boolean pullToRefresh) {
        if (chatAdapter == null) {
            initAdapter();
        }
        mModel.loadMessages(getMessageCount())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ChatPresenter.this.toggleLoading(pullToRefresh, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> ChatPresenter.this.onLoadTerminated())
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<SHMessage>>(errorHandler) {
                    @Override
                    public void onNext(List<SHMessage> shMessages) {
                        addMessages(shMessages);
                    }

                    // Older pages are inserted at index 0 so history grows upward. On the first
                    // page the count equals the page size, e.g. 20 loaded into an empty list gives
                    // count 20 and a scroll to 19, the newest row. With 20 already shown and 20
                    // more added, count 40 is above 21, so it scrolls to 19, the last row of the
                    // new page, just above the rows that were on top before.
                    public void addMessages(List<SHMessage> messages) {
                        chatAdapter.addData(0, messages);
                        // 第一页
                        if (getMessageCount() == messages.size()) {
                            mRootView.scrollToItem(messages.size() - 1);
                        } else if (getMessageCount() > messages.size() + 1) {
                            mRootView.scrollToItem(messages.size() - 1);
                        } else {
                            mRootView.scrollToItem(messages.size() + 1);
                        }
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }

    /**
     * A pull-to-refresh only marks an update as pending; other loads show the full loading
     * indicator.
     */
    private void toggleLoading(boolean pullToRefresh, Disposable disposable) throws Exception {
        if (pullToRefresh) {
            mRootView.markUpdatePending();
        } else {
            mRootView.showLoading();
        }
    }

    private void onLoadTerminated() throws Exception {
        // Runs after success or error, so the loading indicator is hidden in every case.
        mRootView.hideLoading();
    }

    /**
     * The adapter starts empty and is handed to the view with a vertical, non-reversed layout
     * manager; all click routing for rows is wired here, once.
     */
    private void initAdapter() {
        layoutManager = new LinearLayoutManager((Context) mRootView,
                LinearLayoutManager.VERTICAL, false);
        chatAdapter = new ChatAdapter(new ArrayList<>(), isGroupChat);
        mRootView.setMessageAdapter(chatAdapter, layoutManager);

        chatAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                SHMessage message = (SHMessage) adapter.getData().get(position);
                // Message types 1, 8 and 9 get no menu on a row long press, while a long press on
                // a child view below excludes only type 1; both return true so the press is
                // consumed.
                if (message.getMessageType() != 1
                        && message.getMessageType() != 9
                        && message.getMessageType() != 8) {
                    showMessageOptions(message);
                }
                return true;
            }
        });

        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SHMessage message = (SHMessage) adapter.getData().get(position);
                // Each child view id maps to one action; clicks on other child views do nothing.
                switch (view.getId()) {
                    case R.id.iv_chat_avatar:
                        onAvatarClick(message);
                        break;
                    case R.id.iv_chat_error:
                        onErrorClick(message);
                        break;
                    case R.id.include_chat_file:
                        // Opens the local copy only when a local path is set and FileUtils.isFileExists
                        // accepts it. Otherwise it goes through the download screen.
                        if (!TextUtils.isEmpty(message.getFileLocalPath())
                                && FileUtils.isFileExists(message.getFileLocalPath())) {
                            FileReaderActivity.open((Activity) mRootView, message.getFileLocalPath(), false);
                        } else {
                            FileDownloadActivity.start2((Context) mRootView, message);
                        }
                        break;
                    case R.id.iv_chat_image:
                        // 预览图片
                        ArrayList<String> urls = new ArrayList<>();
                        // The index points at the tapped image within the collected list, so the
                        // viewer opens on it.
                        int index = collectImageUrls(urls, message);
                        ImageActivity.startWithIndex((Context) mRootView, urls, index);
                        break;
                    case R.id.rl_chat_location:
                        onLocationClick(message);
                        break;
                    case R.id.tv_action:
                        // The adapter and position are passed along so the row can be refreshed
                        // after the invite is confirmed.
                        acceptInvite(adapter, position, message);
                        break;
                }
            }
        });

        chatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                SHMessage message = (SHMessage) adapter.getData().get(position);
                if (message.getMessageType() != 1) {
                    showMessageOptions(message);
                }
                return true;
            }
        });
    }

    /**
     * Ignored in edit mode. The menu labels come from the model, and the chosen label text is
     * matched in onMenuAction.
     */
    private void showMessageOptions(SHMessage message) {
        if (editMode) {
            return;
        }
        new MaterialDialog.Builder((Context) mRootView)
                .items(mModel.getMenuItems(message))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        ChatPresenter.this.onMenuAction(message, text.toString());
                    }
                })
                .show();
    }

    /**
     * Own messages are ignored; the sender is looked up in the enterprise directory first, then in
     * IM contacts, and nothing opens if neither has the tid.
     */
    private void onAvatarClick(SHMessage message) {
        if (message.getIsSend()) {
            return;
        }
        String uid = message.getTid();
        TerminalNode entity = DataManager.getInstance().getEnterpriseData().findNode(uid);
        if (entity == null) {
            entity = DataManager.getInstance().getImContactData().findNode(uid);
        }
        if (entity != null) {
            UserDetailActivity.start((Activity) mRootView, entity);
        }
    }

    /**
     * "sendfail" resends the whole message; "upload_fail" resends type -7 and -4 through the file
     * path and -3 through the image path, and other types do nothing.
     */
    private void onErrorClick(SHMessage message) {
        if ("sendfail".equals(message.getSentStatus())) {
            resendMessage(message);
        }
        if ("upload_fail".equals(message.getSentStatus())) {
            switch (message.getMessageType()) {
                case -7:
                case -4:
                    resendFile(message);
                    break;
                case -3:
                    resendImage(message);
                    break;
            }
        }
    }

    /**
     * Walks the model's message list, not the adapter, keeping only image messages and preferring
     * the local path over the remote one. Example: [text, image A, image B tapped, text, image C]
     * gives [A, B, C] and index 1; if the tapped log id is not found the index stays 0.
     */
    private int collectImageUrls(ArrayList<String> list, SHMessage message) {
        int size = mModel.getMessages().size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            SHMessage msg = (SHMessage) mModel.getMessages().get(i);
            if (msg.isImageMessage()) {
                if (msg.getLogId().equals(message.getLogId())) {
                    index = list.size();
                }
                if (!TextUtils.isEmpty(msg.getFileLocalPath())) {
                    list.add(msg.getFileLocalPath());
                } else {
                    list.add(msg.getFileRemotePath());
                }
            }
        }
        return index;
    }


    /**
     * Needs coarse location before the map screen opens for the message; a plain denial shows a
     * toast, a never-ask-again denial does nothing.
     */
    private void onLocationClick(SHMessage message) {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                AMapLocationActivity.start((Context) mRootView,
                        message);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showShort("请先授权定位权限，再使用定位服务。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * The message's address field holds the invite as JSON. Only a non-zero orgId and non-empty
     * name, position and address are sent, and those three strings must not be null since isEmpty
     * is called on them. Success marks the message handled, removes it from the model and
     * refreshes the row at the clicked position.
     */
    private void acceptInvite(final BaseQuickAdapter adapter, final int position, SHMessage message) {
        InviteEmployee employee = JSON.parseObject(message.getAddress(), InviteEmployee.class);
        HashMap map = new HashMap<>();
        if (employee.getOrgId() != 0) {
            map.put("orgId", employee.getOrgId());
        }
        if (!employee.getName().isEmpty()) {
            map.put("name", employee.getName());
        }
        if (!employee.getPosition().isEmpty()) {
            map.put("position", employee.getPosition());
        }
        if (!employee.getAddress().isEmpty()) {
            map.put("address", employee.getAddress());
        }
        EnterpriseRepository.getInstance().confirmInvite(employee.getEnterpriseId() + "", employee.getFromUid() + "",
                map, new ResponseCallback<String>() {
                    @Override
                    public void onStart() {
                        mRootView.showDialog("正在处理中...");
                    }

                    @Override
                    public void onSuccess(String value) {
                        message.setIsDispose(true);
                        mModel.removeMessage(message);
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFinish() {
                        mRootView.dismissDialog();
                        ToastUtils.showShort("已加入企业");
                    }

                    @Override
                    public void onError(CaseError error) {
                        mRootView.dismissDialog();
                    }
                });
    }

    /**
     * currentMessage is stored first so forwardTo can use it after the relay selector returns.
     * Actions are chosen by comparing the label with string resources, so the model's menu labels
     * must match those resources exactly; an unmatched label does nothing.
     */
    private void onMenuAction(SHMessage message, String text) {
        currentMessage = message;

        if (text.equals(application.getString(R.string.chat_copy))) {
            ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, message.getMsgText());
            clipboard.setPrimaryClip(clip);
        } else if (text.equals(application.getString(R.string.chat_delete))) {
            deleteMessage(message);
        } else if (text.equals(application.getString(R.string.chat_save_image))) {
            saveImage(message);
        } else if (text.equals(application.getString(R.string.chat_relay))) {
            if (message.canRelay()) {
                openRelaySelector();
            } else {
                showMessage("该消息不支持转发");
            }
        } else if (text.equals(application.getString(R.string.chat_relay_multi))) {
            // Enters multi-select and checks the pressed message at once.
            setEditMode(true);
            chatAdapter.setMessageChecked(message, true);
        }
    }

    /**
     * Also the first send for sendText and sendCopy, not only a retry.
     */
    private void resendMessage(SHMessage message) {
        ChatMessageSender.getInstance().sendMessage(message, sendCallback);
    }

    private void resendFile(SHMessage message) {
        ChatMessageSender.getInstance().sendFileMessage(message, sendCallback);
    }

    private void resendImage(SHMessage message) {
        ChatMessageSender.getInstance().sendImageMessage(message, sendCallback);
    }

    /**
     * Removes every adapter row with the same log id, then asks the model to revoke the message.
     */
    public void deleteMessage(SHMessage message) {
        for (int i = 0; i < getMessageCount(); i++) {
            SHMessage loop = (SHMessage) chatAdapter.getData().get(i);
            if (message.getLogId().equals(loop.getLogId())) {
                chatAdapter.remove(i);
            }
        }
        mModel.revokeMessage(message);
    }

    /**
     * Glide's blocking get runs on the io thread; the file name comes from the remote path, and
     * the copy goes into the app image directory. Download or copy errors reach onError and show a
     * failure dialog.
     */
    private void saveImage(SHMessage message) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                File source = Glide.with((Activity) mRootView)
                        .asFile()
                        .load(message.getFileRemotePath())
                        .submit()
                        .get();
                String fileName = FileUtils.getFileName(message.getFileRemotePath());
                File dest = new File(AppFileUtils.getImageDir(), fileName);
                FileUtils.copyFile(source, dest, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return false;
                    }
                });
                e.onNext(dest.getPath());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<String>(errorHandler) {
                    @Override
                    public void onNext(String s) {
                        showSavedFile(s);
                    }

                    // The media scanner broadcast lets the gallery see the new file.
                    public void showSavedFile(String path) {
                        // notify system
                        ((Activity) mRootView).sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(path))));
                        ToastUtils.showLong("保存成功：" + AppFileUtils.getPathFromVolunteer(path));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showMessage("保存失败");
                    }
                });
    }

    /**
     * In edit mode with nothing checked it shows a dialog and stops; otherwise the selector opens
     * in relay mode.
     */
    public void openRelaySelector() {
        if (editMode && chatAdapter.getSelectedMessages().isEmpty()) {
            showMessage("无选中的消息");
            return;
        }

        MultiRecycleViewActivity.start((Activity) mRootView,
                1,
                MultiRecycleViewActivity.From.relay);
    }

    private void showMessage(String message) {
        MaterialDialogHelper.showMessage((Activity) mRootView, message);
    }

    /**
     * The view, the flag and the adapter are switched together, then the visible rows are
     * refreshed so checkboxes appear or vanish.
     */
    public void setEditMode(boolean edit) {
        mRootView.setRelayMode(edit);
        editMode = edit;
        chatAdapter.setEditMode(edit);
        // Visible range from the layout manager; e.g. first 10 and last 17 give nums 7 and a
        // refresh of 8 rows from 10.
        int start = layoutManager.findFirstVisibleItemPosition();
        int nums = layoutManager.findLastVisibleItemPosition() - start;
        chatAdapter.notifyDataSetChanged();
        chatAdapter.notifyItemRangeChanged(start, nums + 1);
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * The row is shown first, then sent, so sendCallback can find it by log id.
     */
    public void sendText(String text) {
        SHMessage message = mModel.createTextMessage(text);
        appendMessage(message);
        resendMessage(message);
    }

    /**
     * Adds at the bottom, scrolls to the new last row and passes the message to the model before
     * callers hand it to the sender.
     */
    private void appendMessage(SHMessage message) {
        chatAdapter.addData(message);
        mRootView.scrollToItem(getMessageCount() - 1);
        mModel.sendMessage(message);
    }

    /**
     * Builds a text message from the audio path and saves it as a draft; nothing is added to the
     * list or sent.
     */
    public void sendVoice(String audioPath) {
        SHMessage message = mModel.createTextMessage(audioPath);
        mModel.saveDraft(message);
    }

    /**
     * Opens the photo picker with an empty preselection and at most 9 photos; the result returns
     * to the activity under requestCode.
     */
    public void pickMedia(final boolean showCamera, final int requestCode) {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                FilePickerBuilder.getInstance()
                        .setSelectedFiles(new ArrayList<String>())
                        .enableCameraSupport(showCamera)
                        .setMaxCount(9)
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto((Activity) mRootView, requestCode);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的储存授权。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Needs both storage and camera permission before the view opens the camera.
     */
    public void openCamera() {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                mRootView.openCamera();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的相机授权。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * Each path becomes its own image message, appended, given to the model's addMessage and sent
     * through the image path, in list order.
     */
    public void sendImages(List<String> list) {
        for (String path : list) {
            SHMessage message = mModel.createImageMessage(path);
            appendMessage(message);
            mModel.addMessage(message);
            resendImage(message);
        }
    }

    /**
     * Needs coarse location before the view opens the map.
     */
    public void requestLocation() {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                mRootView.openMap();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showShort("请先授权定位权限，再使用定位服务。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {

            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Builds meeting parameters from a title, "7200", 1, the current time and the jid list,
     * retries up to 3 times with a 2 second delay, and registers the disposable with addDispose. A
     * success shares the returned meeting id; any other result shows a failure dialog.
     */
    public void sendVideoConference(List<String> jidList) {
        Date now = new Date();
        // 创建视频会议
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp())
                .repositoryManager()
                .obtainRetrofitService(ShihuaApi.class)
                .createVideoConference(ApiParams.buildMeetingCreateParams("视频聊天", "7200",
                        1, now, jidList))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribe(new ErrorHandleSubscriber<BaseJson<VideoConference>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<VideoConference> conferenceBaseJson) {
                        handleConferenceResult(conferenceBaseJson);
                    }

                    public void handleConferenceResult(BaseJson<VideoConference> conferenceBaseJson) {
                        if (conferenceBaseJson.isSuccess()) {
                            String meetingId = conferenceBaseJson.getResult().getMeetingId();
                            VideoConferenceManager.getInstance().shareFromActivity((Activity) mRootView, meetingId);
                        } else {
                            showMessage("开启视频聊天失败");
                        }
                    }
                });
    }

    /**
     * Makes a new message from the given one through the model, then appends and sends it like a
     * text.
     */
    public void sendCopy(SHMessage message) {
        SHMessage newMessage = mModel.createLocationMessage(message);
        appendMessage(newMessage);
        resendMessage(newMessage);
    }

    /**
     * Needs storage and audio recording permission; both kinds of denial show the same toast.
     */
    public void requestAudio() {
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                mRootView.showAudioMode();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的录音授权。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的录音授权。");
            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Voice messages travel the file upload path, so their resend is handled by resendFile.
     */
    public void sendVoiceWithDuration(String path, int duration) {
        SHMessage message = mModel.createAudioMessage(path, duration);
        appendMessage(message);
        resendFile(message);
    }

    /**
     * Allows up to 2 files; the 20 MB limit is shown here but enforced in sendFiles.
     */
    public void pickFile(final int requestCode) {
        ToastUtils.showShort("请选择小于20M的文件");
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                ArrayList<String> docPaths = new ArrayList<>();
                FilePickerBuilder.getInstance().setMaxCount(2)
                        .setSelectedFiles(docPaths)
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickFile((Activity) mRootView, requestCode);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的存储授权。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
                ToastUtils.showLong("请在 设置-应用管理 中开启此应用的存储授权。");
            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A larger file is skipped with a dialog
     * naming it, and the loop goes on, so a 25 MB file is dropped while a 3 MB one in the same
     * list is sent.
     */
    public void sendFiles(List<String> dirPaths) {
        for (String dir : dirPaths) {
            if (FileUtils.getFileLength(dir) > 20 * 1024 * 1024) {
                showMessage(String.format("%s，文件过大无法发送", FileUtils.getFileName(dir)));
                continue;
            }
            SHMessage message = mModel.createFileMessage(dir);
            appendMessage(message);
            resendFile(message);
        }
    }

    /**
     * Removes and reinserts at the same index so the row rebinds to the new object; nothing
     * happens if the log id is not shown.
     */
    public void replaceMessage(SHMessage message) {
        int index = indexOfMessage(message);
        if (index > -1) {
            chatAdapter.remove(index);
            chatAdapter.addData(index, message);
        }
    }

    /**
     * Empties both the adapter and the model list, so the next loadMessages starts at offset 0.
     */
    public void clearMessages() {
        chatAdapter.setNewData(new ArrayList<>());
        mModel.getMessages().clear();
    }

    /**
     * A known log id only refreshes its row; a new message is appended.
     */
    public void addIncomingMessage(SHMessage message) {
        int index = indexOfMessage(message);
        if (index >= 0) {
            chatAdapter.notifyItemChanged(index, message);
        } else {
            chatAdapter.addData(message);
            int first = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            // scroll to the bottom only when the list is already near the end
            if (getMessageCount() - last <= last - first) {
                mRootView.scrollToItem(getMessageCount() - 1);
            }
            // Only image messages are also added to the model here.
            if (message.isImageMessage()) {
                mModel.addMessage(message);
            }
        }
    }

    public void updateLastMessage(SHMessageLast message) {
        mModel.updateLast(message);
    }

    public TerminalNode findTerminal(int type, String id) {
        return mModel.findTerminal(type, id);
    }

    /**
     * In edit mode every checked message goes to the chosen nodes, files through forwardToNodes
     * and the rest through sendToNodes, then edit mode ends; results are ignored. Otherwise
     * currentMessage is sent, so a menu action must have set it first.
     */
    public void forwardTo(List<TreeNode> nodes) {
        if (editMode) {
            ChatMessageSender.SendCallback callback = new ChatMessageSender.SendCallback() {
                @Override
                public void onSuccess(SHMessage message) {

                }

                @Override
                public void onFailure(SHMessage message) {

                }
            };
            for (SHMessage message : chatAdapter.getSelectedMessages()) {
                if (message.isFile()) {
                    ChatMessageSender.getInstance().forwardToNodes(message, nodes, callback);
                } else {
                    ChatMessageSender.getInstance().sendToNodes(message, nodes, callback);
                }
            }
            setEditMode(false);
        } else {
            ChatMessageSender.SendCallback callback = new ChatMessageSender.SendCallback() {
                @Override
                public void onSuccess(SHMessage message) {

                }

                @Override
                public void onFailure(SHMessage message) {

                }
            };
            if (currentMessage.isFile()) {
                ChatMessageSender.getInstance().forwardToNodes(currentMessage, nodes, callback);
            } else {
                ChatMessageSender.getInstance().sendToNodes(currentMessage, nodes, callback);
            }
        }
    }

    /**
     * Only group chats show sender names; every row with the same tid gets the new name and is
     * refreshed.
     */
    public void updateSenderName(SHMessage message) {
        if (!isGroupChat) {
            return;
        }
        for (int i = 0; i < chatAdapter.getData().size(); i++) {
            SHMessage loop = (SHMessage) chatAdapter.getItem(i);
            if (loop.getTid().equals(message.getTid())) {
                loop.setName(message.getName());
                chatAdapter.notifyItemChanged(i);
            }
        }
    }

    public void release() {
        mModel.a();
    }

    public void callRemote() {
        mModel.startCall();
    }
}
