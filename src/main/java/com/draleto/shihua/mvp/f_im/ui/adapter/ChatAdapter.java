/*
 * Binds chat messages to recycled row views in a multi-type list, with the row layout chosen by
 * message type: negative types are sent rows, positive types are received rows, and type 1 is a
 * command line. bindItem works through each row in a fixed order: the time label first, then
 * either the command text or the status, avatar and sender data, then the body for that type, and
 * last the selection checkbox. Per-row state is kept on the views themselves. Rx click
 * subscriptions and the bound message sit in view tags and are replaced on the next bind, and map
 * views are created, captured to a file and later swapped for that image. setEditMode,
 * setMessageChecked, bindCheckBox and getSelectedMessages share the forwarding selection through
 * two collections. Taps on the child views registered here go to the list's child click and
 * long-click handlers.
 */
package com.draleto.shihua.mvp.f_im.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.ImageLoader;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.TelInfo;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.IAudioPlayListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.UserInfo;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.TextDialog;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.utils.AppFileUtils;
import com.draleto.shihua.utils.DateUtils;
import com.draleto.shihua.utils.FormatUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.body.ProgressInfo;
import timber.log.Timber;

/**
 * 聊天界面的消息适配器
 */

public class ChatAdapter extends BaseMultiItemQuickAdapter<SHMessage, BaseViewHolder> {

    /**
     * Built once in the constructor from the terminal's id and icon, and loaded as the avatar of
     * every sent row.
     */
    private String mSelfAvatar = "";//用户头像
    /**
     * Decides in bindSenderInfo whether received rows show the sender's name or hide that label.
     */
    private boolean mIsGroupChat = false;
    /**
     * Fetched from mContext the first time bindItem runs, and used later only by
     * bindLocationMessage to show a saved map snapshot.
     */
    private ImageLoader mImageLoader;

    //是否显示复选框 选择转发消息
    private int mCheckBoxVisibility = View.GONE;
    //是否进入编辑模式
    private boolean mIsInEditMode = false;
    //被选中的，要被转发的消息
    private List<SHMessage> mSelectedMessages;
    /**
     * Checked state keyed by message log id, so a recycled checkbox can be restored in
     * bindCheckBox. Unchecking stores false rather than removing the key.
     */
    private Map<String, Boolean> mMessagesWithStatus;

    /**
     * The common data must hold a terminal, because its id and icon build the own-avatar path. The
     * image bounds are 40% and 20% of the screen width, so a 1080-pixel screen gives imageMaxWidth
     * 432 and imageMinWidth 216.
     */
    public ChatAdapter(List<SHMessage> data, boolean isGroupChat) {
        super(data);

        int width = ScreenUtils.getScreenWidth();
        imageMaxWidth = (int) ((float) width * 0.4);
        imageMinWidth = (int) ((float) width * 0.2);

        mSelectedMessages = new ArrayList<>();
        mMessagesWithStatus = new HashMap<>();

        Terminal terminal = DataManager.getInstance().getCommonData()
                .getTerminal();
        mIsGroupChat = isGroupChat;
        mSelfAvatar = FormatUtils.buildUrlWithPath(terminal.getTid(), terminal.getIcon());

        // Each sent type is the negative of its received type: 2/-2 text, 3/-3 image, 4/-4 audio,
        // 6/-6 location, 7/-7 file. Types 8 and 9 are received only, and 1 is the command row.
        addItemType(1, R.layout.item_chat_cmd);
        addItemType(-2, R.layout.item_chat_send_text);
        addItemType(2, R.layout.item_chat_recv_text);
        addItemType(9, R.layout.item_chat_recv_invite_enterprise);
        addItemType(8, R.layout.item_chat_recv_join_enterprise);
        addItemType(-3, R.layout.item_chat_send_image);
        addItemType(3, R.layout.item_chat_recv_image);
        addItemType(-6, R.layout.item_chat_send_location);
        addItemType(6, R.layout.item_chat_recv_location);
        addItemType(-4, R.layout.item_chat_send_audio);
        addItemType(4, R.layout.item_chat_recv_audio);
        addItemType(-7, R.layout.item_chat_send_file);
        addItemType(7, R.layout.item_chat_recv_file);
    }

