/*
 * Shows a contact card for one of three actions carried in a TelInfo extra: sending a friend
 * request (subscribe), approving an incoming request (vertify) or inviting a phone number
 * (invite). The chosen action runs when the confirm button is pressed. launch validates the
 * TelInfo and may reassign its action type before starting the screen; b(Bundle) reads it back,
 * and populateViews fills the header, field labels and defaults from whichever source is set.
 * onViewClicked dispatches to sendFriendRequest, acceptVerification or sendInvite, which work
 * through the XMPP SubscriptionManager, DbService and the presenter. A roster listener registered
 * by sendFriendRequest is the state that later finishes the screen, and onDestroy removes it.
 */
package com.draleto.shihua.mvp.f_contact.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welmerio.data.DataManager;
import com.welmerio.im.xmpp.SubscriptionManager;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.welmerio.module.ModuleManager;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.di.component.DaggerAppendFriendComponent;
import com.draleto.shihua.di.factory.AppendFriendModule;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.mvp.f_common.model.common.ChatMessageSender;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_contact.contract.ContactContract;
import com.draleto.shihua.mvp.f_contact.presenter.AppendFriendPresenter;
import com.draleto.shihua.utils.ResUtils;
import com.draleto.shihua.utils.FormatUtils;

import timber.log.Timber;

import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.RosterListener;
import org.jivesoftware.smack.roster.SubscribeListener;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jxmpp.jid.Jid;
import org.simple.eventbus.EventBus;

