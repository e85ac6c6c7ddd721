/*
 * Shows the details of one TerminalNode: a header with name, avatar and message and call buttons,
 * and a list of rows each carrying an Action payload. bindData adopts the first non-null node it
 * gets, adds the header once, then rebuilds all rows from that node; handleMessage repeats this
 * rebuild, and setNewData replaces the list so rows never pile up. Terminals without a buddy get
 * organisation, number and phone rows, optional extension and short-number rows, and a subscribe
 * row when the terminal is neither a contact nor the user's own; buddies get number, phone and
 * remark rows. onItemClick maps the payload to a SIP call, the subscribe screen or the remark
 * page. The activity must be attached before the first bindData because the header is inflated
 * with it.
 */
package com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Employee;
import com.welmerio.ljqtree.EmployeeNode;
import com.welmerio.ljqtree.TerminalNode;
import com.welmerio.localDomain.TelInfo;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalDetailAdapter extends RecyclerViewExtAdapter {

    /**
     * Set by the first non-null bindData and never replaced; click handling and rebuilds all read
     * it.
     */
    private TerminalNode node;
    /**
     * Header name view, created by createHeaderView and refreshed on each bindData.
     */
    TextView nameView;

    public TerminalDetailAdapter(@Nullable List<RecyclerViewExtDomain> data) {
        super(data);
    }

    /**
     * Nothing extra on attach; rows appear only after bindData gets a node.
     */
    @Override
    public void onAttached() {

    }

    /**
     * Stored as each row's payload so a click is dispatched by row content, not by position; none
     * marks rows that do nothing.
     */
    private enum Action {
        none, extension, phone, tid, shortnumber, remark, buddy_phone, subscribe
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);

        // Rows with a null payload are ignored, and none has no case below, so both do nothing.
        Action action = (Action) domain.getPayload();
        if (action == null) return;
        switch (action) {
            case extension:
                // Each call passes the box uid and the node's code text, then the number to dial,
                // its CallType, a display name and the node number; here the extension number is
                // dialled.
                SipManager.getInstance().callOut(node.getBox().getUid(),
                        this.node.codeText(),
                        this.node.getTerminal().getExtensionNumber(), CallType.extensionNumber,
                        this.node.getName(),
                        this.node.getNumber());
                break;

            case tid:
                // The node's code text is passed twice, as the second argument and as the number,
                // dialled as CallType.uid.
                SipManager.getInstance().callOut(node.getBox().getUid(),
                        this.node.codeText(),
                        this.node.codeText(), CallType.uid, this.node.getName(), this.node.getNumber());
                break;

            case shortnumber:
                // The parent is cast to EmployeeNode; shortnumber and phone rows come only from
                // the non-buddy branch of bindData, which makes the same cast.
                EmployeeNode shortNumberNode = (EmployeeNode) this.node.getParent();
                SipManager.getInstance().callOut(node.getBox().getUid(),
                        this.node.codeText(),
                        shortNumberNode.getEmployee().getShortNumber(), CallType.shortNumber, shortNumberNode.getName(), this.node.getNumber());
                break;
            case buddy_phone:
                SipManager.getInstance().callOut(node.getBox().getUid(),
                        this.node.codeText(),
                        this.node.getBuddy().getPhone(), CallType.phone, this.node.getBuddy().getName(), this.node.getNumber());
                break;
            case phone:
                EmployeeNode phoneNode = (EmployeeNode) this.node.getParent();
                SipManager.getInstance().callOut(node.getBox().getUid(),
                        this.node.codeText(),
                        this.node.getTerminal().getPhone(), CallType.phone, phoneNode.getName(), this.node.getNumber());
                break;
            case subscribe:
                // Builds a subscribe TelInfo for this terminal and opens AppendFriendActivity with
                // it.
                TelInfo telInfo = new TelInfo.TelInfoBuilder()
                        .withActionType(TelInfo.ActionType.subscribe)
                        .withTerminal(this.node.getTerminal()).build();
                AppendFriendActivity.launch(activity, telInfo);
                break;
            case remark:

                // The string "remark" is stored as the user id in DataManager before the
                // change-remark page opens with request code 1.
                DataManager.getInstance().setUserId("remark");
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.changeremark);
                break;
        }
    }

    /**
     * @param data terminal node
     */
    @Override
    public void bindData(Object data) {

        // A null argument, as attachActivity passes when logged in, does nothing.
        if (data == null) return;
        // Only the first node is kept and the header is added once; later calls rebuild rows from
        // the stored node even if data differs.
        if (node == null) {
            node = (TerminalNode) data;
            addHeaderView(createHeaderView(node));
        }

        nameView.setText(node.getName());

        List<RecyclerViewExtDomain> dataList = new ArrayList<>();
        // Rows start with a blank spacer, and createLineDomain separators sit between neighbouring
        // rows.
        dataList.add(createBlankDomain());
        if (node.getBuddy() == null) {
            // Non-buddy nodes must have an EmployeeNode parent, whose employee supplies the short
            // number below.
            Employee employee = ((EmployeeNode) this.node.getParent()).getEmployee();
            // The first two rows show the grandparent and parent names with empty left text; their
            // none payload makes them inert.
            dataList.add(RecyclerViewExtDomain.builder(Action.none)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                            TabTextStyle.builder(this.node.getParent().getParent().getName()).build()).build());
            dataList.add(createLineDomain());
            dataList.add(RecyclerViewExtDomain.builder(Action.none)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                            TabTextStyle.builder(this.node.getParent().getName()).build()).build());
            dataList.add(createLineDomain());
            // The tid row labels the terminal's number95 with the app title.
            dataList.add(RecyclerViewExtDomain.builder(Action.tid)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder(ResUtils.getAppTitle()).build()).setEndIcon(
                            TabTextStyle.builder(this.node.getTerminal().getNumber95()).build()).build());
            dataList.add(createLineDomain());
            dataList.add(RecyclerViewExtDomain.builder(Action.phone)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                            TabTextStyle.builder(this.node.getTerminal().getPhone()).build()).build());

            // The extension row and its separator appear only for a non-empty extension number;
            // the short number below follows the same rule.
            String extensionNumber = this.node.getTerminal().getExtensionNumber();
            if (!TextUtils.isEmpty(extensionNumber) && extensionNumber.length() > 0) {
                dataList.add(createLineDomain());
                dataList.add(RecyclerViewExtDomain.builder(Action.extension)
                        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                                TabTextStyle.builder(extensionNumber).build()).build());
            }
            String shortNumber = employee.getShortNumber();

            if (!TextUtils.isEmpty(shortNumber) && shortNumber.length() > 0) {
                dataList.add(createLineDomain());
                dataList.add(RecyclerViewExtDomain.builder(Action.shortnumber)
                        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                                TabTextStyle.builder(shortNumber).build()).build());
            }

            // 非好友且非自己，可订阅。
            if (DataManager.getInstance().getImContactData().getContact(this.node.codeText()) == null
                    && !this.node.codeText().equals(DataManager.getInstance().getCommonData().getTerminal().getTid())) {
                // The subscribe row has no end text and shows an arrow accessory.
                dataList.add(createBlankDomain());
                dataList.add(RecyclerViewExtDomain.builder(Action.subscribe)
                        .setAccessoryType(RecyclerViewExtDomain.AccessoryType.arrow).setLeftIcon(TabTextStyle.builder("").build()).build());
            }
        } else {
            // Buddy nodes show the buddy's number95, phone and name; tapping the name row opens
            // the remark page.
            dataList.add(RecyclerViewExtDomain.builder(Action.tid)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder(ResUtils.getAppTitle()).build()).setEndIcon(
                            TabTextStyle.builder(this.node.getBuddy().getNumber95()).build()).build());
            dataList.add(createLineDomain());
            dataList.add(RecyclerViewExtDomain.builder(Action.buddy_phone)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                            TabTextStyle.builder(this.node.getBuddy().getPhone()).build()).build());
            dataList.add(createLineDomain());
            dataList.add(RecyclerViewExtDomain.builder(Action.remark)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setLeftIcon(TabTextStyle.builder("").build()).setEndIcon(
                            TabTextStyle.builder(this.node.getBuddy().getName()).build()).build());
        }
        // Replaces the whole list, so repeated rebuilds never duplicate rows.
        setNewData(dataList);
    }

    private View createHeaderView(TerminalNode node) {

        // Uses the attached activity's inflater, so activity must be set; inflated without a
        // parent because it is added as a header afterwards.
        View headview = activity.getLayoutInflater().inflate(R.layout.item_header_userdetail, null, false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button's tag picks the action; getTag() is read without a null check, so
                // all three buttons need a tag in the layout. The shortNumber tag has no action.
                switch (v.getTag().toString()) {
                    case "message":
                        // Opens a chat with the node's code text, box uid and name.
                        ChatActivity.start(getActivity(), node.codeText(), node.getBox().getUid(), node.getName(), false);
                        break;

                    case "call":
                        SipManager.getInstance().callOut(node.getBox().getUid(),
                                node.codeText(),
                                node.codeText(), CallType.uid, node.getName(), node.getNumber());
                        break;
                    case "shortNumber":
                        break;
                    default:
                        break;
                }
            }
        };
        headview.findViewById(R.id.iv_info_send_msg).setOnClickListener(onClickListener);
        headview.findViewById(R.id.iv_info_call_tid).setOnClickListener(onClickListener);
        headview.findViewById(R.id.iv_info_call_short_num).setOnClickListener(onClickListener);
        // Kept in the field so bindData can update the name on later rebuilds.
        nameView = (TextView) headview.findViewById(R.id.tv_name);
        nameView.setText(node.getName());

        ImageView imageView = headview.findViewById(R.id.aiv_call_info_head);
        // The avatar is loaded with 5 px rounded corners and ic_head on error.
        ArmsUtils.obtainAppComponentFromContext(activity).imageLoader().loadImage(activity, ImageConfigImpl.builder()
                .url(node.getAvatarUrl()).imageView(imageView).transformation(new RoundedCorners(5)).errorPic(R.drawable.ic_head).build());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> images = new ArrayList<>();
                // Tapping opens ImageActivity with the single avatar url, starting at index 0.
                images.add(node.getAvatarUrl());
                ImageActivity.startWithIndex(activity, images, 0);
            }
        });
        return headview;
    }

    @Override
    public void handleMessage(Message m) {
        // The message content is not read; this only rebuilds rows from the stored node and does
        // nothing before a node was bound.
        bindData(node);
    }
}