    /**
     * The library calls this for each visible row; all the work is done in bindItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, SHMessage item) {
        bindItem(helper, item);
    }

    /**
     * The order matters. The time label is bound for every row, command rows return before the
     * status, avatar and checkbox steps, and the checkbox comes last so it sees the current
     * edit-mode visibility.
     */
    protected void bindItem(BaseViewHolder vh, SHMessage message) {

        // The loader can only be obtained once mContext is set, which happens when rows are
        // created, so it is looked up lazily here and not in the constructor.
        if (mImageLoader == null) {
            mImageLoader = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(mContext).imageLoader();
        }

        bindTimeVisibility(vh, message);

        //命令消息
        if (vh.getItemViewType() == 1) {
            vh.setText(R.id.tv_chat_cmd, message.getMsgText());
            // This only changes the text when it ends with the add-friend label; any other command
            // text stays as plain text.
            linkifyContactCard(vh.getView(R.id.tv_chat_cmd),message);
            return;
        }

        // Sent rows show their send status and the user's own avatar. Received rows show the
        // sender's name (group chat only) and the avatar URL carried by the message.
        if (message.getIsSend()) {
            bindSendStatus(vh, message);
            loadAvatar(vh, mSelfAvatar);
        } else {
            bindSenderInfo(vh, message);
        }

        // Type 8 has its own layout but binds like plain text. Only type 9 gets the invitation
        // action button. Types with no case here bind no body.
        switch (vh.getItemViewType()) {
            case 2:
            case 8:
            case -2://文本
                bindTextMessage(vh, message);
                break;
            case 9:
                bindJoinEnterprise(vh, message);
                break;
            case 3:
            case -3: //图片
                bindImageMessage(vh, message);
                break;
            case 6:
            case -6://位置
                bindLocationMessage(vh, message);
                break;
            case 4:
            case -4: //音频
                bindAudioMessage(vh, message);
                break;
            case -7:
            case 7://文件
                bindFileMessage(vh, message);
                break;
            default:
                break;
        }

        // This is reached for every non-command row. Layouts without the cb_chat view return early
        // inside bindCheckBox.
        bindCheckBox(vh, message);
    }

    /**
     * A null or empty status is treated as "sendfail", so a message with no status shows the error
     * icon.
     */
    private void bindSendStatus(BaseViewHolder vh, SHMessage message) {
        String status = message.getSentStatus();

        // The status text is written, but every branch below hides tv_chat_tip, so it never shows.
        vh.setText(R.id.tv_chat_tip, message.getSentStatus());

        // Cloning from the live layout means applyTo changes only the visibilities set here and
        // keeps every other constraint the layout already has.
        ConstraintLayout rootLayout = vh.getView(R.id.cl_item_chat);
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.setVisibility(R.id.iv_chat_error, View.GONE);

        // Example: status "upload_fail" or an empty status gives a hidden tip and a visible error
        // icon. "sending", "delivered" or an unknown value such as "read" hide both views.
        switch (TextUtils.isEmpty(status) ? "sendfail" : status) {
            case "sending": //发送中
            case "sended": //已发送
            case "delivered": //已送达
            {
                set.setVisibility(R.id.tv_chat_tip, View.GONE);
                set.setVisibility(R.id.iv_chat_error, View.GONE);
                break;
            }
            case "upload_fail": //上传失败
            case "sendfail": {
                set.setVisibility(R.id.tv_chat_tip, View.GONE);
                set.setVisibility(R.id.iv_chat_error, View.VISIBLE);
                // The error icon only becomes tappable in the failure branch, so the activity's
                // child-click handler is reached only for failed rows.
                vh.addOnClickListener(R.id.iv_chat_error);
                break;
            }
            default: {
                set.setVisibility(R.id.tv_chat_tip, View.GONE);
                set.setVisibility(R.id.iv_chat_error, View.GONE);
                break;
            }
        }
        set.applyTo(rootLayout);
    }

    /**
     * The time label shows on the first row, and on any row that comes more than five minutes
     * after the row above it in mData.
     */
    private void bindTimeVisibility(BaseViewHolder vh, SHMessage message) {
        // The long-press reaches the child long-click handler even when the label is hidden by the
        // code below.
        vh.addOnLongClickListener(R.id.tv_chat_time);

        ConstraintLayout rootLayout;
        rootLayout = vh.getView(R.id.cl_item_chat);
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);

        // The time is formatted before the decision, though it is only written when the label is
        // shown.
        String niceTime = DateUtils.formatSmartTime(message.getTime());

        // If the holder has no position yet (-1), the else branch runs and the time is shown.
        int index = vh.getAdapterPosition();
        long currentTime = message.getTime();

        if (index > 0) {
            long lastTime = mData.get(index - 1).getTime();
            long gap = currentTime - lastTime;
            // Example: previous at 10:00:00 and this at 10:05:01 gives a gap of 301000 ms, which
            // is more than 300000, so the label is shown. A gap of exactly 300000 ms hides it.
            if (gap > 5 * 60 * 1000L) {
                set.setVisibility(R.id.tv_chat_time, View.VISIBLE);
                vh.setText(R.id.tv_chat_time, niceTime);
            } else {//与前一条相隔不超过5分钟,不显示
                set.setVisibility(R.id.tv_chat_time, View.GONE);
            }
        } else {//这是第一条
            set.setVisibility(R.id.tv_chat_time, View.VISIBLE);
            vh.setText(R.id.tv_chat_time, niceTime);
        }

