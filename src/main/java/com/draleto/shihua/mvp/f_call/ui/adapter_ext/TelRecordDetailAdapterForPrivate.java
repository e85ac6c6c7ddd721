/*
 * Shows a detail page for the call record held in DataManager.lastCallRecord. The page has a
 * header with the name, avatar and action buttons, rows for the caller's numbers, optional add and
 * update address-book rows, and a list of the call plus its child records. bindData rebuilds the
 * header and an initial list at once, then asks RemoteApi for TelInfo on the number. When that
 * arrives, bindTelInfo replaces the rows with terminal-based rows or local-contact rows. Both
 * paths end in setDomains, which appends the call-record section, and both set number and number95
 * before findLocalContact reads them.
 */
package com.draleto.shihua.mvp.f_call.ui.adapter_ext;

import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.PhoneContact;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.welmerio.localDomain.TelInfo;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.mvp.f_common.model.api.RemoteApi;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;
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

public class TelRecordDetailAdapterForPrivate extends
        RecyclerViewExtAdapter {

    /**
     * Click intent stored as a row's payload; onItemClick reads it back and treats none like a row
     * with no action.
     */
    private enum Action {
        none, record, addressbook, updateAddressbook
    }

    /**
     * Stays null for strangers and is set only when bindTerminal finds an Employee for the
     * terminal; the message and info header buttons check it before acting.
     */
    TerminalNode terminalNode;
    /**
     * The same object as DataManager.lastCallRecord, mutated in place (tid, name, avatar), so
     * those changes are seen by anything else holding that reference.
     */
    CallRecord callRecord;
    View headerView;
    String appTitle;

    public TelRecordDetailAdapterForPrivate(List<RecyclerViewExtDomain> domains) {
        super(domains);
    }

    @Override
    public void onAttached() {
        // Asked for on attach so the local contact map that findLocalContact reads can be filled.
        DataManager.getInstance().getLocalData().requestContactPermission(getActivity());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);
        // A row without a payload returns here, so blank, line and number rows ignore taps.
        Action action = (Action) domain.getPayload();
        if (action == null) return;
        switch (action) {
            case addressbook:
                addToContacts();
                break;
            case updateAddressbook:
                updateContacts();
                break;
            case record:
                CallRecord record = (CallRecord) domain.getData();
                // Redials using the tapped record's box id, tid, number and type, taking the
                // display name and number95 from the page's main callRecord.
                SipManager.getInstance().callOut(record.getRemoteBoxId(), record.getTid(),
                        record.getNumber(), CallType.fromName(record.getType()), callRecord.getName(), callRecord.getNumber95());
                break;
            default:
                break;

        }
    }

    private void addToContacts() {
        // Inserting a contact needs both READ_CONTACTS and WRITE_CONTACTS; on grant it writes the
        // name with whichever of number and number95 the last setNumbers call kept.
        PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                ContactUtils.insertContact(getActivity(), callRecord.getName(), number, number95, appTitle);
            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedPermissions) {
                // A plain denial and a never-ask-again denial show the same dialog; neither
                // retries the request.
                MaterialDialogHelper.showMessage(getActivity(), "为了应用的正常使用，请打开 读取联系人 修改联系人 权限");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
                MaterialDialogHelper.showMessage(getActivity(), "为了应用的正常使用，请打开 读取联系人 修改联系人 权限");
            }
        }, new RxPermissions((FragmentActivity) getActivity()),
                ArmsUtils.obtainAppComponentFromContext(getActivity()).rxErrorHandler(), "android.permission.READ_CONTACTS",
                "android.permission.WRITE_CONTACTS");
    }

    private void updateContacts() {
        // Needs no permission request of its own and uses the current number and number95 fields.
        ContactUtils.insertOrEditContact(getActivity(), number, number95, appTitle);
    }

    @Override
    public void bindData(Object data) {
        // Runs on first bind and again on each event that handleMessage accepts, so every step
        // below must tolerate being repeated.
        appTitle = ResUtils.getAppTitle();
        callRecord = DataManager.getInstance().lastCallRecord;
        // The old header is dropped first so repeated binds never stack headers.
        removeAllHeaderView();
        headerView = createHeader();
        addHeaderView(headerView);
        // Asynchronous: the list built below is shown first and then replaced when TelInfo
        // arrives.
        loadTerminalInfo();
        // Set before findLocalContact so the lookup uses the record's own numbers.
        setNumbers(callRecord.getNumber(), callRecord.getNumber95());
        List<RecyclerViewExtDomain> domains = new ArrayList<>();
        PhoneContact phoneContact = findLocalContact();
        // 本地无联系人
        if (phoneContact == null) {
            domains.addAll(buildAddressbookItems());
        }
        setDomains(domains);
    }

    private void loadTerminalInfo() {
        RemoteApi.getInstance()
                .loadTelInfo(callRecord.getNumber())
                .compose(RxLifecycleUtils.bindToLifecycle((SHBaseActivity) activity))
                .subscribe(this::bindTelInfo, TelRecordDetailAdapterForPrivate::handleError);
    }

    private void bindTelInfo(TelInfo telInfo) throws Exception {
        List<RecyclerViewExtDomain> domains = new ArrayList<>();
        // A known terminal gives number rows from the server; otherwise the rows come from the
        // phone's own contacts.
        if (telInfo.getTerminal() != null) {
            domains.addAll(bindTerminal(telInfo.getTerminal()));
        } else {
            domains.addAll(bindLocalContact());
        }
        setDomains(domains);
    }

    private static void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a RecyclerViewEventBus or the cast throws.
        RecyclerViewEventBus event = (RecyclerViewEventBus) msg.obj;
        switch (event.getType()) {
            case loadPhoneContact:
            case subscribe:
            case added:
            case roster:
                // Contact, subscription and roster changes rebuild the whole page, including a new
                // remote lookup; other event types are ignored.
                bindData(null);
                break;
        }
    }

    private void setDomains(List<RecyclerViewExtDomain> domains) {
        // Copies the given rows so the call-record section can be appended without changing the
        // caller's list.
        List<RecyclerViewExtDomain> domainList = new ArrayList<>();
        domainList.addAll(domains);
        // build call record section
        domainList.add(createBlankDomain());
        // One formatter serves the main record and every child record.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        String time = TimeUtils.date2String(callRecord.getStartTime(), simpleDateFormat);
        domainList.add(RecyclerViewExtDomain.builder(Action.record)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle.titled(time).build())
                .setLeftIcon(TabTextStyle.labeled(
                        callRecord.getIsCallOut() ? "呼出电话" : "呼入电话")
                        .setTextSize(12f)
                        .build())
                .setEndIcon(TabTextStyle.labeled(formatCallStatus(callRecord))
                        .setTextSize(12f)
                        .build())
                .setData(callRecord)
                .build());
        // build child record section
        for (CallRecord record : callRecord.getChildRecords()) {
            domainList.add(createLineDomain());
            time = TimeUtils.date2String(record.getStartTime(), simpleDateFormat);
            domainList.add(RecyclerViewExtDomain.builder(Action.record)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setRightIcon(TabTextStyle.titled(time).build())
                    .setLeftIcon(TabTextStyle.labeled(
                            record.getIsCallOut() ? "呼出电话" : "呼入电话")
                            .setTextSize(12f)
                            .build())
                    .setEndIcon(TabTextStyle.labeled(formatCallStatus(record))
                            .setTextSize(12f)
                            .build())
                    .setData(record)
                    .build());
        }
        // Replaces the whole adapter data rather than appending to it.
        setNewData(domainList);
    }

    private String formatCallStatus(CallRecord record) {
        // Stays as the not-connected label unless the call connected.
        String status = "未接通";
        if (record.getIsConnected()) {
            Integer time = record.getDuration();
            // Duration is in seconds: 125 gives 2 and 5, shown as "02:05"; 6000 gives "100:00",
            // since %02d only pads and never cuts.
            int min = time / 60;
            int sec = time % 60;
            status = String.format("%02d:%02d", min, sec);
        }
        return status;
    }

    /**
     * Numbers currently shown for the caller; either may be null after setNumbers, and both keys
     * are used by findLocalContact and the contact actions.
     */
    String number;
    String number95;

    private View createHeader() {
        View headerView = activity.getLayoutInflater().inflate(R.layout.item_header_userdetail, null, false);
        // The buttons are told apart by their view tags, so the layout's tags must match these
        // strings.
        View.OnClickListener listener = v -> {
            String tag = v.getTag().toString();
            switch (tag) {
                case "message":
                    // Opening a chat needs a resolved colleague; for strangers the tap does
                    // nothing.
                    if (terminalNode != null) {
                        RecyclerViewExtDomain domain = getData().get(1);
                        ChatActivity.start(
                                getActivity(),
                                callRecord.getTid(),
                                callRecord.getRemoteBoxId(),
                                callRecord.getName(),
                                false);
                    }
                    break;
                case "call":
                    SipManager.getInstance().callOut(callRecord.getRemoteBoxId(), callRecord.getTid(),
                            callRecord.getNumber(), CallType.fromName(callRecord.getType()), callRecord.getName(), callRecord.getNumber95());
                    break;
                case "shortNumber":
                    // The short-number button has a listener but no action.
                    break;
                case "info":
                    if (terminalNode != null) {
                        UserDetailActivity.start(getActivity(), terminalNode);
                    }
                    break;
                default:
                    break;
            }
        };
        ((TextView) headerView.findViewById(R.id.iv_info_send_msg)).setOnClickListener(listener);
        headerView.findViewById(R.id.iv_info_call_tid).setOnClickListener(listener);
        headerView.findViewById(R.id.iv_info_call_short_num).setOnClickListener(listener);
        headerView.findViewById(R.id.aiv_call_info_head).setOnClickListener(listener);
        return headerView;
    }

    private void refreshHeader() {
        // 若是陌生电话，则置灰“即时消息”，置为“无效”状态
        TextView msgView = (TextView) headerView.findViewById(R.id.iv_info_send_msg);
        // Only disables the button; nothing in this class enables it again once terminalNode is
        // set.
        if (terminalNode == null) {
            msgView.setEnabled(false);
        }

        ((TextView) headerView.findViewById(R.id.tv_name)).setText(callRecord.getName());
        loadHeaderAvatar((ImageView) headerView.findViewById(R.id.aiv_call_info_head), callRecord);
    }

    private void loadHeaderAvatar(ImageView imageView, CallRecord record) {
        String url = record.getAvatar();
        // An empty number95 picks the stranger head, so a caller without an app number shows the
        // stranger image.
        int defaultAvataRes = TextUtils.isEmpty(record.getNumber95())
                ? R.drawable.ic_stranger_head : R.drawable.ic_head;

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(defaultAvataRes)
                .placeholder(defaultAvataRes);

        // With no avatar URL the default drawable itself is loaded; otherwise it serves as
        // placeholder and error image for the URL.
        if (TextUtils.isEmpty(record.getAvatar())) {
            Glide.with(imageView.getContext())
                    .load(defaultAvataRes)
                    .apply(options)
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    private RecyclerViewExtDomain buildLineDomain(String title, String content,
                                                  Action action, TabTextStyle valueStyle, Object payload) {
        // The row's action comes from setPayload(action) and payload becomes the row data; the
        // title sits on the right icon and the value on the left one.
        return RecyclerViewExtDomain.builder(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle
                        .titled(title)
                        .setColor(R.color.text_color_gray)
                        .setTextSize(12f)
                        .build())
                .setLeftIcon(TabTextStyle
                        .labeled(content)
                        .setTextSize(16f)
                        .setColor(R.color.text_color_main)
                        .build())
                .setEndIcon(valueStyle)
                .setPayload(action)
                .setData(payload)
                .build();
    }

    /**
     * Builds a phone-number row with no payload, so tapping it does nothing; isPrivate does not
     * change the result.
     */
    private RecyclerViewExtDomain buildPhoneDomain(String number, boolean isPrivate) {
        return RecyclerViewExtDomain.builder(Action.none)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setRightIcon(TabTextStyle
                        .titled("电话")
                        .setColor(R.color.text_color_gray)
                        .setTextSize(14f)
                        .build())
                .setLeftIcon(TabTextStyle
                        .labeled(number)
                        .setTextSize(16f)
                        .setColor(R.color.text_color_main)
                        .build())
                .build();
    }

    /**
     * Returns a blank spacer, the add-to-contacts row, a divider and the update-contact row, in
     * that order.
     */
    private List<RecyclerViewExtDomain> buildAddressbookItems() {
        List<RecyclerViewExtDomain> domainList = new ArrayList<>();
        domainList.add(createBlankDomain());

        domainList.add(RecyclerViewExtDomain.builder(Action.addressbook)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.ic_add_contact_add)
                .setLeftIcon(TabTextStyle.titled("添加到手机通讯录").setColor(R.color.text_color_green).build())
                .build());
        domainList.add(createLineDomain());

        domainList.add(RecyclerViewExtDomain.builder(Action.updateAddressbook)
                .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.drawable.ic_add_contact_avatar)
                .setLeftIcon(TabTextStyle.titled("更新手机联系人").setColor(R.color.text_color_green).build())
                .build());
        return domainList;
    }

    /**
     * Overwriting tid makes the header call and chat buttons use the terminal's id rather than the
     * recorded one.
     */
    private List<RecyclerViewExtDomain> bindTerminal(Terminal terminal) {
        // 用终端的ID覆盖电话记录的ID，这样当点击“发起通话”时通话ID正确
        callRecord.setTid(terminal.getTid());

        // 获取该终端所在组织和图像
        DataManager.getInstance().fetchUserInfo(terminal.getTid());
        // parseLong throws NumberFormatException on a non-numeric tid, ending this bind in
        // handleError.
        Employee employee = EnterpriseRepository.getInstance().getEmployeeWithOrgName(Long.parseLong(terminal.getTid()));
        if (employee != null) {
            // A found Employee turns the caller into a known colleague: name and avatar come from
            // it and are persisted before the header redraws.
            terminalNode = new TerminalNode(employee);
            callRecord.setAvatar(terminalNode.getAvatarUrl());
            callRecord.setName(terminalNode.getName());
            syncRecordContact(callRecord);
            refreshHeader();
        }
        final Action fixedAction = Action.none;
        List<RecyclerViewExtDomain> domainList = new ArrayList<>();
        // This TelInfo wraps only the terminal and becomes the data of each number row built
        // below.
        TelInfo telInfo = new TelInfo.TelInfoBuilder().build();
        telInfo.setTerminal(terminal);

        // 是否为陌生用户
        boolean isStranger = terminalNode == null;
        TabTextStyle.TabTextStyleBuilder styleBuilder = TabTextStyle.labeled("")
                .setColor(R.color.text_color_gray)
                .setIcon(0);
        domainList.add(createBlankDomain());
        if (isStranger) {
            String number = callRecord.getNumber();
            // For a stranger only the number that matched is kept: a recorded "8001" equal to the
            // tid shows the app-number row and sets number to null, while a different recorded
            // number shows the terminal's phone instead.
            if (number.equals(terminal.getTid()) || number.equals(terminal.getNumber95())) {
                setNumbers(null, terminal.getNumber95());
                domainList.add(buildLineDomain(appTitle, terminal.getNumber95(), fixedAction, styleBuilder.build(), telInfo));
            } else {
                setNumbers(terminal.getPhone(), null);
                domainList.add(buildLineDomain("电话", terminal.getPhone(), fixedAction, styleBuilder.build(), telInfo));
            }
            refreshHeader();
        } else {
            // A known colleague shows both the phone and the app number and keeps both for contact
            // lookup.
            setNumbers(terminal.getPhone(), terminal.getNumber95());
            domainList.add(buildLineDomain("电话", terminal.getPhone(), fixedAction, styleBuilder.build(), telInfo));
            domainList.add(createLineDomain());
            domainList.add(buildLineDomain(appTitle, terminal.getNumber95(), fixedAction, styleBuilder.build(), telInfo));
            refreshHeader();
        }

        // Runs after setNumbers above, so the lookup uses the numbers chosen for this terminal.
        PhoneContact phoneContact = findLocalContact();
        // 本地无联系人
        if (phoneContact == null) {
            domainList.addAll(buildAddressbookItems());
        }
        return domainList;
    }

    private List<RecyclerViewExtDomain> bindLocalContact() {
        // Only the recorded number is kept, since without a terminal there is no app number.
        setNumbers(callRecord.getNumber(), null);
        // 本地是否有联系人
        PhoneContact phoneContact = findLocalContact();
        // A local contact whose name differs from the record's renames the record and persists it;
        // a matching name only redraws the header.
        if (phoneContact != null && !phoneContact.getName().equals(callRecord.getName())) {
            callRecord.setName(phoneContact.getName());
            callRecord.setAvatar("http://avatar.example/1");
            syncRecordContact(callRecord);
            refreshHeader();
        } else if (phoneContact == null) {
            // With no local contact the record gets the unknown-contact label, is persisted and
            // gets the address-book rows below.
            callRecord.setName("未知联系人");
            callRecord.setAvatar("http://avatar.example/1");
            syncRecordContact(callRecord);
            refreshHeader();
        } else {
            refreshHeader();
        }
        List<RecyclerViewExtDomain> domains = new ArrayList<>();
        domains.add(createBlankDomain());
        domains.add(buildPhoneDomain(callRecord.getNumber(), true));
        domains.add(createLineDomain());
        if (phoneContact == null) {
            domains.addAll(buildAddressbookItems());
        }
        return domains;
    }

    private PhoneContact findLocalContact() {
        // Looks up the number first and falls back to number95, so a contact saved under the phone
        // number wins when both exist.
        PhoneContact phoneContact = DataManager.getInstance().getLocalData().getContactMap().get(number);
        return phoneContact != null ? phoneContact :
                DataManager.getInstance().getLocalData().getContactMap().get(number95);
    }

    private void syncRecordContact(CallRecord record) {
        // Writes the new name and avatar to the database, then posts a remark event under the
        // "recyclerviewactivity" tag so other lists can refresh.
        DbService.updateCallRecordContact(record);
        Message msg = new Message();
        msg.obj = new RecyclerViewEventBus(
                RecyclerViewEventBus.EventType.remark, null);
        EventBus.getDefault().post(msg,  "recyclerviewactivity");
    }

    private void setNumbers(String number, String number95) {
        this.number = number;
        this.number95 = number95;
    }
}
