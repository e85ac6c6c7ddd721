/*
 * A chat screen for either a one-to-one or a group conversation. It takes its target from intent
 * extras, or from an SHMessageLast that overrides them, and hands it to the presenter with
 * setChatTarget before any loadMessages call. The presenter then drives the screen through the
 * ChatContract.View2 callbacks, such as setMessageAdapter, setRelayMode and openCamera. The input
 * bar switches between text, press-and-hold voice recording through AudioRecordManager, and the
 * emotion and "more" panels coordinated by InputPanelHelper. EventBus subscribers and activity
 * results feed incoming messages, group changes and picked media back into the presenter or the
 * title bar.
 */
package com.draleto.shihua.mvp.f_im.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.GroupDataSource;
import com.welmerio.domain.Group;
import com.welmerio.ljqtree.TerminalNode;
import com.lqr.audio.AudioPlayManager;
import com.lqr.audio.AudioRecordManager;
import com.lqr.audio.IAudioRecordListener;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionExtClickListener;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.SHMessage;
import com.draleto.shihua.db.bean.SHMessageLast;
import com.draleto.shihua.di.component.DaggerChatComponentImpl;
import com.draleto.shihua.di.factory.ChatModule;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.contract.ChatContract;
import com.draleto.shihua.mvp.f_im.presenter2.ChatPresenter;
import com.draleto.shihua.mvp.f_main.domain.entity.Page;
import com.draleto.shihua.utils.AppFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import droidninja.filepicker.PickerManager;
import droidninja.filepicker.utils.ImageCaptureManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import timber.log.Timber;