        set.applyTo(rootLayout);
    }

    /**
     * Only received rows reach here. The avatar is loaded after the name handling, whatever the
     * chat mode.
     */
    private void bindSenderInfo(BaseViewHolder vh, SHMessage message) {


        // Only group-chat names take a long-press, so the handler can act on the named sender.
        if (mIsGroupChat) {//群聊
            vh.addOnLongClickListener(R.id.tv_chat_name);
            vh.setText(R.id.tv_chat_name, message.getName());
        } else {//单聊
            // The text is cleared as well as hidden, so a recycled row from a group chat does not
            // keep an old name.
            vh.setText(R.id.tv_chat_name, "");
            ConstraintLayout rootLayout;
            rootLayout = vh.getView(R.id.cl_item_chat);
            ConstraintSet set = new ConstraintSet();
            set.clone(rootLayout);
            set.setVisibility(R.id.tv_chat_name, View.GONE);
            set.applyTo(rootLayout);
        }


        // An empty avatar URL is replaced inside loadAvatar.
        loadAvatar(vh, message.getAvatarUrl());

    }

    /**
     * 加载头像
     *
     * @param vh         item容器
     * @param avatarPath 可以是本地文件/网址
     */
    private void loadAvatar(BaseViewHolder vh, String avatarPath) {
        // Both listeners are registered on every bind, so taps and long-presses on the avatar
        // reach the adapter's child handlers for sent and received rows alike.
        vh.addOnLongClickListener(R.id.iv_chat_avatar);
        vh.addOnClickListener(R.id.iv_chat_avatar);


        String path = avatarPath;
        // A null or empty path falls back to a fixed default URL, so Glide always starts a
        // request, and ic_head shows while it loads and if it fails.
        if (TextUtils.isEmpty(path)) {
            path = "http://avatar.example/1";
        }

        ImageView imageView = vh.getView(R.id.iv_chat_avatar);

        // circleCrop makes the avatar round. ic_head serves as both placeholder and error image.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .error(R.drawable.ic_head)
                .placeholder(R.drawable.ic_head);

        // The request is tied to the image view's context, and loading into the same view again
        // replaces the earlier request for a recycled row.
        Glide.with(imageView.getContext())
                .load(path)
                .apply(requestOptions)
                .into(imageView);
    }

    //文本
    private void bindTextMessage(BaseViewHolder vh, SHMessage message) {

        // Long-press on the text reaches the child long-click handler. Taps are handled by the Rx
        // chain below.
        vh.addOnLongClickListener(R.id.tv_chat_text);

        TextView messageTextView = vh.getView(R.id.tv_chat_text);

        final String text = message.getMsgText();

        // With null text nothing is written and no click chain is set up, so the view keeps what
        // it showed before.
        if (null != text) {
            //对消息进行表情符号的扫描
            float size = messageTextView.getResources().getFraction(R.fraction.scale_emoji, 3, 1);
            MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), messageTextView, text, ImageSpan.ALIGN_BOTTOM, size);

            // The subscription from the previous bind of this view is ended first. Otherwise a
            // recycled row would still react to taps with the old message's text.
            if (messageTextView.getTag() != null) {
                Disposable disposable = (Disposable) messageTextView.getTag();
                disposable.dispose();
            }

            // RxView.clicks installs the view's one click listener, so a second subscription would
            // replace the first. share() lets both buffer and debounce run on a single listener.
            Observable<kotlin.Unit> sharedClick = com.jakewharton.rxbinding3.view.RxView.clicks(messageTextView).share();

            // Taps are collected until 500 ms pass with no new tap, then handed over as one list.
            // Example: two taps 200 ms apart give a list of two 500 ms after the second tap, and
            // the dialog opens. A single tap gives a list of one and does nothing. Errors are
            // swallowed.
            Disposable disposable = sharedClick.buffer(sharedClick.debounce(500, TimeUnit.MILLISECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(clicks -> onTextIdleForText(text, (TextView) messageTextView, clicks), throwable -> {
                    });

            disposable.isDisposed();

            // The untagged view tag holds the disposable, so the next bind of this view can end
            // it.
            messageTextView.setTag(disposable);
        }
    }

    /**
     * Any burst of two or more taps opens the dialog with the message text and the view's current
     * line count.
     */
    private void onTextIdleForText(String text, TextView messageTextView, List<kotlin.Unit> clicks) throws Exception {
        if (clicks.size() > 1) {
            showLongTextDialog(text, messageTextView.getLineCount());
        }
    }

    /**
     * 渲染企业邀请消息
     */
    private void bindJoinEnterprise(BaseViewHolder vh, SHMessage message) {
        // Binds invitation rows (type 9). The text, emoji and tap handling are the same as
        // bindTextMessage, and an action label is added that depends on whether the invitation was
        // already processed.
        vh.addOnLongClickListener(R.id.tv_chat_text);

        TextView messageTextView = vh.getView(R.id.tv_chat_text);

        final String text = message.getMsgText();

        if (null != text) {
            //对消息进行表情符号的扫描
            float size = messageTextView.getResources().getFraction(R.fraction.scale_emoji, 3, 1);
            MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), messageTextView, text, ImageSpan.ALIGN_BOTTOM, size);

            if (messageTextView.getTag() != null) {
                Disposable disposable = (Disposable) messageTextView.getTag();
                disposable.dispose();
            }

            Observable<kotlin.Unit> sharedClick = com.jakewharton.rxbinding3.view.RxView.clicks(messageTextView).share();

            Disposable disposable = sharedClick.buffer(sharedClick.debounce(500, TimeUnit.MILLISECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(clicks -> onTextIdleForJoin(text, (TextView) messageTextView, clicks), throwable -> {
                    });

            disposable.isDisposed();

            messageTextView.setTag(disposable);

            // A processed invitation shows a fixed label in a darker color and takes no clicks.
            // Otherwise the layout's label and color are set back, and the action view's tap
            // reaches the child-click listener.
            if (message.getIsDispose()) {
                // In this branch no new click listener is registered on tv_action.
                TextView actionView = vh.getView(R.id.tv_action);
                actionView.setText("\u5df2\u52a0\u5165\u4f01\u4e1a");
                actionView.setTextColor(mContext.getResources()
                        .getColor(R.color.color_text_primary_light_black));
            } else {
                vh.setText(R.id.tv_action, "\u67e5\u770b").setTextColor(R.id.tv_action, mContext.getResources()
                        .getColor(R.color.color_main_theme));
                // Registering this lets the activity's child-click handler open the invitation for
                // a row that is not yet processed.
                vh.addOnClickListener(R.id.tv_action);
            }
        }
    }

    /**
     * Works the same way as onTextIdleForText, for invitation rows.
     */
    private void onTextIdleForJoin(String text, TextView messageTextView, List<kotlin.Unit> clicks) throws Exception {
        if (clicks.size() > 1) {
            showLongTextDialog(text, messageTextView.getLineCount());
        }
    }

    /**
     * Pixel bounds set in the constructor from the screen width. The longer side of an image
     * thumbnail uses imageMaxWidth; imageMinWidth is the floor for very narrow images.
     */
    int imageMaxWidth;
    int imageMinWidth;

    /*** 显示图片缩略图 */
    private void bindImageMessage(BaseViewHolder vh, SHMessage message) {
        // Tap and long-press on the thumbnail reach the adapter's child handlers.
        vh.addOnClickListener(R.id.iv_chat_image);
        vh.addOnLongClickListener(R.id.iv_chat_image);

        ImageView ivImage = vh.getView(R.id.iv_chat_image);
        // The message is stored under the view's own id, and the reload callback below compares it
        // by identity. A row recycled to another message in the meantime is then not rebound with
        // the downloaded image.
        ivImage.setTag(R.id.iv_chat_image, message);

        String filePath = message.getFileLocalPath();

        // If the local file is gone and the message has not timed out, the remote path is shown at
        // once and a download starts at the same time. If it has timed out, filePath stays the
        // local path.
        boolean fileExists = FileUtils.isFileExists(filePath);
        if (!fileExists && !message.timeOut()) {
            filePath = message.getFileRemotePath();

            //重新拉图
            Observable
                    .just(message)
                    .flatMap(new Function<SHMessage, ObservableSource<SHMessage>>() {
                        @Override
                        public ObservableSource<SHMessage> apply(SHMessage shMessage) throws Exception {
                            // submit().get() blocks until Glide has the file, which is why the
                            // chain subscribes on the io scheduler.
                            File temp = Glide.with(Utils.getApp())
                                    .asFile()
                                    .load(shMessage.getFileRemotePath())
                                    .submit()
                                    .get();
                            // The same message object gets the new path and is saved. The rebind
                            // below then finds the file and does not start another download.
                            shMessage.setFileLocalPath(temp.getPath());
                            DbService.saveMessage(shMessage);
                            return Observable.just(shMessage);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<SHMessage>() {
                        @Override
                        public void accept(SHMessage message) throws Exception {
                            // The rebind only runs if this view still holds the same message
                            // instance.
                            if (ivImage.getTag(R.id.iv_chat_image) == message) {
                                bindImageMessage(vh, message);
                            }
                        }
                    }, Throwable::printStackTrace);

        }

        //设置图片显示的大小
        float height = message.getHeight();
        float width = message.getWidth();
        // The thumbnail keeps the aspect ratio, with the longer side set to imageMaxWidth. Example
        // with max 432 and min 216: 600x300 (w x h) gives ratio 2, so 432x216. 100x1000 gives
        // ratio 0.1, so height 432 and width 43, raised to 216.
        float ratio = width / height;

        // A height of 0 makes the ratio infinite or NaN. Both fail the <= 1 test, so the wide
        // branch runs and the height comes out as 0.
        if (ratio <= 1f) {
            height = imageMaxWidth;
            width = (int) (height * ratio);
            if (ratio < 0.2) {
                width = imageMinWidth;
            }
        } else {
            width = imageMaxWidth;
            height = (int) (width / ratio);
        }

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The sizes are set before Glide loads, so the placeholder and the final image both take
        // the computed size.
        layoutParams.height = (int) height;
        layoutParams.width = (int) width;
        ivImage.setLayoutParams(layoutParams);

        //添加异步图片加载回调
        me.jessyan.progressmanager.ProgressManager
                .getInstance()
                .addResponseListener(filePath, createProgressListener());
        Timber.w("filePath: -----------------> " + filePath);
        // filePath is either a local file or the remote URL chosen above. The listener registered
        // under the same string logs progress for responses to that URL.
        Glide.with(mContext)
                .load(filePath)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_chat_image_loading))
                .apply(RequestOptions.errorOf(R.drawable.ic_chat_image_load_fail))
                .into(ivImage);
    }

    //地图
    private void bindLocationMessage(BaseViewHolder vh, SHMessage message) {
        // Location rows show a live map until a snapshot file exists, then show the snapshot
        // instead.
        ImageView ivLocation = vh.getView(R.id.iv_chat_location);
        String path = message.getFileLocalPath();

        // With no saved snapshot, a live map is shown and captured later; a recycled row gets its
        // map view back and drops the image it showed. Once a snapshot file exists, the map view
        // is taken out of the container and the saved image is shown instead.
        if (TextUtils.isEmpty(path) || !FileUtils.isFileExists(path)) {
            MapView mapView = vh.getView(R.id.mapview_chat);
            RelativeLayout mapContainer = vh.getView(R.id.rl_chat_location);
            // A null parent means an earlier snapshot bind removed the map from this recycled row.
            // Inserting it at the image's index places it before the image in child order.
            if (mapView.getParent() == null) {
                mapContainer.addView(mapView, mapContainer.indexOfChild(ivLocation));
            }
            // Clearing the image takes away a snapshot left from another message, so the live map
            // is not covered.
            Glide.with(mContext).clear(ivLocation);
            showMapLocation(vh, message);
        } else {

            MapView mapView = vh.getView(R.id.mapview_chat);

            // The tag marks a map that showMapLocation created. Only such a map is destroyed, and
            // the tag is cleared so it is not destroyed twice.
            if (mapView.getTag(R.id.mapview_chat) != null) {
                mapView.onDestroy();
                mapView.setTag(R.id.mapview_chat, null);
            }
            RelativeLayout mapContainer = vh.getView(R.id.rl_chat_location);
            // Taking the map out of the container keeps a live map from drawing behind the
            // snapshot image.
            mapContainer.removeView(mapView);

            // The path is a local file written by saveMapSnapshot. A failed load shows the
            // image-fail drawable.
            mImageLoader.loadImage(mContext, com.jess.arms.http.imageloader.glide.ImageConfigImpl.builder()
                    .url(path)
                    .imageView(ivLocation)
                    .errorPic(R.drawable.ic_chat_image_load_fail)
                    .build());
            ivLocation.setVisibility(View.VISIBLE);
        }
        // These listeners are set in both branches. When the live map is shown, its own taps are
        // passed on to this container in showMapLocation.
        vh.addOnLongClickListener(R.id.rl_chat_location);
        vh.addOnClickListener(R.id.rl_chat_location);
        vh.setText(R.id.tv_chat_address, message.getLocationName());
        vh.setText(R.id.tv_chat_address_detail, message.getAddress());

    }

    /**
     * Builds a static map thumbnail centred on the message's coordinates, then captures it after a
     * delay so the next bind can use the saved image.
     */
    private void showMapLocation(BaseViewHolder vh, SHMessage message) {

        // Latitude, longitude and zoom are stored as strings. Text that is not a number throws
        // NumberFormatException here, and that exception goes out of the bind.
        double lat = Double.valueOf(message.getLatitude());
        double lon = Double.valueOf(message.getLongitude());
        float zoom = Float.valueOf(message.getZoomLevel()); //缩放比

        MapView mapView = vh.getView(R.id.mapview_chat);
        LatLng center = new LatLng(lat, lon);

        // onCreate is called with no saved state on every bind that reaches here. The tag tells
        // bindLocationMessage that onDestroy is needed when it switches to the snapshot.
        mapView.onCreate(null);
        mapView.setTag(R.id.mapview_chat, Boolean.TRUE);

        AMap aMap = mapView.getMap(); // 获取 AMap 对象
        // The map takes the row's touches. A tap is passed on as a click on the location
        // container, which runs the listener added by addOnClickListener, and a long-press becomes
        // a long click on the item view.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                vh.getView(R.id.rl_chat_location).callOnClick();
            }
        });
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                vh.itemView.performLongClick();
            }
        });

        // The camera is placed on the centre at the message's zoom, with tilt 30 and bearing 0.
        CameraPosition cp = new CameraPosition(center, zoom, 30, 0);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cp);

        aMap.moveCamera(update);

        UiSettings settings = aMap.getUiSettings();
        // Gestures are off so the thumbnail cannot be panned or zoomed. The location layer and the
        // scale and zoom controls are off as well.
        settings.setAllGesturesEnabled(false);
        settings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
        settings.setScaleControlsEnabled(false);
        settings.setZoomControlsEnabled(false);

        //构造BitmapDescriptor
        BitmapDescriptor mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(mContext.getResources(), R.drawable.located_pin));
        //构造MarkerOption，用于在地图上添加Marker
        MarkerOptions mMarkerOption = new MarkerOptions();
        //设置marker图标
        mMarkerOption.icon(mBitmapDescriptor);
        //定义地图锚点偏移
        mMarkerOption.anchor(0.5f, 0.5f);
        //定义marker位置
        mMarkerOption.position(center);
        //清空所有marker，防止重复添加
        aMap.clear();
        //向地图添加Marker
        aMap.addMarker(mMarkerOption);

        //延迟截图并保存
        Flowable
                .just("1")
                .delay(2, TimeUnit.SECONDS)
                .compose(RxLifecycleAndroid.bindView(mapView))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // After two seconds the map's current image is requested. bindView ends
                        // the chain when the map view is detached, so a row scrolled away is not
                        // captured.
                        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                            @Override
                            public void onMapScreenShot(Bitmap bitmap) {
                                saveMapSnapshot(bitmap, vh, message);
                            }
                        });
                    }
                });
    }

    /**
     * A null screenshot is ignored, and the row keeps its live map.
     */
    private void saveMapSnapshot(Bitmap bitmap, BaseViewHolder vh, SHMessage message) {

        // The file is written on the io scheduler. The empty subscriber means the row is not
        // refreshed here; the snapshot appears the next time this message is bound.
        if (null == bitmap) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // The name joins a second-resolution timestamp in the default locale with the
                // message log id, so two messages captured in the same second still get different
                // files.
                String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                String fileName = String.format("map_%s_%s.png", time, message.getLogId());
                File file = new File(AppFileUtils.getImageDir(), fileName);
                String path = file.getPath();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // The quality value does not affect PNG output, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();

                    // The path is set and saved only after the write has finished. On an
                    // IOException the stream is closed, nothing is saved, and the message keeps
                    // showing a live map.
                    message.setFileLocalPath(path);
                    DbService.saveMessage(message);
                    e.onNext(path);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {

            @Override
            public void accept(String path) throws Exception {
            }

        });
    }


    /*** 音频*/
    private void bindAudioMessage(BaseViewHolder vh, SHMessage message) {
        // Tap and long-press listeners are added for the child handlers. Taps are also handled by
        // the throttled Rx chain below.
        vh.addOnClickListener(R.id.tv_chat_audio_play);
        vh.addOnLongClickListener(R.id.tv_chat_audio_play);

        int audioDuration = message.getAudioDuration();
        // Bar width is SizeUtils.dp2px(70f) plus 35% of ScreenUtils.getScreenWidth(), scaled by duration/60. For example, with ScreenUtils.getScreenWidth()
        // at 1080, 30 s adds 189, and 120 s adds 756, because the fraction has no upper limit.
        double minAudioBarLength = (ScreenUtils.getScreenWidth() * 0.35);
        double audioDurationFraction = audioDuration / 60.0;

        TextView tvPlayAudio = vh.getView(R.id.tv_chat_audio_play);
        ViewGroup.LayoutParams layoutParams = tvPlayAudio.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(70f) + (int) (minAudioBarLength * audioDurationFraction);
        tvPlayAudio.setLayoutParams(layoutParams);

        // The label is the duration in seconds followed by a double quote, for example 12".
        vh.setText(R.id.tv_chat_audio_play, audioDuration + "\"");

        // Only received rows change the unread dot. An already handled (played) message hides it,
        // any other shows it, and onAudioClick hides it on the first play.
        if (!message.getIsSend()) {
            if (message.getIsDispose()) {
                vh.setVisible(R.id.iv_chat_audio_unread, false);
            } else {
                //未读标记
                vh.setVisible(R.id.iv_chat_audio_unread, true);
            }
        }

        // throttleFirst drops repeat taps within 500 ms. The subscription ends on the next bind of
        // this row or when the activity is destroyed, so mContext must be of the type cast to here.
        Object audioTag = tvPlayAudio.getTag(R.id.tv_chat_audio_play);
        // The tag is keyed by the view's id. A subscription from an earlier bind of this view is
        // ended so one tap does not act on two messages.
        if (audioTag instanceof Disposable) {
            ((Disposable) audioTag).dispose();
        }
        Disposable audioDisposable = com.jakewharton.rxbinding3.view.RxView.clicks(vh.getView(R.id.tv_chat_audio_play))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindUntilEvent((com.jess.arms.mvp.c_2) mContext, ActivityEvent.DESTROY))
                .subscribe(click -> onAudioClick(message, vh, click), Throwable::printStackTrace);
        tvPlayAudio.setTag(R.id.tv_chat_audio_play, audioDisposable);

    }

    /**
     * For a received message shown in a visible row, it is marked as handled, its dot is hidden
     * and it is saved before playback starts. A tap then stops playback if this message's playing
     * flag is set, or starts it.
     */
    private void onAudioClick(SHMessage message, BaseViewHolder vh, kotlin.Unit click) throws Exception {

        if (!message.getIsSend()) {
            View unreadTip = vh.getView(R.id.iv_chat_audio_unread);

            // A row whose item view is not visible is not marked as handled, so its unread dot
            // stays.
            boolean needRefresh = vh.itemView.getVisibility() == View.VISIBLE;
            if (needRefresh) {
                unreadTip.setVisibility(View.GONE);
                message.setIsDispose(true);
                DbService.saveMessage(message);
            }
        }

        // The playing flag is set and cleared only by the listener callbacks in playAudio.
        if (message.isPlaying()) {
            AudioPlayManager.getInstance()
                    .stopPlay();
        } else {
            playAudio(message, (TextView) vh.getView(R.id.tv_chat_audio_play));
        }
    }

    /*** 文件 */
    private void bindFileMessage(BaseViewHolder vh, SHMessage message) {
        // Tap and long-press on the file card reach the adapter's child handlers.
        vh.addOnClickListener(R.id.include_chat_file);
        vh.addOnLongClickListener(R.id.include_chat_file);

        vh.setText(R.id.tv_chat_file_name, message.getFileName());
        vh.setText(R.id.tv_chat_file_size, message.getFileSize());

        int iconRes;
        String fileType = message.getFileType();
        // The icon comes from the exact type string. Example: "pdf" gets the pdf icon, and "docx"
        // or "xls" fall through to the generic icon like "other".
        switch (fileType) {
            case "doc": {
                iconRes = R.drawable.ic_chat_file_word;
                break;
            }
            case "xlsx": {
                iconRes = R.drawable.ic_chat_file_xlsx;
                break;
            }
            case "ppt": {
                iconRes = R.drawable.ic_chat_file_ppt;
                break;
            }
            case "txt": {
                iconRes = R.drawable.ic_chat_file_txt;
                break;
            }
            case "pdf": {
                iconRes = R.drawable.ic_chat_file_pdf;
                break;
            }
            case "other":
            default://其他文件
            {
                iconRes = R.drawable.ic_chat_file_other;
                break;
            }
        }

        vh.setImageResource(R.id.iv_chat_file, iconRes);

        // The same canRelay flag that blocks selection for forwarding shows the time-out label
        // here.
        boolean overdued = !message.canRelay();
        vh.setVisible(R.id.tv_chat_file_timeout, overdued);

    }

    /**
     * 图片加载回调
     *
     * @return .
     */
    private me.jessyan.progressmanager.ProgressListener createProgressListener() {
        // The listener only logs percent, speed and finish for the Glide progress it is registered
        // for. Errors are ignored.
        return new me.jessyan.progressmanager.ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                Timber.d("--Glide-- " + progressInfo.getPercent() + " /  "
                        + progressInfo.getSpeed() + " byte / s  "
                        + progressInfo.toString(), new Object[0]);
                if (progressInfo.isFinish()) {
                    Timber.d("--Glide-- finish", new Object[0]);
                }
            }

            @Override
            public void onError(long id, Exception e) {
            }
        };
    }

    /**
     * 显示与隐藏投递选择按钮
     */
    public void setEditMode(boolean isInEditMode) {
        // This only updates fields. Rows show the new checkbox visibility and checked state when
        // they are next bound.
        mIsInEditMode = isInEditMode;
        mCheckBoxVisibility = isInEditMode ? View.VISIBLE : View.GONE;
        // Both collections are emptied only when entering edit mode. Leaving it keeps the last
        // selection readable through getSelectedMessages.
        if (isInEditMode) {
            mSelectedMessages.clear();
            mMessagesWithStatus.clear();
        }
    }

    /**
     * 设置选择中&非选中状态
     */
    public void setMessageChecked(SHMessage message, boolean isChecked) {

        //不可转发的消息无法被选中
        if (!message.canRelay()) {
            return;
        }

        // Messages that cannot be relayed never get here, so neither collection changes for them.
        mMessagesWithStatus.put(message.getLogId(), isChecked);

        // The list keeps check order and is not deduplicated. Two calls with true for one message
        // add it twice, and remove(Object) drops only the first match.
        if (isChecked) {
            mSelectedMessages.add(message);
        } else {
            mSelectedMessages.remove(message);
        }
    }

    /**
     * 显示或者隐藏复选框
     */
    private void bindCheckBox(BaseViewHolder vh, SHMessage message) {

        //mCheckBoxVisibility 已经在 setEditMode 中设置
        CheckBox checkBox = vh.getView(R.id.cb_chat);
        // Layouts without cb_chat have no selection box, so the row is left as it is.
        if (checkBox == null) {
            return;
        }

        ConstraintLayout rootLayout = vh.getView(R.id.cl_item_chat);

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        // The visibility comes from setEditMode, so every bound row agrees with the current mode.
        set.setVisibility(R.id.cb_chat, mCheckBoxVisibility);
        set.applyTo(rootLayout);

        // The listener is detached before the restored state is set, so restoring a recycled
        // checkbox does not call setMessageChecked and change the selection.
        checkBox.setOnCheckedChangeListener(null);

        Boolean checked = mMessagesWithStatus.get(message.getLogId());
        // A message with no stored entry shows unchecked.
        checkBox.setChecked(null == checked ? false : checked);

        //通过可转发标志开关使能
        checkBox.setClickable(message.canRelay());

        // From here on only real user toggles update the selection, through setMessageChecked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setMessageChecked(message, checked);
            }
        });
    }

    /**
     * This returns the field itself, not a copy. It is the same list that setEditMode(true)
     * clears.
     */
    public List<SHMessage> getSelectedMessages() {
        return mSelectedMessages;
    }

    /**
     * mContext must be a ChatActivity, or the cast throws. The dialog gets a copy of the text and
     * the line count measured on the row's view.
     */
    private void showLongTextDialog(String text, int lines) {
        TextDialog dialog = TextDialog.newInstance(new StringBuilder(text).toString(), lines);

        dialog.show(((ChatActivity) mContext).getSupportFragmentManager(), "1234");
    }

    /**
     * The animated icon is the right compound drawable on sent audio rows (type -4) and the left
     * one on received rows. It must be an AnimationDrawable.
     */
    private void playAudio(SHMessage message, TextView audioTextView) {

        Drawable[] compoundDrawables = audioTextView.getCompoundDrawables();
        AnimationDrawable animation;

        // Only -4 counts as sent here. Any other type, including 4, uses the left drawable.
        int type = message.getMessageType();
        if (type == -4) {
            animation = (AnimationDrawable) compoundDrawables[2];
        } else {
            animation = (AnimationDrawable) compoundDrawables[0];
        }

        String path = message.getFileLocalPath();
        // With a local file, playback starts and the callbacks run the animation and the playing
        // flag. Stop and complete both reset the animation to frame 0.
        if (FileUtils.isFileExists(path)) {
            AudioPlayManager.getInstance().startPlay(mContext, UriUtils.file2Uri(new File(path)), new IAudioPlayListener() {
                @Override
                public void onStart(Uri uri) {

                    animation.start();
                    message.setPlaying(true);
                }

                @Override
                public void onStop(Uri uri) {

                    animation.stop();
                    animation.selectDrawable(0);
                    message.setPlaying(false);
                }

                @Override
                public void onComplete(Uri uri) {

                    animation.stop();
                    animation.selectDrawable(0);
                    message.setPlaying(false);
                }
            });
        } else if (!TextUtils.isEmpty(message.getFileRemotePath())) {
            // Without a local file, a tap only starts a download when a remote path exists;
            // playback needs a later tap once the file is saved.
            ChatMessageSender.getInstance()
                    .downloadFile(message);
        }
    }

    /**
     * 将包含加好友请求链接的文本进行点击设置
     * @param textView 包含文本的 textview
     */
    private void linkifyContactCard(TextView textView, SHMessage message) {
        // Only text that ends with the add-request label is changed. Other command text returns
        // unchanged.
        String msgText = message.getMsgText();
        if(!msgText.endsWith(ChatMessageSender.ADD_REQUEST_LABEL)){
            return ;
        }

        SpannableStringBuilder style = new SpannableStringBuilder(msgText);
        // The span runs from the label's first occurrence to the end. Example: in 20 characters
        // ending with a 4-character label, the span covers 16 to 20. If the label also appears at
        // index 3, the span starts at 3.
        int start = msgText.indexOf(ChatMessageSender.ADD_REQUEST_LABEL);
        int end = msgText.length();
        // A ClickableSpan receives taps only when the TextView has LinkMovementMethod.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The sender is looked up by the message's tid. With no local user record, the tap
                // does nothing. Otherwise the add-friend screen opens with that user's card and
                // the subscribe action.
                TelInfo telInfo = new TelInfo.TelInfoBuilder().build();
                UserInfo userInfo = DbService.getUserInfo(message.getTid());
                if (userInfo != null) {
                    LocalVCard localVCard = new LocalVCard(userInfo.getTid(),
                            userInfo.getIcon(), userInfo.getName(), userInfo.getPhone(), userInfo.getNumber95());
                    localVCard.setAvatarUrl(userInfo.getAvatarUrl());
                    telInfo.setLocalVCard(localVCard);
                    telInfo.setActionType(TelInfo.ActionType.subscribe);
                    AppendFriendActivity.launch(mContext,telInfo);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span draws in a fixed blue with no underline, keeping the default link
                // styling set by super otherwise.
                ds.setColor(Color.parseColor("#3468b0"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(style);
        // The text is left-aligned once it holds the link, whatever gravity the command layout
        // sets.
        textView.setGravity(Gravity.LEFT);
    }


}
