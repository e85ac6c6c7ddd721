/*
 * Shows the detail screen for the call record last stored in DataManager: a header with name,
 * avatar and call, message and info buttons, then rows that a remote lookup of the dialled number
 * decides, then the call history. bindData reads the record, rebuilds the header, starts
 * loadTelInfo and shows address-book rows at once if no local contact matches. When the lookup
 * answers, bindTelInfo replaces the list with terminal rows or unknown-number rows. The
 * phoneNumber and number95 fields, set through setNumbers before each findContact call, decide
 * which contact matches and what ContactUtils receives. Row building also rewrites the shared
 * record and saves it through saveRemark.
 */
package com.draleto.shihua.mvp.f_call.ui.adapter_ext;

import android.Manifest;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.im.bean.Buddy;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.LocalVCard;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.db.bean.SubscribeStatus;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.mvp.f_workbench.data.entity.Employee;
import com.draleto.shihua.utils.ContactUtils;
import com.draleto.shihua.utils.ResUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import timber.log.Timber;

public class TelRecordDetailAdapter extends RecyclerViewExtAdapter {

    /**
     * Created anew by each bindData call; refreshHeader reads it, so bindData must run before any
     * row building that refreshes the header.
     */
    View headerView;
    /**
     * The record DataManager last stored, taken by reference in bindData; buildTerminalItems and
     * buildUnknownItems change its tid, number95, name and avatar in place before saving it.
     */
    CallRecord callRecord;

    /**
     * Lookup keys for the local contact map; findContact tries phoneNumber first, then number95,
     * and either may be null after setNumbers.
     */
    String phoneNumber;
    String number95;

    /**
     * Filled from ResUtils.getAppTitle in bindData; passed to ContactUtils and shown as the small
     * label above number95 rows.
     */
    String localId;
    /**
     * Null until the lookup finds an IM contact node or an enterprise employee for the terminal;
     * while null, the header's message and info actions do nothing.
     */
    TerminalNode terminalNode;