public class ChatActivity extends SHBaseActivity<ChatPresenter> implements IEmotionSelectedListener, OnRefreshListener, ChatContract.View2{
    /**
     * Static handle to the most recently initialised instance, assigned in initData and never
     * cleared here, so it can still point at a destroyed activity.
     */
    public static ChatActivity instance;
    /**
     * Created only in openCamera and read in onActivityResult for request code 4, so a camera
     * result relies on openCamera having run first in this instance.
     */
    private ImageCaptureManager photoPicker;
    private boolean pendingUpdate;
    @BindView(R.id.ivEmo)
    ImageView mIvEmo;
    @BindView(R.id.etContent)
    EditText mEtContent;
    @BindView(R.id.elEmotion)
    EmotionLayout mElEmotion;
    @BindView(R.id.flEmotionView)
    FrameLayout mFlEmotionView;
    @BindView(R.id.ivMore)
    ImageView mIvMore;
    @BindView(R.id.btnAudio)
    Button mBtnAudio;
    @BindView(R.id.ivAudio)
    ImageView mIvAudio;
    @BindView(R.id.llChatContent)
    LinearLayout mLlContent;
    @BindView(R.id.btnSend)
    Button mBtnSend;
    @BindView(R.id.llMore)
    LinearLayout mLlMore;
    @BindView(R.id.refreshLayout)
    RefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.ll_chat_root)
    LinearLayout mLlRoot;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ll_chat_edit)
    LinearLayout mLlChatEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_chat)
    RecyclerView recyclerView;
    @BindView(R.id.tv_save)
    TextView tvRelay;
    @BindView(R.id.v_placeholder)
    View mVPlaceholder;

    private RxPermissions rxPermissions;
    private InputPanelHelper inputPanelHelper;
    private AudioRecordManager audioRecordManager;
    /**
     * Conversation identity: jid, tid and the two box ids come from the intent or from lastMessage
     * in initData, and tid is the key used for group lookups, the menu self-check and one-to-one
     * video calls.
     */
    private String jid = "";
    private int remoteBoxId;
    private int myBoxId;
    private String tid;
    private String name;
    /**
     * Non-null only when the screen was opened through start(Context, SHMessageLast). It then
     * overrides every other extra and is the only source of isEnterprise and noDisturb before
     * loadGroupInfo runs.
     */
    private SHMessageLast lastMessage;
    private boolean isGroup = false;
    private boolean isEnterprise = false;
    private boolean noDisturb = false;

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * Opens the chat from plain values. The tid goes under the "tid" extra, and no jid or myBoxId
     * extra is set, so initData reads jid as null and myBoxId as -1.
     */
    public static void start(Context context, String data, int remoteBoxId, String name, boolean isGroup) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("tid", data);
        starter.putExtra("remoteBoxId", remoteBoxId);
        starter.putExtra("name", name);
        starter.putExtra("IS_GROUP", isGroup);
        context.startActivity(starter);
    }

    /**
     * Opens the chat from a conversation-list entry. Passing it as a Serializable extra means
     * initData gets a deserialised copy, whose fields replace every default.
     */
    public static void start(Context context, SHMessageLast last) {
        Intent starter = new Intent(context, ChatActivity.class);
        starter.putExtra("shMessageLast", last);
        context.startActivity(starter);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The RxPermissions object is built before injection and handed to the presenter on demand
        // through getRxPermissions.
        rxPermissions = new RxPermissions(this);
        DaggerChatComponentImpl
                .builder()
                .appComponent(appComponent)
                .chatModule(new ChatModule(this))
                .build()
                .injectChatActivity(this);
        // Uses the shared recorder instance built from the application context. Its listener and
        // save path are configured later, in initAudioRecord.
        audioRecordManager = AudioRecordManager.getInstance(getApplicationContext());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return the newest intent. initData reads all of its extras
        // through getIntent.
        setIntent(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        instance = this;
        jid = getIntent().getStringExtra("jid");
        tid = getIntent().getStringExtra("tid");
        // The defaults are 1 for remoteBoxId and -1 for myBoxId. They stay in effect only when
        // neither the extras nor lastMessage provide the values.
        remoteBoxId = getIntent().getIntExtra("remoteBoxId", 1);
        myBoxId = getIntent().getIntExtra("myBoxId", -1);
        name = getIntent().getStringExtra("name");
        isGroup = getIntent().getBooleanExtra("IS_GROUP", false);
        lastMessage = (SHMessageLast) getIntent().getSerializableExtra("shMessageLast");

        if (lastMessage != null){
            jid = lastMessage.getJid();
            tid = lastMessage.getTid();
            remoteBoxId = lastMessage.getRemoteBoxId();
            myBoxId = lastMessage.getMyBoxId();
            name = lastMessage.getName();
            isGroup = lastMessage.isGroupChat();
            isEnterprise = lastMessage.getIsEnterprise();
            noDisturb = lastMessage.getNoDisturb();
        }

        // For groups the title comes from loadGroupInfo as "name(memberCount)" when the group is
        // in the local repository, and otherwise from the raw name. One-to-one chats always show
        // the raw name.
        if (isGroup){
            setupGroupChat();
        }else {
            setupPersonChat();
            mTvTittle.setText(name);
        }


        // The target must be set before loadMessages. setupGroupChat has already run by this
        // point, so isEnterprise reflects the group's enterpriseId when the group was found.
        presenter.setChatTarget(tid, jid, isGroup, isEnterprise);
        presenter.loadMessages(false);
        initInputPanelHelper();
        initViewListeners();
        initAudioRecord();
        mSwipeRefreshLayout.setOnRefreshListener(ChatActivity.this);
        // Restores an unsent draft. The text is rendered with emoticon images at the emoji scale
        // (fraction with base 3), and the send button is forced visible because setting the text
        // this way is not relied on to reveal it.
        if (lastMessage != null && lastMessage.getIsDraft()){
            // getFraction multiplies the resource fraction by base 3. A fraction of 50% would give
            // a scale of 1.5.
            float defaultScale = this.getResources().getFraction(R.fraction.scale_emoji, 3, 1);
            MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), mEtContent, lastMessage.getContent(), 0, defaultScale);
            mBtnSend.setVisibility(View.VISIBLE);
            presenter.updateLastMessage(lastMessage);
        }
    }

    private void setupGroupChat() {
        loadGroupInfo();
        mTvTittle.setText(name);
        // noDisturb can come from lastMessage or be overwritten by the group record in
        // loadGroupInfo. The icon is only ever added here; updateDoNotdisturbStauts is what
        // removes it.
        if (noDisturb) {
            mTvTittle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iv_chat_icon_do_not_disturb), null);
        }
    }

    @SuppressLint("RestrictedApi")
    private void loadGroupInfo() {
        GroupDataSource repository = DataManager.getInstance().getGroupDataSource();
        Group group = repository.getGroupByTid(tid);
        if (group != null){
            // Builds the title as the group name plus its member count, for example "Team" with 5
            // members gives "Team(5)". setCurrentGroup makes this group the one the video-call
            // branch of onClickMoreFunction reads.
            name = group.getName() + "(" + group.getGroupMemberList().size() + ")";
            noDisturb = group.isNoDisturb();
            isEnterprise = group.getEnterpriseId() > 0;
            repository.setCurrentGroup(group);

            // The menu is cleared before inflating because loadGroupInfo runs again on the
            // group-invite event; without the clear, the items would be added twice.
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.chat_group_detail);
            ((MenuBuilder) toolbar.getMenu()).setOptionalIconsVisible(true);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The group-detail screen opens only while the edit bar is visible, which
                    // means not in relay mode. Its result code 2 makes onActivityResult finish
                    // this chat.
                    if (mLlChatEdit.isShown()){
                        RecyclerViewExtActivity.startForResult(ChatActivity.this, 2, PageExtType.groupdetail);
                    }
                    return true;
                }
            });
        }

    }

    private void setupPersonChat(){
        // The menu is added only when the presenter finds a terminal for this box id and tid. If
        // none is found, the toolbar stays without person actions.
        TerminalNode target = presenter.findTerminal(remoteBoxId, tid);
        if (target != null) {
            setupPersonMenu(target);

        }
    }

    @SuppressLint("RestrictedApi")
    private void setupPersonMenu(TerminalNode terminalNode) {
        // Unlike the group menu, this one is not cleared first, because setupPersonChat is only
        // called from initData.
        toolbar.inflateMenu(R.menu.chat_person_detail);
        MenuBuilder menu = (MenuBuilder) toolbar.getMenu();
        // Chatting with oneself (the tid equals the current user's tid) removes the call item,
        // leaving only the detail entry.
        if (tid.equals(DataManager.getInstance().getUserDataSource().getCurrentUser().getTid())) {
            menu.removeItem(R.id.item_call_in);
        }
        menu.setOptionalIconsVisible(true);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.item_call_in:
                        startCall();
                        break;
                    case R.id.item_more:
                        UserDetailActivity.start(ChatActivity.this, terminalNode);
                        break;
                }

                return true;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down asks the presenter for older messages. initData passes false for the first
        // load.
        presenter.loadMessages(true);
    }

    @Override
    public void showLoading() {
        Timber.tag(context == null ? "null" : context.getClass().getSimpleName()).i("showLoading");
        ChatActivity _this = this;
        // Observable.just(1) observed on the main thread moves the call onto the UI thread,
        // whichever thread showLoading was invoked from.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            _this.finishRefresh(integer);
        });
    }

    private void finishRefresh(Integer integer) throws Exception {
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void hideLoading() {
        Timber.tag(context == null ? "null" : context.getClass().getSimpleName()).i("hideLoading");
        // The refresh indicator closes after a 500 ms delay rather than immediately.
        mSwipeRefreshLayout.finishRefresh(500);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void setMessageAdapter(BaseQuickAdapter chatAdapter, LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        // bindToRecyclerView ties the BaseQuickAdapter to this list. The refresh listener is set
        // again here in case the adapter arrives after initData.
        chatAdapter.bindToRecyclerView(recyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, final int bottom, int oldLeft, int oldTop, int oldRight, final int oldBottom) {
                // Fires only when the list's bottom edge moves up by more than the BarUtils.getStatusBarHeight() margin,
                // that is, when the list got shorter. Posting the scroll lets the current layout
                // pass finish first.
                if (bottom + com.blankj.utilcode.util.BarUtils.getStatusBarHeight() < oldBottom) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollToBottom();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void scrollToItem(int index) {
        recyclerView.scrollToPosition(index);
    }

    private void scrollToBottom() {
        // Targets the last index, for example 20 messages gives position 19. It reads the count
        // from the presenter, not from the adapter.
        recyclerView.scrollToPosition(presenter.getMessageCount() - 1);
    }

    @Override
    public void markUpdatePending() {
        pendingUpdate = true;
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void openMap() {
        // Request code 1 is the same code onActivityResult treats as an SHMessage result passed to
        // presenter.sendCopy.
        AMapActivity.start(this, 1);
    }

    @Override
    public void setRelayMode(boolean relay) {
        // The relay button label and click handler are set again on every call, and only its
        // visibility depends on the flag.
        tvRelay.setText(R.string.chat_relay);
        tvRelay.setVisibility(relay ? View.VISIBLE : View.GONE);
        tvRelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openRelaySelector();
            }
        });
        // In relay mode the title turns into a cancel label that leaves edit mode, the back arrow
        // is swapped for a placeholder view, and the input bar and menu items are hidden. Leaving
        // relay mode restores the saved name and clears the title click.
        if (relay){
            mTvTittle.setText("取消");
            mTvTittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.setEditMode(false);
                }
            });
            mIvBack.setVisibility(View.GONE);
            mVPlaceholder.setVisibility(View.VISIBLE);
        }else {
            mTvTittle.setText(name);
            mTvTittle.setOnClickListener(null);
            mIvBack.setVisibility(View.VISIBLE);
            mVPlaceholder.setVisibility(View.GONE);
        }
        mLlChatEdit.setVisibility(relay ? View.GONE : View.VISIBLE);
        setMenuItemsVisible(!relay);

    }

    private void setMenuItemsVisible(boolean visible) {
        Menu menu = toolbar.getMenu();
        // Guard for a toolbar whose menu is missing. Every item is toggled, including ones that
        // setupPersonMenu kept.
        if (menu == null) {
            return;
        }
        final int size = menu.size();
        for (int index = 0; index < size; index++) {
            MenuItem item = menu.getItem(index);
            item.setVisible(visible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears focus on return so the edit box does not keep focus. onEditFocusChanged then
        // fires its scroll only when the user actually taps the field.
        mEtContent.clearFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels, stops and releases any recording in progress. If the activity stops during a
        // press, ACTION_UP may never reach the button, so its label is also reset here.
        audioRecordManager.willCancelRecord();
        audioRecordManager.stopRecord();
        audioRecordManager.destroyRecord();
        mBtnAudio.setText(R.string.please_to_talk);
    }

    @Override
    protected void onDestroy() {
        // The draft is saved first, while the bound views still hold the typed text. Only then are
        // the panels hidden and the audio listener and playback released.
        saveDraft();
        hideInputPanels();
        // Detaching the listener stops later recorder callbacks from touching this activity's
        // popup or presenter.
        audioRecordManager.setAudioRecordListener(null);
        AudioPlayManager.getInstance().stopPlay();
        super.onDestroy();
    }

    private void saveDraft() {
        String text = mEtContent.getText().toString().trim();
        // Only non-blank trimmed text is passed on. For groups, this also requires the group to
        // still exist in the repository.
        if (!TextUtils.isEmpty(text)) {
            if (isGroup){
                GroupDataSource repository = DataManager.getInstance().getGroupDataSource();
                Group group = repository.getGroupByTid(tid);

                if (group != null){
                    presenter.sendVoice(text);
                }
            }else {
                presenter.sendVoice(text);
            }
        }


    }

    public void initViewListeners() {
        mElEmotion.setEmotionSelectedListener(this);
        // The add and settings buttons of the emoji panel are hidden, and their click callbacks
        // below are left empty.
        mElEmotion.setEmotionAddVisiable(false);
        mElEmotion.setEmotionSettingVisiable(false);
        mElEmotion.setEmotionExtClickListener(new IEmotionExtClickListener() {

            @Override
            public void onEmotionAddClick(View view) {
            }

            @Override
            public void onEmotionSettingClick(View view) {
            }
        });
        //touch event
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
                //当情感框显示状态下，点击聊天内容区域隐藏情感框
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInputPanels();
                }
                // Returning false lets the list keep handling the touch (scrolling, item clicks);
                // the listener only hides the input panels as a side effect.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed length decides between the send button and the "more" button, so
                // whitespace-only text still shows "more".
                if (mEtContent.getText().toString().trim().length() > 0) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEtContent.setOnFocusChangeListener((view, flag) -> this.onEditFocusChanged(view, flag));
        mEtContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field resets the emoji toggle icon, because the soft keyboard
                // replaces the emoji panel.
                mIvEmo.setImageResource(R.mipmap.ic_chat_emo);
            }
        });

        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before it goes to the presenter, then the field is cleared,
                // which through the TextWatcher brings back the "more" button.
                presenter.sendText(mEtContent.getText().toString().trim());
                mEtContent.setText("");
            }
        });

        mIvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice button being shown means the bar is in voice mode. The same icon
                // toggles back to text mode and opens the keyboard.
                if (mBtnAudio.isShown()) {
                    // back to text input with the soft keyboard
                    showTextInput();
                    mEtContent.requestFocus();
                    if (inputPanelHelper != null) {
                        inputPanelHelper.showSoftInput();
                    }
                } else {
                    // switch to voice input
                    presenter.requestAudio();
                    hideEmotionPanel();
                    hideMorePanel();
                }
                scrollToBottom();
            }
        });
        // Recording is driven entirely by raw touch actions on the hold-to-talk button, not by
        // click events.
        mBtnAudio.setOnTouchListener((view, motionEvent) -> onAudioButtonTouch(view, motionEvent));
    }

    private void onEditFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            scrollToBottom();
        }
    }

    private boolean onAudioButtonTouch(View view, MotionEvent motionEvent) {

        // Press starts recording after stopping any playback. Release stops and releases the
        // recorder. Moving outside the button zone marks the recording for cancel, and moving back
        // in resumes it. The false return leaves the event unconsumed.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AudioPlayManager.getInstance().stopPlay();
                audioRecordManager.startRecord();
                mBtnAudio.setText(R.string.please_to_talk_stop);
                //开始录音
                break;
            case MotionEvent.ACTION_UP:
                audioRecordManager.stopRecord();
                audioRecordManager.destroyRecord();
                mBtnAudio.setText(R.string.please_to_talk);
                //停止录音
                break;
            case MotionEvent.ACTION_MOVE: {
                if (isOutsideButton(view, motionEvent)) {
                    //取消录音
                    audioRecordManager.willCancelRecord();
                } else {
                    //继续录音
                    audioRecordManager.continueRecord();
                }
            }
            // Closes the ACTION_MOVE block. Actions not listed, such as ACTION_CANCEL, fall
            // through and leave the recorder untouched.
            break;
        }

        return false;
    }

    private void initAudioRecord() {
        // Recordings are capped at 60 (in the recorder's own duration unit) and saved under the
        // app's audio directory, which is created on first use.
        audioRecordManager.setMaxVoiceDuration(60);
        File audioSampleDir = new File(AppFileUtils.getAudioDir());
        if (!audioSampleDir.exists()) {
            audioSampleDir.mkdirs();
        }
        audioRecordManager.setAudioSavePath(audioSampleDir.getAbsolutePath());
        audioRecordManager.setAudioRecordListener(new IAudioRecordListener() {

            // The popup and its three views exist only between initTipView and destroyTipView.
            // Every other tip method checks popupWindow first because destroyTipView nulls them
            // all.
            private PopupWindow popupWindow;
            private ImageView stateImageView;
            private TextView stateTextView;
            private TextView timerView;

            @Override
            public void initTipView() {
                View view = View.inflate(ChatActivity.this, R.layout.popup_chat_audio_record, null);
                stateImageView = (ImageView) view.findViewById(R.id.rc_audio_state_image);
                stateTextView = (TextView) view.findViewById(R.id.rc_audio_state_text);
                timerView = (TextView) view.findViewById(R.id.rc_audio_timer);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The popup fills the screen and is centred on the root layout. Setting it
                // non-touchable means touches are not consumed by it.
                popupWindow.showAtLocation(mLlRoot, Gravity.CENTER, 0, 0);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setTouchable(false);
            }

            @Override
            public void onStartRecord() {

            }

            @Override
            public void setTimeoutTipView(int counter) {
                if (this.popupWindow != null) {
                    this.stateImageView.setVisibility(View.GONE);
                    this.stateTextView.setVisibility(View.VISIBLE);
                    this.stateTextView.setText(R.string.voice_rec);
                    // The countdown number is shown instead of the volume image while the
                    // recording nears its time limit.
                    this.timerView.setText(String.format("%s", counter));
                    this.timerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void setRecordingTipView() {
                if (this.popupWindow != null) {
                    this.stateImageView.setVisibility(View.VISIBLE);
                    this.stateImageView.setImageResource(R.drawable.ic_chat_volume_1);
                    this.stateTextView.setVisibility(View.VISIBLE);
                    this.stateTextView.setText(R.string.voice_rec);
                    this.timerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void setAudioShortTipView() {
                if (this.popupWindow != null) {
                    // Only the image and text are changed here; visibility stays as the previous
                    // tip set it.
                    this.stateImageView.setImageResource(R.drawable.ic_chat_volume_cancel);
                    this.stateTextView.setText(R.string.voice_short);
                }
            }

            @Override
            public void setCancelTipView() {
                if (this.popupWindow != null) {
                    this.timerView.setVisibility(View.GONE);
                    this.stateImageView.setVisibility(View.VISIBLE);
                    this.stateImageView.setImageResource(R.drawable.ic_chat_volume_cancel);
                    this.stateTextView.setVisibility(View.VISIBLE);
                    this.stateTextView.setText(R.string.voice_cancel);
                }
            }

            @Override
            public void destroyTipView() {
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                    this.popupWindow = null;
                    this.stateImageView = null;
                    this.stateTextView = null;
                    this.timerView = null;
                }
            }

            @Override
            public void onFinish(Uri audioPath, int duration) {
                // The voice message is sent only if the recorded file is actually present at the
                // returned path.
                File file = new File(audioPath.getPath());
                if (file.exists()) {
                    presenter.sendVoiceWithDuration(audioPath.getPath(), duration);
                }
            }

            @Override
            public void onAudioDBChanged(int db) {
                if (popupWindow != null) {
                    // Maps the level to seven volume images in steps of 5, for example db 12 gives
                    // 12/5 = 2 and image 3, and db 40 gives 8, which falls to the default image 7.
                    // Java division truncates toward zero, so -3 gives bucket 0 while -5 gives -1,
                    // which is the default.
                    switch (db / 5) {
                        case 0:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_1);
                            break;
                        case 1:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_2);
                            break;
                        case 2:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_3);
                            break;
                        case 3:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_4);
                            break;
                        case 4:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_5);
                            break;
                        case 5:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_6);
                            break;
                        case 6:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_7);
                            break;
                        default:
                            stateImageView.setImageResource(R.drawable.ic_chat_volume_7);
                            break;
                    }
                }
            }
        });
    }

    private boolean isOutsideButton(View button, MotionEvent motionEvent) {
        int[] l = new int[2];
        button.getLocationOnScreen(l);
        int x = l[0];
        int y = l[1];
        int w = button.getWidth();
        // The hit zone is the button's width and extends 40 px above its top edge. For a button at
        // x 100, y 1500 and width 200, a finger at (150, 1470) is inside and one at (150, 1450) is
        // outside. There is no bottom limit.
        int h = 40;
        return !(motionEvent.getRawX() >= x && motionEvent.getRawX() <= x + w && motionEvent.getRawY() >= y - h);
    }

    private void initInputPanelHelper() {
        // The helper gets the edit text, the content area that must be resized, the emotion
        // container and the two toggle icons. Every panel switch below goes through it.
        inputPanelHelper = InputPanelHelper.with(this);
        inputPanelHelper.bindEditText(mEtContent);
        inputPanelHelper.bindContentView(mLlContent);
        inputPanelHelper.bindEmotionView(mFlEmotionView);
        inputPanelHelper.bindToggleViews(mIvEmo, mIvMore);
        // The helper calls this on taps of the emoji or "more" icon. The list scrolls to the
        // bottom first, then the visible state of the two panels decides the swap.
        inputPanelHelper.setOnToggleClickListener((view) -> {
            scrollToBottom();
            switch (view.getId()) {
                case R.id.ivEmo:
                    if (!mElEmotion.isShown()) {
                        // Emoji tapped while the "more" panel is open swaps the panels directly,
                        // returning true, and switches the bar back to text mode.
                        if (mLlMore.isShown()) {
                            showEmotionPanel();
                            hideMorePanel();
                            showTextInput();
                            return true;
                        }
                    } else {
                        // Emoji tapped while its own panel is already open only restores the emoji
                        // icon and returns false, leaving the panel change to the helper.
                        if (mElEmotion.isShown() && !mLlMore.isShown()) {
                            mIvEmo.setImageResource(R.mipmap.ic_chat_emo);
                            return false;
                        }
                    }
                    showEmotionPanel();
                    hideMorePanel();
                    showTextInput();
                    break;
                case R.id.ivMore:
                    if (!mLlMore.isShown()) {
                        // "More" tapped while the emoji panel is open swaps to the "more" panel
                        // and returns true. In every other case the "more" panel is shown and
                        // false is returned.
                        if (mElEmotion.isShown()) {
                            showMorePanel();
                            hideEmotionPanel();
                            showTextInput();
                            return true;
                        }
                    }
                    showMorePanel();
                    hideEmotionPanel();
                    showTextInput();
                    break;
            }
            return false;
        });
    }


    @Override
    public void showAudioMode() {
        mBtnAudio.setVisibility(View.VISIBLE);
        mEtContent.setVisibility(View.GONE);
        mIvAudio.setImageResource(R.mipmap.ic_chat_keyboard);
        //隐藏软键盘
        if (mFlEmotionView.isShown()) {
            if (inputPanelHelper != null) {
                inputPanelHelper.hideEmotionView();
            }
        } else {
            if (inputPanelHelper != null) {
                inputPanelHelper.hideSoftInput();
            }
        }
    }

    private void showTextInput() {
        mBtnAudio.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
        mIvAudio.setImageResource(R.mipmap.ic_chat_voice);
    }

    private void showEmotionPanel() {
        mElEmotion.setVisibility(View.VISIBLE);
        mIvEmo.setImageResource(R.mipmap.ic_chat_keyboard);
    }

    private void hideEmotionPanel() {
        mElEmotion.setVisibility(View.GONE);
        mIvEmo.setImageResource(R.mipmap.ic_chat_emo);
    }

    private void showMorePanel() {
        mLlMore.setVisibility(View.VISIBLE);
    }

    private void hideMorePanel() {
        mLlMore.setVisibility(View.GONE);
    }

    private void hideInputPanels(){
        // Hides both panels directly and also asks the helper to drop its emotion view and the
        // keyboard, so no input surface stays open.
        mElEmotion.setVisibility(View.GONE);
        mLlMore.setVisibility(View.GONE);
        if (inputPanelHelper != null) {
            inputPanelHelper.hideEmotionView();
            inputPanelHelper.hideSoftInput();
        }
    }

    @Override
    public void handleBack() {
        // Back first closes an open panel. If no panel is open and the edit bar is hidden (relay
        // mode), it leaves edit mode. Otherwise it opens the main screen on the message page. The
        // panels are hidden in every case.
        if (mElEmotion.isShown()
                || mLlMore.isShown()){
            inputPanelHelper.hideEmotionView();
        }else if(!mLlChatEdit.isShown()){
            presenter.setEditMode(false);
        }else {
            MainActivity.startWithPage(this, Page.create(Page.Type.message));
        }
        hideInputPanels();

    }

    @Override
    public boolean isTouchInEditText(View targetView, MotionEvent motionEvent) {
        //判断当前获取焦点的是否为EditText
        if (targetView != null && targetView instanceof EditText) {
            //获取EditText当前所在的位置(以窗口左上角为坐标原点[0,0])
            int[] location = {0, 0};
            targetView.getLocationInWindow(location);
            //获取一系列相关高宽参数
            int top = location[1];
            int bottom = top + targetView.getHeight();
            return !(motionEvent.getY() > top) || !(motionEvent.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onEmojiSelected(String s) {
        Timber.w("onEmojiSelected : " + s);
        if (mEtContent == null) {
            return;
        }
        Editable editable = mEtContent.getText();
        // "/DEL" from the emotion panel is turned into a backspace key event, so deletion follows
        // the field's normal key handling.
        if (s.equals("/DEL")) {
            mEtContent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEtContent.getSelectionStart();
            int end = mEtContent.getSelectionEnd();
            // A negative selection start is clamped to 0 before the selection is replaced with the
            // emoji text.
            if (start < 0) {
                start = 0;
            }
            editable.replace(start, end, s);
            int editEnd = mEtContent.getSelectionEnd();
            float defaultScale = this.getResources().getFraction(R.fraction.scale_emoji, 3, 1);
            // The whole text is re-parsed to render emoticon images, so the cursor position is
            // captured first and restored afterwards.
            MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), mEtContent, editable.toString(), 0, defaultScale);
            mEtContent.setSelection(editEnd);
        }
    }

    @Subscriber(tag = "update_do_not_disturb_status")
    private void updateDoNotdisturbStauts(String noDisturb) {
        // Only the exact string "1" shows the do-not-disturb icon. Any other value, including
        // null, clears every compound drawable on the title.
        if ("1".equals(noDisturb)) {
            mTvTittle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.iv_chat_icon_do_not_disturb), null);
        } else {
            mTvTittle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
    }


    @OnClick({R.id.iv_chat_pic, R.id.iv_chat_shot, R.id.iv_chat_location, R.id.iv_chat_file, R.id.iv_chat_video})
    public void onClickMoreFunction(View view) {
        switch (view.getId()) {
            case R.id.iv_chat_pic:
                // The numeric arguments are request codes: pickMedia uses 3 and pickFile uses 5,
                // matching the photo and document branches of onActivityResult.
                presenter.pickMedia(false, 3);
                break;
            case R.id.iv_chat_shot:
                presenter.openCamera();
                break;
            case R.id.iv_chat_location:
                presenter.requestLocation();
                break;
            case R.id.iv_chat_file:
                presenter.pickFile(5);
                break;
            case R.id.iv_chat_video:
                // For groups, the members (the current user first) go to ui_chat_select_group_video.
                if (isGroup) {
                    if (DataManager.getInstance().getGroupDataSource().getCurrentGroup() == null) {
                        showToast("功能受限");
                    } else {
                        List<String> members = new ArrayList<>();
                        // The current user is always listed first, by uid. A group member is added
                        // only if its tid is not already in the list, so duplicates are skipped.
                        members.add("" + DataManager.getInstance().getUserDataSource().getCurrentUser().getUid());
                        for (com.welmerio.domain.GroupMember member : DataManager.getInstance().getGroupDataSource().getCurrentGroup().getGroupMemberList()) {
                            if (!members.contains(member.getTid())) members.add(member.getTid());
                        }
                        Message message = new Message();
                        message.obj = members;
                        org.simple.eventbus.EventBus.getDefault().post(message, "ui_chat_select_group_video");
                    }
                } else {
                    // A one-to-one call lists exactly two entries: the current user's uid, then
                    // the peer's tid.
                    List<String> list = new ArrayList<>();
                    list.add("" + DataManager.getInstance().getUserDataSource().getCurrentUser().getUid());
                    list.add(tid);
                    presenter.sendVideoConference(list);
                }

                break;
        }
        // The panels close after every action, so the picker or call screen opens with a clear
        // input bar.
        hideInputPanels();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as a user cancel, is dropped before the request code is
        // examined.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (data != null) {
                    SHMessage message = (SHMessage) data.getSerializableExtra("shMessage");
                    presenter.sendCopy(message);
                }
                break;
            case 2:
                // Code 2 comes from the group-detail screen started in loadGroupInfo, and this
                // chat closes in response.
                finish();
                break;
            case 3:
                if (data != null) {
                    ArrayList<String> photos = new ArrayList<>();
                    // The selected photo paths are copied into a new list before reaching the
                    // presenter. The same is done for documents in code 5, which also skips an
                    // empty selection.
                    photos.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                    presenter.sendImages(photos);
                }
                break;
            case 4:
                // The camera result has no data. The path comes from the ImageCaptureManager that
                // openCamera created, and an empty path sends nothing.
                String path = photoPicker.getCurrentPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(path);
                    presenter.sendImages(photos);
                }
                break;
            case 5:
                if (data != null) {
                    ArrayList<String> docs = new ArrayList<>();
                    docs.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    if (docs.size() > 0) {
                        presenter.sendFiles(docs);
                    }
                }
                break;
        }
    }

    @Override
    public void openCamera() {
        try {
            // The provider authority is the package name plus a fixed suffix, so it follows the
            // installed application id. It must be set before the capture intent is built.
            PickerManager.getInstance().setProviderAuthorities(getApplicationContext().getPackageName() + ".droidninja.filepicker.provider");
            photoPicker = new ImageCaptureManager(getApplicationContext());
            Intent intent = photoPicker.dispatchTakePictureIntent(this);
            if (intent != null) {
                // Request code 4 routes the photo back through onActivityResult. A null intent
                // means no camera app can handle it, and the user is told so.
                startActivityForResult(intent, 4);
            } else {
                ToastUtils.showShort(R.string.no_camera_exists);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void startCall() {
        presenter.callRemote();
    }

    @Override
    public void showDialog(String text) {
        dialog.setContent(text);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        dialog.dismiss();
    }


    @Subscriber(tag = "ui_chat_message_receive")
    private void revNewMessage(Message message) {
        SHMessage shMessage = (SHMessage) message.obj;
        // In groups the presenter resolves the sender's name. In one-to-one chats the title takes
        // the name from any message the user did not send.
        if (isGroup) {
            presenter.updateSenderName(shMessage);
        } else if (!shMessage.getIsSend()) {
            mTvTittle.setText(shMessage.getName());
        }
        // Title handling runs first, then the message is handed to the presenter to insert into
        // the list.
        presenter.addIncomingMessage(shMessage);
    }

    @Subscriber(tag = "ui_chat_message_refresh")
    private void refreshMessage(Message message) {
        presenter.updateMessage((SHMessage) message.obj);
    }

    @Subscriber(tag = "ui_chat_message_replace_file")
    private void replaceFileMessage(Message message) {
        presenter.replaceMessage((SHMessage) message.obj);
    }

    @Subscriber(tag = "ui_chat_group_message_clear")
    private void clearMessage(Message message) {
        presenter.clearMessages();
    }

    @Subscriber(tag = "ui_chat_group_quit")
    private void quitCroupChat(Message message) {
        ToastUtils.showShort("您已被移出群聊");
        finish();
    }

    @Subscriber(tag = "ui_chat_group_invite_me")
    private void inviteMeCroupChat(Message message) {
        // Being re-invited rebuilds the title and group menu. Then the items are hidden again if
        // edit mode is on, because re-inflating made them visible.
        refreshGroupTitle();
        loadGroupInfo();
        setMenuItemsVisible(!presenter.isEditMode());
    }

    @Subscriber(tag = "ui_chat_select_relay")
    private void selectUserRelay(Message message) {
        presenter.forwardTo((List) message.obj);
    }

    @Subscriber(tag = "ui_chat_group_name")
    private void updateGroupName(Message message) {
        GroupDataSource repository = DataManager.getInstance().getGroupDataSource();
        Group group = repository.getGroupByTid(tid);
        if (group != null) {
            // The new group name comes from the event, and the count from the stored group, for
            // example "Ops" with 4 members gives "Ops(4)". If the group is not found, the previous
            // title is shown again.
            name = message.obj + "(" + group.getGroupMemberList().size() + ")";
        }
        mTvTittle.setText(name);
    }

    @Subscriber(tag = "ui_chat_group_member_update_number")
    private void updateGroupMemberName(String tid) {
        // The event's tid argument is ignored; the count is recomputed from this chat's own tid.
        refreshGroupTitle();
    }

    @Subscriber(tag = "ui_chat_group_member_update_name")
    private void updateGroupMemberName(SHMessage message) {
        presenter.updateSenderName(message);
    }

    @Subscriber(tag = "ui_chat_select_group_video")
    private void selectGroupVideo(Message message) {
        // Receives the member list posted by the group branch of onClickMoreFunction and starts
        // the call through the presenter.
        presenter.sendVideoConference((List) message.obj);
    }

    private void refreshGroupTitle() {
        GroupDataSource repository = DataManager.getInstance().getGroupDataSource();
        // Leaves the title unchanged when the group is not found locally.
        Group group = repository.getGroupByTid(tid);
        if (group != null) {
            name = group.getName() + "(" + group.getGroupMemberList().size() + ")";
            mTvTittle.setText(name);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickBitmapPath) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and the @OnClick handler to the inflated layout.
        ButterKnife.bind(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        // Supplies the layout resource for the base class to use as this screen's content view.
        return R.layout.activity_chat;
    }
}