public class AppendFriendActivity extends SHBaseActivity<AppendFriendPresenter> implements ContactContract.ContactView {
    @BindView(R.id.tvTittle)
    TextView tvTittle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_xmpp_head)
    ImageView ivAvatar;
    @BindView(R.id.buddy_name)
    TextView tvBuddyName;
    @BindView(R.id.tv_tid)
    TextView tvTid;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_remark)
    TextView tvFirstTitle;
    @BindView(R.id.et_remark)
    EditText etFirstValue;
    @BindView(R.id.tv_vertify)
    TextView tvSecondTitle;
    @BindView(R.id.et_vertify)
    EditText etSecondValue;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Taken once when the activity is constructed; onViewClicked stops before any action if it is
     * null.
     */
    protected SubscriptionManager xmppManager = ModuleManager.getInstance().getXmppConnection();

    /**
     * Starts as the own terminal's nickname in populateViews, but onViewClicked replaces it with
     * the trimmed second field whenever that is non-empty, so by the time a request or invite is
     * sent it equals the verification text.
     */
    private String myNickname;
    /**
     * Default avatar address; populateViews replaces it from the selected source, and
     * sendFriendRequest stores it in the SubscribeStatus rows it writes.
     */
    String avatarUrl = "http://www.avatar-host.example/1.jpg";//头像地址
    /**
     * Kept so the roster listener and acceptVerification can return the launching intent with
     * RESULT_OK.
     */
    private Intent intent;
    private TelInfo telInfo;
    /**
     * Set only by sendFriendRequest and null for invite and approval; onDestroy removes the
     * listener only when both roster and listener exist.
     */
    private Roster roster;
    private RosterListener rosterListener;
    /**
     * Set when an existing roster entry has type from, where the contact already receives the
     * user's presence, then read and cleared by the listener so the accepted-friend messages go
     * out at most once.
     */
    boolean sendAfterSubscribe = false;

    /**
     * Finds the target's tid from the first non-null source in the order vCard, buddy, terminal,
     * and returns a message when a subscribe or invite targets the own terminal's tid, otherwise
     * an empty string. As a side effect it assigns the action type: subscribe for a buddy or
     * terminal, invite for a phone contact or a bare remark, while a vCard keeps whatever type the
     * caller set. The switch needs a non-null action type, so a vCard-only TelInfo must arrive
     * with one.
     */
    private static String getValidationError(TelInfo telInfo){
        String error = "";
        String tid = "";
        if (telInfo.getLocalVCard()!=null){
            tid = telInfo.getLocalVCard().getTid();
        }else if (telInfo.getBuddy()!=null){
            tid = telInfo.getBuddy().getTid();
            telInfo.setActionType(TelInfo.ActionType.subscribe);
        }else if (telInfo.getTerminal()!=null){
            tid = telInfo.getTerminal().getTid();
            telInfo.setActionType(TelInfo.ActionType.subscribe);
        }else {
            if (telInfo.getPhoneContact()!=null){
                String phoneText = "手机号:" + telInfo.getPhoneContact().getPhone();
                telInfo.setActionType(TelInfo.ActionType.invite);
            }else{
                String remarkText = "" + telInfo.getRemark();
                telInfo.setActionType(TelInfo.ActionType.invite);
            }
        }
        // Only subscribe and invite are checked; vertify and any other type leave the result
        // empty.
        switch (telInfo.getActionType()){
            case subscribe:
                if (tid.equals(DataManager.getInstance().getCommonData().getTerminal().getTid())){
                    error = "不能加自己为好友";
                }
                break;
            case invite:
                if (tid.equals(DataManager.getInstance().getCommonData().getTerminal().getTid())){
                    error = "不能邀请自己";
                }
                break;
        }
        return error;
    }

    /**
     * Does nothing at all unless FlavorUtils.isNotEnterpriseF() is true. A validation error is
     * shown in a dialog and the screen is not opened; otherwise the TelInfo, already carrying the
     * action type that validation assigned, is passed under the TelInfo key.
     */
    public static void launch(Context context, TelInfo telInfo){
        if(FlavorUtils.isNotEnterpriseF()) {
            String err = getValidationError(telInfo);
            if (!TextUtils.isEmpty(err)){
                MaterialDialogHelper.showMessage((Activity) context, err);
                return;
            }
            Intent intent = new Intent(context, AppendFriendActivity.class);
            intent.putExtra("TelInfo", telInfo);
            // From an Activity the screen is started for a result with request code 100, which the
            // finishing paths answer with RESULT_OK; any other context starts it without a result.
            if (context instanceof Activity){
                ((Activity) context).startActivityForResult(intent, 100);
            }else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_append_friend;
    }

    @Override
    public void a(com.jess.arms.a.a.a_2 appComponent) {
        DaggerAppendFriendComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .appendFriendModule(new AppendFriendModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void b() {

    }

    @Override
    public void b(Bundle savedInstanceState) {
        // Assumes the extras contain a TelInfo under the key launch uses; a missing extra fails
        // here before any view is filled.
        intent = getIntent();
        telInfo = (TelInfo) intent.getExtras().get("TelInfo");
        populateViews();
    }

    @Override
    public void c_() {
    }

    @Override
    protected void onDestroy() {
        if (roster!=null && rosterListener!=null){
            roster.removeRosterListener(rosterListener);
        }
        super.onDestroy();
    }

    /**
     * Reads the target from the same source order as getValidationError (vCard, buddy, terminal,
     * phone contact, remark) and fills the name, number, phone and avatar, prefilling the first
     * field with the name. It then applies the vertify layout if needed and sets the button, title
     * and field labels from the action type.
     */
    private void populateViews() {
        myNickname = DataManager.getInstance().getCommonData().getTerminal().getNick();
        String name = "";
        String phone = "";
        String tid = "";
        LocalVCard localVCard = telInfo.getLocalVCard();
        if (localVCard!=null){
            // The vCard's tid builds the avatar path, while the number shown in the header comes
            // from getNumber95.
            String uid = localVCard.getTid();
            tid = localVCard.getNumber95();
            name = localVCard.getName();
            // Only a phone that passes the simple mobile-number regex is shown.
            if (localVCard.getPhone() != null && RegexUtils.isMobileSimple(localVCard.getPhone())) {
                phone = localVCard.getPhone();
            }
            // An avatar containing http is used as is; otherwise it is treated as a path and
            // joined with the vCard's tid by FormatUtils.buildUrlWithPath.
            if (telInfo.getLocalVCard().getAvatar().contains("http")){
                avatarUrl = telInfo.getLocalVCard().getAvatar();
            }else{
                avatarUrl = FormatUtils.buildUrlWithPath(uid, telInfo.getLocalVCard().getAvatar());
            }
            etFirstValue.setText(name);
            DbService.markSubscribeStatusesRead(true);
            EventBus.getDefault().post(0, "badge");
        }else if (telInfo.getBuddy()!=null){
            name = telInfo.getBuddy().getName();
            tid = telInfo.getBuddy().getNumber95();
            phone = telInfo.getBuddy().getPhone();;
            avatarUrl = telInfo.getBuddy().getAvatarUrl();;
            telInfo.setActionType(TelInfo.ActionType.subscribe);
            etFirstValue.setText(name);
        }else if (telInfo.getTerminal()!=null){
            name = telInfo.getTerminal().getNick();
            tid = telInfo.getTerminal().getNumber95();
            avatarUrl = FormatUtils.buildUrlWithPath(telInfo.getTerminal().getTid(), telInfo.getTerminal().getIcon());;
            phone = telInfo.getTerminal().getPhone();;
            telInfo.setActionType(TelInfo.ActionType.subscribe);
            etFirstValue.setText(name);
        }else {
            if (telInfo.getPhoneContact()!=null){
                name = telInfo.getPhoneContact().getName();
                phone = telInfo.getPhoneContact().getPhone();
                telInfo.setActionType(TelInfo.ActionType.invite);
                etFirstValue.setText(name);
            }else{
                // With no contact source, the remark is taken as the phone number and the first
                // field starts empty.
                phone = telInfo.getRemark();
                telInfo.setActionType(TelInfo.ActionType.invite);
                etFirstValue.setText("");
            }
        }

        etSecondValue.setText("我是" + myNickname);

        switch (telInfo.getActionType()){
            // For an incoming request, the first field shows the request message read-only, and
            // the second field is replaced by the vCard name with the cursor at its end.
            case vertify:
                etFirstValue.setText(telInfo.getMessage());
                etFirstValue.setEnabled(false);
                if (telInfo.getLocalVCard()!=null){
                    String msg = telInfo.getLocalVCard().getName();
                    etSecondValue.setText(msg);
                    if (!TextUtils.isEmpty(msg)) {
                        etSecondValue.setSelection(msg.length());
                    }
                }
                break;
            default:
        }

        // From here phone holds the labelled string; for example, a remark-only invite with remark
        // R gives the phone label followed by R.
        phone = "手机号:" + phone;
        tvPhone.setText(phone);
        // Without a name, the labelled phone moves into the name slot and both detail rows are
        // hidden, so the remark case puts the phone label and R in the header.
        if (TextUtils.isEmpty(name)){
            tvBuddyName.setText(phone);
            tvPhone.setVisibility(View.GONE);
            tvTid.setVisibility(View.GONE);
        }else{
            tvBuddyName.setText(name);
        }
        // An empty number hides its row and gives the phone row 10 dp of top padding; otherwise,
        // number 12345 makes the row read the app title, a colon and 12345.
        if (TextUtils.isEmpty(tid)){
            tvTid.setVisibility(View.GONE);
            tvPhone.setPadding(0, SizeUtils.dp2px(10f), 0, 0);
        }else{
            tid = ResUtils.getAppTitle() + ":" + tid;
            tvTid.setText(tid);
        }
        // Button text, title and both field labels all come from the action type, which must be
        // non-null by now.
        btnConfirm.setText(telInfo.getActionType().getButtonText());
        tvTittle.setText(telInfo.getActionType().getTitle());

        tvFirstTitle.setText(telInfo.getActionType().getFieldLabel());
        tvSecondTitle.setText(telInfo.getActionType().getFieldHint());

        loadAvatar(ivAvatar, avatarUrl);

        // Focusing is posted with a 50 ms delay on the field's queue, so it runs after this setup
        // has returned.
        etFirstValue.postDelayed(() -> focusInput(),50);
    }

    /**
     * Shows the soft keyboard for the first field and moves both cursors to the end of their
     * prefilled text.
     */
    private void focusInput() {
        KeyboardUtils.showSoftInput(etFirstValue);
        etFirstValue.setSelection(etFirstValue.getText().length());
        etSecondValue.setSelection(etSecondValue.getText().length());
    }

    private void loadAvatar(ImageView ivAvatar, String avatarUrl) {
        // The same ic_head drawable is the placeholder, the error image and the image for an empty
        // URL; every image is cropped to a circle.
        RequestOptions options = new RequestOptions().circleCrop().error(R.drawable.ic_head).placeholder(R.drawable.ic_head);
        if (TextUtils.isEmpty(avatarUrl)){
            Glide.with(ivAvatar.getContext()).load(R.drawable.ic_head).apply(options).into(ivAvatar);
        }else{
            Glide.with(ivAvatar.getContext()).load(avatarUrl).apply(options).into(ivAvatar);
        }
    }


    @Override
    public void c() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String msg = etSecondValue.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)){
            myNickname = msg;
        }
        // Checked for every action type, invite included, even though sendInvite does not use the
        // XMPP manager.
        if (xmppManager==null){
            b("内部错误");
            return;
        }
        switch (telInfo.getActionType()){
            case subscribe:
                sendFriendRequest();
                break;
            case vertify:
                // An exception during approval is printed and reported to the user. The screen
                // then stays open.
                try {
                    acceptVerification();
                }catch (Exception e){
                    e.printStackTrace();
                    b("操作失败");
                }
                break;
            case invite:
                sendInvite();
                break;
        }

    }

    /**
     * Validates both fields and resolves the target's tid and JID. It then either records an
     * existing entry of type none and finishes at once, or adds the contact and stores a pending
     * SubscribeStatus, leaving the screen open until the roster listener sees the update.
     */
    private void sendFriendRequest() {
        String name = etFirstValue.getText().toString().trim();
        if (name.length() == 0){
            b("请填写好友备注");
            return;
        }
        String reason = etSecondValue.getText().toString().trim();
        if (TextUtils.isEmpty(reason)){
            b("请填写验证信息");
            return;
        }
        // myNickname equals reason here, because onViewClicked copied the same trimmed, non-empty
        // field into it.
        telInfo.setMessage(myNickname);
        String tid;
        // The tid order here is terminal, buddy, vCard, unlike the vCard-first order used for
        // display.
        if (telInfo.getTerminal()!=null){
            tid = telInfo.getTerminal().getTid();
        }else if (telInfo.getBuddy()!=null){
            tid = telInfo.getBuddy().getTid();
        }else{
            if (telInfo.getLocalVCard()==null){
                b("未知错误！");
                return;
            }
            tid = telInfo.getLocalVCard().getTid();
        }
        // The own uid, not tid, is compared here after turning it into a string: uid 42 matches
        // tid "42". A match closes the screen with no result and nothing sent.
        if (tid.equals("" + DataManager.getInstance().getCommonData().getTerminal().getUid())) {
            finish();
            return;
        }
        Jid contactJid = xmppManager.findJid(tid);
        roster = xmppManager.getRoster();
        // Created only on the first request from this screen, so a later click keeps the JID, name
        // and reason captured by the first one.
        if (rosterListener ==null){
            rosterListener = new RosterListener() {
                @Override
                public void entriesAdded(Collection<Jid> addedEntries) {
                    Timber.tag("rosterListener").d("entriesAdded");
                }

                @Override
                public void entriesUpdated(Collection<Jid> updatedEntries) {
                    Timber.tag("rosterListener").d("entriesUpdated");
                    for (Jid contact: updatedEntries){
                        // Only an update for this contact acts; after handling it, the listener
                        // removes itself and the screen returns RESULT_OK with the launching
                        // intent.
                        if (contact.equals(contactJid)){
                            RosterEntry rosterEntry = roster.getEntry(contact.asBareJid());
                            if (rosterEntry!=null){
                                RosterPacket.ItemType type = rosterEntry.getType();
                                Timber.w(type.toString());
                                // While the entry still has no subscription in either direction,
                                // the reason is set as the alias again.
                                if (type.equals(RosterPacket.ItemType.none)) {
                                    xmppManager.setContactAlias(contactJid, reason);
                                }
                            }
                            // Cleared before sending, so the accepted messages go out at most
                            // once.
                            if (sendAfterSubscribe) {
                                sendAfterSubscribe = false;
                                ChatMessageSender.getInstance().sendFriendAcceptedMessages(contact.asUnescapedString(), name, false);
                            }
                            roster.removeRosterListener(rosterListener);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }

                @Override
                public void entriesDeleted(Collection<Jid> deletedEntries) {
                    Timber.tag("rosterListener").d("entriesDeleted");
                }

                @Override
                public void presenceChanged(Presence presence) {
                    Timber.tag("rosterListener").d("presenceChanged");
                }
            };
            roster.addRosterListener(rosterListener);
        }

        // An existing entry changes the path by its type name: to deletes the contact and falls
        // through to re-adding it, from sets sendAfterSubscribe and falls through, and none
        // records the status and finishes here. Both or any other type falls through unchanged.
        RosterEntry entry = roster.getEntry(contactJid.asBareJid());
        if (entry!=null) {
            String type = entry.getType().name();
            if ("to".equals(type)) {
                xmppManager.deleteContact(contactJid);
            }
            if ("from".equals(type)) {
                sendAfterSubscribe = true;
            }
            if ("none".equals(type)) {
                // This record is marked as not a request and keeps the entry's own pending flag,
                // unlike the default path below, which always marks it pending.
                SubscribeStatus subscribeStatus = new SubscribeStatus();
                subscribeStatus.setTid(tid)
                        .setJid(contactJid.asBareJid().asUnescapedString())
                        .setName(name)
                        .setItemType(type)
                        .setIsPending(entry.isSubscriptionPending());
                subscribeStatus.setIsRequest(false);
                subscribeStatus.setAvatar(avatarUrl);
                subscribeStatus.setInfo(reason);
                DbService.saveSubscribeStatus(subscribeStatus);
                xmppManager.addContactToGroups(contactJid, name, null);
                xmppManager.setContactAlias(contactJid, reason);
                Message msg1 = new Message();
                RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.subscribe, null);
                msg1.obj = eventBus;
                // Listeners on the recyclerviewactivity tag receive a subscribe event; the screen
                // then finishes without waiting for a roster update and without returning the
                // intent.
                EventBus.getDefault().post(msg1, "recyclerviewactivity");
                setResult(RESULT_OK);
                finish();
                return;
            }
        }

        // Default path for a new contact or after the to/from handling; the listener finishes the
        // screen once the roster reports an update for this JID.
        xmppManager.addContactToGroups(contactJid, name, null);
        xmppManager.setContactAlias(contactJid, reason);
        SubscribeStatus subscribeStatus = new SubscribeStatus();
        subscribeStatus.setTid(tid)
                .setJid(contactJid.asBareJid().asUnescapedString())
                .setName(name)
                .setAvatar(avatarUrl)
                .setInfo(reason)
                .setIsPending(true)
                .setItemType("none");
        DbService.saveSubscribeStatus(subscribeStatus);
    }

    /**
     * Validates the same two fields, takes the phone from the phone contact or else the remark,
     * and hands name, reason, phone and myNickname to the presenter. This method does not finish
     * the screen itself.
     */
    private void sendInvite() {
        String name = etFirstValue.getText().toString().trim();
        if (name.length() == 0){
            b("请填写好友备注");
            return;
        }
        String reason = etSecondValue.getText().toString().trim();
        if (TextUtils.isEmpty(reason)){
            b("请填写验证信息");
            return;
        }
        String phone;
        if (telInfo.getPhoneContact()!=null){
            phone = telInfo.getPhoneContact().getPhone();
        }else{
            phone = telInfo.getRemark();
        }

        // Inviting the own phone number just closes the screen with no result.
        if (phone.equals(DataManager.getInstance().getCommonData().getTerminal().getPhone())) {
            finish();
            return;
        }

        mPresenter.addFriend(name,reason,phone, myNickname);
    }

    /**
     * Approves the pending subscription for the vCard's JID and adds the contact, naming it with
     * the second field or, if that is empty, with the vCard name. It requires a vCard in the
     * TelInfo.
     */
    private void acceptVerification(){
        String reason = etSecondValue.getText().toString().trim();
        if (reason.length()==0){
            reason = telInfo.getLocalVCard().getName();
        }
        Jid contactJid= xmppManager.findJid(telInfo.getLocalVCard().getTid());
        xmppManager.answerSubscription(contactJid, SubscribeListener.SubscribeAnswer.Approve);
        xmppManager.addContactToGroups(contactJid, reason, null);
        // The alias is cleared to an empty string, unlike sendFriendRequest, which sets it to the
        // reason.
        xmppManager.setContactAlias(contactJid, "");
        //消息
        ChatMessageSender.getInstance().sendFriendAcceptedMessages(contactJid.asUnescapedString(), reason, true);
        // addContact uses the tid and the request message read from the TelInfo, not the edited
        // fields.
        xmppManager.addContact(telInfo.getLocalVCard().getTid(), telInfo.getMessage());

        // RESULT_OK is returned to a caller that used launch from an Activity.
        setResult(RESULT_OK, intent);
        finish();
    }
}