    public TelRecordDetailAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
    }

    @Override
    public void onAttached() {
        // Asks for contact access as soon as the adapter is attached, because findContact depends
        // on the local contact map.
        DataManager.getInstance().getLocalData().requestContactPermission(getActivity());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The Action stored as the item's payload picks the behaviour; rows without one, such as
        // blank and divider rows, return at the null check.
        RecyclerViewExtDomain item = getData().get(position);
        Action action = (Action) item.getPayload();
        if (action == null) {
            return;
        }
        switch (action) {
            case record:
                CallRecord callRecord = (CallRecord) item.getData();
                // Tid, number and call type come from the clicked history row, while name and
                // number95 come from the outer record; Integer.valueOf throws if the remote box id
                // is not numeric.
                SipManager.getInstance().callOut(Integer.valueOf(callRecord.getRemoteBoxId()), callRecord.getTid(), callRecord.getNumber(), CallType.fromName(callRecord.getType()), this.callRecord.getName(), this.callRecord.getNumber95());
                break;
            case invite:
                inviteFriend();
                break;
            case addBuddy:
                TelInfo telInfo = (TelInfo) item.getData();
                AppendFriendActivity.launch(activity, telInfo);
                break;
            case addressbook:
                syncAddressBook();
                break;
            case updateAddressbook:
                addToAddressBook();
                break;
        }
    }

    private void inviteFriend() {
        // Invitation sends an empty TelInfo whose remark carries the dialled number.
        TelInfo telInfo = new TelInfo.TelInfoBuilder().build();
        telInfo.setRemark(callRecord.getNumber());
        AppendFriendActivity.launch(activity, telInfo);

    }

    private void syncAddressBook() {
        // Both read and write contact permissions are needed; the contact is inserted only on
        // grant, and both kinds of denial show the same message.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                ContactUtils.insertContact(getActivity(), callRecord.getName(), phoneNumber, number95, localId);
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermission) {
                MaterialDialogHelper.showMessage(getActivity(), "为了应用的正常使用，请打开 读取联系人 修改联系人 权限");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermission) {
                MaterialDialogHelper.showMessage(getActivity(), "为了应用的正常使用，请打开 读取联系人 修改联系人 权限");
            }
        }, new RxPermissions((FragmentActivity) getActivity()), ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler(), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Unlike syncAddressBook, no permission request comes first; it passes whatever numbers
     * setNumbers last chose.
     */
    private void addToAddressBook() {
        //修改联系人电话号码
        ContactUtils.insertOrEditContact(getActivity(), phoneNumber, number95, localId);
    }

    @Override
    public void bindData(Object data) {
        // Order matters: the record must be read before loadTelInfo and setNumbers use it, and the
        // old header is removed first so repeated calls from handleMessage leave a single header.
        this.localId = ResUtils.getAppTitle();
        this.callRecord = DataManager.getInstance().lastCallRecord;
        removeAllHeaderView();
        this.headerView = createHeaderView();
        addHeaderView(headerView);
        loadTelInfo();
        // Seeds the lookup keys with the record's own numbers so findContact below can match
        // before the remote answer arrives; bindTelInfo's row builders later replace them.
        setNumbers(callRecord.getNumber(), callRecord.getNumber95());

        List<RecyclerViewExtDomain> list = new ArrayList<>();
        PhoneContact contact = findContact();
        // With no matching contact, the first list starts with the four address-book rows;
        // refreshList always appends the call history.
        if (contact == null) {
            list.addAll(buildAddressbookItems());
        }
        refreshList(list);

    }

    private void loadTelInfo() {
        // The request is bound to the activity's lifecycle, which needs the activity to be an
        // SHBaseActivity; on error the trace is only printed and the list stays as bindData built
        // it.
        RemoteApi.getInstance()
                .loadTelInfo(callRecord.getNumber())
                .compose(RxLifecycleUtils.bindToLifecycle((SHBaseActivity) activity))
                .subscribe(this::bindTelInfo, TelRecordDetailAdapter::handleError);

    }

    /**
     * A terminal in the answer means the number belongs to a known account, so terminal rows are
     * built; otherwise unknown-number rows. Both paths replace the whole list.
     */
    private void bindTelInfo(TelInfo telInfo) throws Exception {
        List<RecyclerViewExtDomain> list = new ArrayList<>();
        if (telInfo.getTerminal() != null) {
            list.addAll(buildTerminalItems(telInfo.getTerminal()));
        } else {
            list.addAll(buildUnknownItems());
        }
        refreshList(list);

    }

    private static void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a RecyclerViewEventBus; any of the four listed types rebuilds everything
        // through bindData, and other types are ignored.
        RecyclerViewEventBus eventData = (RecyclerViewEventBus) msg.obj;
        switch (eventData.getType()) {
            case loadPhoneContact:
            case subscribe:
            case added:
            case roster:
                bindData(null);
                break;
        }
    }

    /**
     * Final order is the given rows, a blank row, the main record's row, then a divider and a row
     * for each child record. For example, three given rows and two children give 3 + 1 + 1 + 2 × 2
     * = 9 items, and setNewData replaces all earlier data.
     */
    private void refreshList(List<RecyclerViewExtDomain> list) {
        List<RecyclerViewExtDomain> finalData = new ArrayList<>();
        finalData.addAll(list);
        finalData.add(createBlankDomain());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String str = TimeUtils.date2String(callRecord.getStartTime(), formatter);
        finalData.add(RecyclerViewExtDomain
                .builder(Action.record)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle
                        .title(str)
                        .build()
                )
                .setLeftIcon(TabTextStyle
                        .text(callRecord.getIsCallOut() ? "" : "")

                        .textSize(12f)
                        .build()
                )
                .setEndIcon(TabTextStyle
                        .text(formatDuration(callRecord))
                        .textSize(12f)
                        .build()
                )
                .setData(callRecord)
                .build());
        // getChildRecords must not be null; each child row carries its own record as data, so
        // clicking it calls back using that row's tid and number.
        for (CallRecord childRecord : callRecord.getChildRecords()) {
            finalData.add(createLineDomain());
            String s = TimeUtils.date2String(childRecord.getStartTime(), formatter);
            finalData.add(RecyclerViewExtDomain
                    .builder(Action.record)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setRightIcon(TabTextStyle
                            .title(s)
                            .build()
                    )
                    .setLeftIcon(TabTextStyle
                            .text(childRecord.getIsCallOut() ? "" : "")

                            .textSize(12f)
                            .build()
                    )
                    .setEndIcon(TabTextStyle
                            .text(formatDuration(childRecord))
                            .textSize(12f)
                            .build()
                    )
                    .setData(childRecord)
                    .build());
        }
        setNewData(finalData);
    }

    /**
     * Unconnected calls show no duration; otherwise the seconds are split into minutes and
     * remainder, so 125 gives min 2 and seconds 5. A connected record needs a non-null duration,
     * since it is unboxed.
     */
    private String formatDuration(CallRecord callRecord) {
        if (!callRecord.getIsConnected()) {
            return "";
        }
        Integer duration = callRecord.getDuration();
        int min = duration / 60;
        int seconds = duration % 60;
        return String.format("", min, seconds);
    }

    /**
     * One listener serves all four header views and picks its branch from the clicked view's tag
     * string, so each view needs a non-null tag. The "shortNumber" branch does nothing.
     */
    private View createHeaderView() {
        View header = activity.getLayoutInflater().inflate(R.layout.item_header_userdetail, null, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getTag().toString()) {
                    case "shortNumber":
                        break;
                    case "message":
                        if (terminalNode != null) {
                            // Like the call branch, the chat opens with the tid and box id that
                            // buildTerminalItems may have copied into the record.
                            RecyclerViewExtDomain item = getData().get(1);
                            ChatActivity.start(getActivity(), callRecord.getTid(), callRecord.getRemoteBoxId(), callRecord.getName(), false);
                        }
                        break;
                    case "call":
                        SipManager.getInstance().callOut(Integer.valueOf(callRecord.getRemoteBoxId()), callRecord.getTid(), callRecord.getNumber(), CallType.fromName(callRecord.getType()), callRecord.getName(), callRecord.getNumber95());
                        break;
                    case "info":
                        if (terminalNode != null) {
                            UserDetailActivity.start(getActivity(), terminalNode);
                        }
                        break;
                }
            }
        };
        TextView messageController = (TextView) header.findViewById(R.id.iv_info_send_msg);
        messageController.setOnClickListener(clickListener);
        header.findViewById(R.id.iv_info_call_tid).setOnClickListener(clickListener);
        header.findViewById(R.id.iv_info_call_short_num).setOnClickListener(clickListener);
        header.findViewById(R.id.aiv_call_info_head).setOnClickListener(clickListener);
        return header;
    }

    /**
     * The message button is only disabled here, never enabled again, so once terminalNode is null
     * at a refresh it stays disabled for this header instance.
     */
    private void refreshHeader() {
        TextView sendMessageController = headerView.findViewById(R.id.iv_info_send_msg);
        if (terminalNode == null) {
            sendMessageController.setEnabled(false);
        }
        ((TextView) headerView.findViewById(R.id.tv_name)).setText(callRecord.getName());
        loadAvatar((ImageView) headerView.findViewById(R.id.aiv_call_info_head), callRecord);
    }

    /**
     * The fallback icon depends on number95: an empty one gives the stranger head, otherwise the
     * normal head; it also serves as placeholder and error image, and is loaded directly when the
     * avatar URL is empty.
     */
    private void loadAvatar(ImageView imageView, CallRecord callRecord) {
        String url = callRecord.getAvatar();
        int defaultIcon = TextUtils.isEmpty(callRecord.getNumber95()) ? R.drawable.ic_stranger_head : R.drawable.ic_head;
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(defaultIcon)
                .placeholder(defaultIcon);
        if (TextUtils.isEmpty(callRecord.getAvatar())) {
            Glide.with(imageView.getContext()).load(defaultIcon).apply(options).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
        }
    }

    /**
     * firstText becomes the small gray label and secondText the main 16sp line; the action goes in
     * as payload for onItemClick and the payload object as data, which the addBuddy case casts to
     * TelInfo.
     */
    private RecyclerViewExtDomain buildActionItem(String firstText, String secondText, Action action, TabTextStyle accessoryStyle, Object payload) {
        return RecyclerViewExtDomain
                .builder(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle
                        .title(firstText)
                        .textColor(R.color.text_color_gray)
                        .textSize(12f)
                        .build()
                )
                .setLeftIcon(TabTextStyle
                        .text(secondText)
                        .textSize(16f)
                        .textColor(R.color.text_color_main)
                        .build()
                )
                .setEndIcon(accessoryStyle)
                .setPayload(action)
                .setData(payload)
                .build();
    }

    /**
     * Only with onlyNumber does the row get the invite payload and a green button; without it the
     * row has no payload and clicks return early.
     */
    private RecyclerViewExtDomain buildNumberItem(String secondText, boolean onlyNumber) {
        RecyclerViewExtDomain.RecyclerViewExtDomainBuilder builder = RecyclerViewExtDomain
                .builder(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle
                        .title("")
                        .textColor(R.color.text_color_gray)
                        .textSize(14f)
                        .build()
                )
                .setLeftIcon(TabTextStyle
                        .text(secondText)
                        .textSize(16f)
                        .textColor(R.color.text_color_main)
                        .build()
                );
        if (onlyNumber) {
            builder.setPayload(Action.invite)
                    .setEndIcon(TabTextStyle
                            .text("")
                            .textColor(R.color.text_color_white)
                            .background(R.drawable.bg_btn_green)
                            .build()
                    );
        }
        return builder.build();
    }

    /**
     * Always four items: a blank spacer, the addressbook row, a divider and the updateAddressbook
     * row.
     */
    private List<RecyclerViewExtDomain> buildAddressbookItems() {
        List<RecyclerViewExtDomain> list = new ArrayList<>();
        list.add(createBlankDomain());
        list.add(RecyclerViewExtDomain
                .builder(Action.addressbook)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.ic_add_contact_add)
                .setLeftIcon(TabTextStyle
                        .title("")
                        .textColor(R.color.text_color_green)
                        .build()
                )
                .build());
        list.add(createLineDomain());
        list.add(RecyclerViewExtDomain
                .builder(Action.updateAddressbook)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.ic_add_contact_avatar)
                .setLeftIcon(TabTextStyle
                        .title("")
                        .textColor(R.color.text_color_green)
                        .build()
                )
                .build());
        return list;
    }

    /**
     * First copies tid and number95 into the shared record so later call and chat actions use
     * them. The button starts gray with no action, and turns green with addBuddy when there is no
     * IM node, or when the relationship is from or none and not pending; both and to keep the
     * default.
     */
    private List<RecyclerViewExtDomain> buildTerminalItems(Terminal terminal) {
        callRecord.setTid(terminal.getTid());
        callRecord.setNumber95(terminal.getNumber95());
        DataManager.getInstance().fetchUserInfo(terminal.getTid());
        String tag = "";
        Action action = Action.none;
        List<RecyclerViewExtDomain> list = new ArrayList<>();
        this.terminalNode = DataManager.getInstance().getImContactData().getNodeByKey(terminal.getTid());
        int backgroundResource = 0;
        int colorResource = R.color.text_color_gray;
        TelInfo telInfo = new TelInfo.TelInfoBuilder().build();
        telInfo.setTerminal(terminal);
        if (terminalNode == null) {
            tag = "";

            colorResource = R.color.text_color_white;
            backgroundResource = R.drawable.bg_btn_green;
            action = Action.addBuddy;
        } else {
            Buddy buddy = terminalNode.getBuddy();
            telInfo.setBuddy(buddy);
            switch (buddy.getItemType()) {
                case both:
                    Timber.tag("").w(JSON.toJSONString(buddy) + "both");
                    break;
                case to:
                    Timber.tag("").w(JSON.toJSONString(buddy) + "");
                    break;
                case from:
                    if (!buddy.getStatus().getIsPending()) {
                        tag = "";
                        colorResource = R.color.text_color_white;
                        backgroundResource = R.drawable.bg_btn_green;
                        action = Action.addBuddy;
                        Timber.tag("").w(JSON.toJSONString(buddy) + "");
                    }
                    break;
                case none:
                    if (buddy.getStatus().getIsPending()) {
                        Timber.tag("").w(JSON.toJSONString(buddy) + "");
                    } else {
                        tag = "";
                        colorResource = R.color.text_color_white;
                        backgroundResource = R.drawable.bg_btn_green;
                        action = Action.addBuddy;
                        Timber.tag("").w(JSON.toJSONString(buddy) + "");
                    }
                    break;
            }
        }
        // A pending subscription request from this terminal turns the action into a verification
        for (SubscribeStatus status : getXmppModule().getSubscribeStatuses()) {
            if (status.getTid() != null && status.getTid().equals(terminal.getTid())) {
                LocalVCard vCard = new LocalVCard(terminal.getTid(), terminal.getIcon(), terminal.getNick(), terminal.getPhone(), terminal.getNumber95());
                tag = "";
                colorResource = R.color.text_color_white;
                backgroundResource = R.drawable.bg_btn_green;
                action = Action.addBuddy;
                telInfo.setLocalVCard(vCard);
                telInfo.setActionType(TelInfo.ActionType.vertify);
                telInfo.setMessage(status.getInfo());
                Timber.tag("").w(JSON.toJSONString(telInfo.getLocalVCard()) + "vCard");
                break;
            }
        }
        // The builder is shared, so every row built below gets the same tag, colour and background
        // chosen above.
        TabTextStyle.TabTextStyleBuilder tabTextStyleBuilder = TabTextStyle
                .text(tag)
                .textColor(colorResource)
                .background(backgroundResource);
        if (terminalNode == null) {
            list.add(createBlankDomain());
            String phone = callRecord.getNumber();
            // If the dialled number is the tid or number95, the account number is shown, labelled
            // with localId, and used as the only lookup key; otherwise the terminal's phone is.
            if ((phone.equals(terminal.getTid()) || phone.equals(terminal.getNumber95()))) {
                setNumbers(null, terminal.getNumber95());
                list.add(buildActionItem(localId, terminal.getNumber95(), action, tabTextStyleBuilder.build(), telInfo));
            } else {
                setNumbers(terminal.getPhone(), null);
                list.add(buildActionItem("", terminal.getPhone(), action, tabTextStyleBuilder.build(), telInfo));
            }
            PhoneContact contact = findContact();
            // Long.parseLong needs a numeric tid. An employee match wins and sets terminalNode,
            // name and avatar; otherwise a contact whose name differs renames the record, no
            // contact gives the fallback name and avatar, and a contact with the same name leaves
            // the record unchanged.
            Employee employee = EnterpriseRepository.getInstance().findEmployee(Long.parseLong(terminal.getTid()));
            if (employee != null) {
                terminalNode = new TerminalNode(employee);
                callRecord.setAvatar(terminalNode.getAvatarUrl());
                callRecord.setName(terminalNode.getName());
            } else if (contact != null && !contact.getName().equals(callRecord.getName())) {
                callRecord.setName(contact.getName());
                callRecord.setAvatar("http://contacts.example/1");
            } else if (contact == null) {
                callRecord.setName("");
                callRecord.setAvatar("http://contacts.example/1");
            }
            // Saving after the name and avatar change also posts a remark event, before
            // refreshHeader shows the new values.
            saveRemark(this.callRecord);
            refreshHeader();
        } else {
            list.add(createBlankDomain());
            // For an existing node, the status item type "none" gives one row as in the no-node
            // case; other types show phone and number95 as two rows, and both become lookup keys.
            if (terminalNode.getBuddy().getStatus().getItemType().equals("none")) {
                String phone = callRecord.getNumber();
                if ((phone.equals(terminal.getTid()) || phone.equals(terminal.getNumber95()))) {
                    setNumbers(null, terminal.getNumber95());
                    list.add(buildActionItem(localId, terminal.getNumber95(), action, tabTextStyleBuilder.build(), telInfo));
                } else {
                    setNumbers(terminal.getPhone(), null);
                    list.add(buildActionItem(localId, terminal.getPhone(), action, tabTextStyleBuilder.build(), telInfo));
                }
            } else {
                setNumbers(terminal.getPhone(), terminal.getNumber95());
                list.add(buildActionItem("", terminal.getPhone(), action, tabTextStyleBuilder.build(), telInfo));
                list.add(createLineDomain());
                list.add(buildActionItem(localId, terminal.getNumber95(), action, tabTextStyleBuilder.build(), telInfo));
            }
            callRecord.setAvatar(terminal.getAvatarUrl());
            callRecord.setName(terminalNode.getName());
            saveRemark(this.callRecord);
            refreshHeader();
        }
        // Called again because setNumbers above may have changed the keys since bindData's check.
        if (findContact() == null) {
            list.addAll(buildAddressbookItems());
        }
        return list;
    }

    /**
     * The dialled number becomes the only lookup key. The record is saved only when a contact's
     * name differs or no contact exists; a contact with the same name just refreshes the header.
     * Rows: blank, number with invite button, divider, then address-book rows when no contact
     * matched.
     */
    private List<RecyclerViewExtDomain> buildUnknownItems() {
        setNumbers(callRecord.getNumber(), null);
        PhoneContact contact = findContact();
        if (contact != null && !contact.getName().equals(callRecord.getName())) {
            callRecord.setName(contact.getName());
            callRecord.setAvatar("http://contacts.example/1");
            saveRemark(callRecord);
            refreshHeader();
        } else if (contact == null) {
            callRecord.setName("");
            callRecord.setAvatar("http://contacts.example/1");
            saveRemark(callRecord);
            refreshHeader();
        } else {
            refreshHeader();
        }

        List<RecyclerViewExtDomain> list = new ArrayList<>();
        list.add(createBlankDomain());
        list.add(buildNumberItem(callRecord.getNumber(), true));
        list.add(createLineDomain());
        if (contact == null) {
            list.addAll(buildAddressbookItems());
        }
        return list;

    }

    /**
     * Contact map keyed by number; phoneNumber is tried first, so a record with both numbers
     * matches on its phone before its number95.
     */
    private PhoneContact findContact() {
        PhoneContact localVCard = DataManager.getInstance().getLocalData().getContactMap().get(phoneNumber);
        if (localVCard == null) {
            localVCard = DataManager.getInstance().getLocalData().getContactMap().get(number95);
        }
        return localVCard;
    }

    /**
     * Updates the stored record, then posts a remark event under the "recyclerviewactivity" tag.
     */
    private void saveRemark(final CallRecord callRecord) {
        DbService.updateCallRecordContact(callRecord);
        Message message = new Message();
        message.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.remark, null);
        EventBus.getDefault().post(message, "recyclerviewactivity");
    }

    /**
     * Sets both keys together; passing null for one leaves findContact to match only on the other.
     */
    private void setNumbers(String phoneNumber, String number95) {
        this.phoneNumber = phoneNumber;
        this.number95 = number95;
    }

    /**
     * Stored as item payloads to steer onItemClick; none marks rows with no click behaviour.
     */
    private enum Action {
        none, record, invite, addBuddy, addressbook, updateAddressbook
    }
}
