/*
 * Drives the main screen: it asks for startup permissions and, whatever the result, posts a
 * startup event and sends the sign-in version request, then posts an exit event when the server
 * reports failure. It turns PageManager's sorted pages into tab entities and records where the
 * message and contact tabs land. It also forwards shared text, files and images from a stored
 * intent to chosen chat targets through ChatMessageSender and opens ChatActivity for the first
 * target. setIntent must run before handleShareIntent, createTabEntities before the index getters,
 * and nothing may touch the tab map after b().
 */
package com.draleto.shihua.mvp.f_main.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.RomUtils;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.ljqtree.TreeNode;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.mvp.f_call.ui.fragment.CallMainFragment;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.model.entity.TabEntity;
import com.draleto.shihua.mvp.f_common.ui.fragment.RecyclerViewFragment;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_im.ui.fragment.MessageFragment;
import com.draleto.shihua.mvp.f_main.contract.MainContract;
import com.draleto.shihua.mvp.f_main.domain.PageManager;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;
import com.draleto.shihua.mvp.f_me.ui.fragment.MeFragment;
import com.draleto.shihua.mvp.f_workbench.ui.WorkBenchForPrivateFragment;
import com.draleto.shihua.mvp.f_workbench.ui.WorkBenchFragment;
import com.draleto.shihua.utils.AppFileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.simple.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View2> {
    /**
     * Set only by setIntent; the chat-opening callbacks pass it to ChatActivity.start, so it is
     * null before that call.
     */
    private AppCompatActivity activity;
    private RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private AppManager appManager;
    /**
     * Public and created per presenter, so each presenter keeps its own page list.
     */
    public PageManager pageManager = new PageManager();
    /**
     * Maps each page type to the last tab entity built for it; filled by createTabEntities,
     * cleared and set to null in b().
     */
    private HashMap<Page.Type, TabEntity> tabEntityMap;
    /**
     * Both indices stay -1 until createTabEntities sees a message or contact page; later calls
     * overwrite them but never reset them to -1.
     */
    private int messageTabIndex = -1;
    private int contactTabIndex = -1;

    /**
     * Share intent stored by setIntent and read by handleShareIntent; nothing here clears it.
     */
    private Intent intent;

    public MainPresenter(MainContract.Model model, MainContract.View2 rootView
            , RxErrorHandler handler, Application application
            , ImageLoader imageLoader, AppManager appManager) {

        super(model, rootView);
        this.errorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
        this.tabEntityMap = new HashMap<>(5);
    }

    /**
     * Runs the parent's b() first, then drops collaborators; because the tab map becomes null,
     * createTabEntities throws NullPointerException after this.
     */
    @Override
    public void b() {
        super.b();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
        tabEntityMap.clear();
        tabEntityMap = null;
    }

    /**
     * The outcome does not gate startup: success, denial and never-ask-again all reach
     * postStartupEvent. The RxPermissions object comes from the view, and the request covers phone
     * state, camera, contacts, audio, SMS, settings and storage.
     */
    public void requestPermissions() {
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                postStartupEvent();
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                postStartupEvent();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                postStartupEvent();
            }
        }, mRootView.getRxPermissions(), errorHandler, Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_CONTACTS
                , Manifest.permission.WRITE_CONTACTS
                , Manifest.permission.RECORD_AUDIO
                , Manifest.permission.SEND_SMS
                , Manifest.permission.WRITE_SETTINGS
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Exactly one of the two events is posted, chosen by RomUtils.isXiaomi(). The version check runs in both
     * cases.
     */
    private void postStartupEvent() {
        if (RomUtils.isXiaomi()) {
            EventBus.getDefault().post(0, "request_permission_over");
        } else {
            EventBus.getDefault().post(0, "tip_new_version");
        }
        checkVersion2();
    }

    /**
     * The network call runs on the IO scheduler because the subscribeOn nearest the source wins;
     * the later main-thread subscribeOn only moves the doOnSubscribe step. RetryWithDelay(3, 2)
     * resubscribes after errors, up to three times two seconds apart, before the error reaches
     * errorHandler, and the lifecycle binding disposes the request with the view.
     */
    private void checkVersion2() {
        mModel.checkVersion()
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    // The subscriber is a raw type, so items arrive as Object and are cast back to
                    // the model's response type.
                    @Override
                    public void onNext(Object o) {
                        onResult((BaseJson<String>) o);
                    }

                    public void onResult(BaseJson<String> response) {
                        // A failed response posts its description under the work_exit_main_ui tag;
                        // a successful one is ignored here, and transport errors go to
                        // errorHandler instead.
                        if (!response.isSuccess()) {
                            EventBus.getDefault().post(response.getDesc(), "work_exit_main_ui");
                        }
                    }
                });
    }

    /**
     * Tab position of the message page in the last createTabEntities result, or -1 if no message
     * page has been seen.
     */
    public int getMessageTabIndex() {
        return messageTabIndex;
    }

    public int getContactTabIndex() {
        return contactTabIndex;
    }

    /**
     * Builds a fresh Page of the type; PageManager matches by type, so it replaces any existing
     * page of that type and re-sorts.
     */
    public List<Page> addPage(Page.Type type) {
        return pageManager.addPage(Page.create(type));
    }

    /**
     * A new instance suffices because removal compares types, not object identity.
     */
    public List<Page> removePage(Page.Type type) {
        return pageManager.removePage(Page.create(type));
    }

    public List<Page> getPages() {
        return pageManager.getPages();
    }

    /**
     * Indices count only entities actually added, so they equal tab positions. With the default
     * order call, message, workstation, contact, me, messageTabIndex becomes 1 and contactTabIndex
     * 3; without workstation, contact drops to 2. Each call builds new fragments through
     * createTabEntity.
     */
    public List<TabEntity> createTabEntities(List<Page> pages) {
        List<TabEntity> tabEntities = new ArrayList<>(pages.size());

        int index = 0;
        TabEntity tabEntity;
        for (Page page : pages) {
            tabEntity = createTabEntity(page);

            if (tabEntity != null) {
                tabEntities.add(tabEntity);
                tabEntityMap.put(page.getType(), tabEntity);
                if (page.getType().equals(Page.Type.contact)) {
                    contactTabIndex = index;
                }
                if (page.getType().equals(Page.Type.message)) {
                    messageTabIndex = index;
                }
                index++;
            }
        }

        return tabEntities;
    }

    /**
     * Every Type constant has a case that builds a new entity with its label, two icons and a
     * fresh fragment; workstation picks its fragment by flavor, and more reuses the me icons with
     * MeFragment.
     */
    private TabEntity createTabEntity(Page page) {
        TabEntity tabEntity = null;

        Page.Type type = page.getType();

        switch (type) {
            case conference:
                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_conference_normal
                        , R.drawable.ic_conference_selected
                        , RecyclerViewFragment.newInstance(PageExtType.conference_fragment));
                break;

            case call:
                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_call_record_normal
                        , R.drawable.ic_call_record_selected
                        , CallMainFragment.newInstance());
                break;

            case message:
                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_record_normal
                        , R.drawable.ic_record_selected
                        , MessageFragment.newInstance());
                break;

            case workstation:

                if (FlavorUtils.isEnterpriseOrVolunteer()) {
                    tabEntity = new TabEntity(type.getLabel()
                            , R.drawable.ic_work_normal
                            , R.drawable.ic_work_selected
                            , WorkBenchForPrivateFragment.newInstance());
                } else {
                    tabEntity = new TabEntity(type.getLabel()
                            , R.drawable.ic_work_normal
                            , R.drawable.ic_work_selected
                            , WorkBenchFragment.newInstance());
                }

                break;

            case contact:

                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_contact_normal
                        , R.drawable.ic_contact_selected
                        , FlavorUtils.getContactFragment());
                break;
            case me:
                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_me_normal
                        , R.drawable.ic_me_selected
                        , FlavorUtils.getMeFragment());
                break;
            case more:

                tabEntity = new TabEntity(type.getLabel()
                        , R.drawable.ic_me_normal
                        , R.drawable.ic_me_selected
                        , MeFragment.newInstance());
                // Only this case calls setType on the entity.
                tabEntity.setType(Page.Type.more);
                break;
        }

        return tabEntity;
    }


    //检测是否收到 分享的文件 和 数据
    public void setIntent(Intent intent) {
        this.intent = intent;
        this.activity = (AppCompatActivity) mRootView;
    }

    /**
     * Returns at once when no intent was stored, and ignores actions other than send and
     * send-multiple or a missing MIME type. The stored intent is not cleared, so a second call
     * sends the same content again; treeNodes must be non-empty whenever something is sent.
     */
    public void handleShareIntent(List<TreeNode> treeNodes) {

        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        //获取内容的MIME数据类型
        String type = intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {

            // For plain text or any application type, both the extra text (sent with -2) and the
            // stream's file path (sent with -7) go out when present, so one intent can produce two
            // messages per target.
            if ("text/plain".equals(type) || type.startsWith("application")) {
                String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (!TextUtils.isEmpty(text)) {
                    sendTextToChats(text, treeNodes, -2);
                }
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri != null) {
                    // A URI whose path cannot be resolved yields an empty text, and then nothing
                    // is sent.
                    text = AppFileUtils.getPathFromUri(Utils.getApp(), uri);
                    if (!TextUtils.isEmpty(text)) {
                        sendTextToChats(text, treeNodes, -7);
                    }
                }
            } else if (type.startsWith("image/")) {
                // A single image is sent as its file path with -3; a missing or unresolvable URI
                // sends nothing.
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String text = uri == null ? null : AppFileUtils.getPathFromUri(Utils.getApp(), uri);
                if (!TextUtils.isEmpty(text)) {
                    sendTextToChats(text, treeNodes, -3);
                }
            }
        }

        // Multiple shares handle images only; URIs that do not resolve to a path are dropped, and
        // nothing is sent if none resolve.
        if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                List<String> paths = new ArrayList<>();
                String text;
                if (uris != null) {
                    for (Uri uri : uris) {
                        text = AppFileUtils.getPathFromUri(Utils.getApp(), uri);
                        if (!TextUtils.isEmpty(text)) {
                            paths.add(text);
                        }
                    }
                }
                if (paths.size() > 0) {
                    sendImagesToChats(paths, treeNodes);
                }
            }
        }
    }

    /**
     * treeNodes.get(0) throws on an empty list. One message goes to each node, and both callbacks
     * open ChatActivity only for a message whose tid equals the first node's code text while it
     * reports sending, so that chat opens whether or not sending succeeded.
     */
    private void sendTextToChats(String text, final List<TreeNode> treeNodes, final int sendType) {

        final TreeNode firstNode = treeNodes.get(0);
        for (TreeNode treeNode : treeNodes) {
            ChatMessageSender.getInstance().createAndSend(
                    sendType, text, treeNode, new ChatMessageSender.SendCallback() {
                        @Override
                        public void onSuccess(SHMessage message) {
                            if (firstNode.codeText().equals(message.getTid()) && "sending".equals(message.getSentStatus())) {
                                ChatActivity.start(activity
                                        , message.getTid()
                                        , message.getMyBoxId()
                                        , firstNode.getName()
                                        , SHMessage.Sender_Type_group.equals(message.getSenderType()));
                            }
                        }

                        @Override
                        public void onFailure(SHMessage message) {
                            if (firstNode.codeText().equals(message.getTid()) && "sending".equals(message.getSentStatus())) {
                                ChatActivity.start(activity
                                        , message.getTid()
                                        , message.getMyBoxId()
                                        , firstNode.getName()
                                        , SHMessage.Sender_Type_group.equals(message.getSenderType()));
                            }
                        }
                    }
            );
        }
    }

    /**
     * Sends every file to every node, so 2 files and 3 nodes give 6 messages. Only the callback
     * for the first file sent to the first node's tid, while it reports sending, opens
     * ChatActivity; files and nodes must both be non-empty.
     */
    private void sendImagesToChats(List<String> files, List<TreeNode> treeNodes) {

        String firstFile = files.get(0);
        TreeNode firstNode = treeNodes.get(0);

        for (String file : files) {
            for (final TreeNode treeNode : treeNodes) {
                ChatMessageSender.getInstance().createAndSend(
                        -3, file, treeNode, new ChatMessageSender.SendCallback() {
                            @Override
                            public void onSuccess(SHMessage message) {
                                // The title passed here is this callback's own node name, whereas
                                // sendTextToChats passes the first node's name.
                                if (firstFile.equals(message.getFileLocalPath())
                                        && firstNode.codeText().equals(message.getTid())
                                        && "sending".equals(message.getSentStatus()))
                                    ChatActivity.start(activity
                                            , message.getTid()
                                            , message.getMyBoxId()
                                            , treeNode.getName()
                                            , SHMessage.Sender_Type_group.equals(message.getSenderType()));
                            }

                            @Override
                            public void onFailure(SHMessage message) {
                                if (firstFile.equals(message.getFileLocalPath())
                                        && firstNode.codeText().equals(message.getTid())
                                        && "sending".equals(message.getSentStatus()))

                                    ChatActivity.start(activity
                                            , message.getTid()
                                            , message.getMyBoxId()
                                            , treeNode.getName()
                                            , SHMessage.Sender_Type_group.equals(message.getSenderType()));
                            }
                        }
                );
            }
        }
    }
}
