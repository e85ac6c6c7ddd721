/*
 * Shows the signed-in terminal's profile as a list of rows (avatar, nick, gender, number, phone,
 * QR code), opens an edit or detail screen when a row is tapped, and refreshes single rows when
 * profile changes arrive as messages. bindData builds the rows from getTerminal() and tags each
 * with an Action payload, and both onItemClick and indexOfAction rely on that payload to know what
 * a row is. handleMessage expects a RecyclerViewEventBus in msg.obj, finds the row for the changed
 * vCard field and redraws only that row.
 */
package com.draleto.shihua.mvp.f_me.ui.adapter_ext;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.im.xmpp.SHVCard;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.ImageActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_me.ui.CreateQRActivity;
import com.draleto.shihua.utils.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已弃用
 * 个人资料
 * */
@Deprecated
public class MyInformationAdapter extends RecyclerViewExtAdapter {

    public MyInformationAdapter(List<RecyclerViewExtDomain> data) {
        super(data);
    }

    /**
     * bindData tags rows only with none, changeAvatar, changeNick, changeGender and qrCode; no row
     * carries enterprise or mybox, so their tap cases are not reached from the rows built here and
     * the boxId update finds no row.
     */
    private enum Action
    {
        none,
        changeAvatar,
        changeNick,
        changeGender,
        qrCode,
        enterprise,
        mybox,
        ;
    }


    /**
     * 事件绑定：点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);

        Object payload = domain.getPayload();
        if (payload == null) return ;

        Action actionEnum = (Action) payload;

        switch (actionEnum) {
            case changeAvatar:
                // 跳转到 ImageActivity
                String avatarUrl = domain.getSubtitle();
                ArrayList<String> arr = new ArrayList<>();
                arr.add(avatarUrl);
                ImageActivity.startWithType(getActivity(), arr, ImageActivity.FromType.chang_avatar);
                break;
            case changeNick:
                // Writes "nick" through setUserId before the generic change_single_value page is
                // started, so the value is already stored when that page opens.
                DataManager.getInstance().setUserId("nick");
                // Every startForResult call in this adapter uses request code 1, so a returned
                // result cannot tell by its code alone which row launched it.
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.change_single_value);
                break;
            case changeGender:
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.changegender);
                break;
            case qrCode:
                Intent intent = new Intent(getActivity(), CreateQRActivity.class);
                intent.putExtra("qrcode",2);
                ArmsUtils.startActivity(intent);
                break;
            case enterprise:
                // 我的企业 跳转
                RecyclerViewExtActivity.startForResult(getActivity(), 1, PageExtType.myenterprise);
                break;
            case mybox:
                // 我的微 跳转
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.mysmallv);
                break;
        }
    }



    /**
     * 绑定数据
     * @param obj
     */
    @Override
    public void bindData(Object obj) {
        List<RecyclerViewExtDomain> data = new ArrayList<>();

        data.add(createBlankDomain());

        // 头像区
        Action changeAvatarAction = Action.changeAvatar;
        // Unlike the newRow32 rows below, the avatar row uses newRow56; its subtitle holds the
        // avatar URL that onItemClick passes on and handleMessage replaces.
        RecyclerViewExtDomain avatarRow = RecyclerViewExtDomain.newRow56(changeAvatarAction).setAccessoryType(RecyclerViewExtDomain.AccessoryType.arrow).setLeftIcon(TabTextStyle.of("").build())
                .setSubtitle(getTerminal().getAvatarUrl()).build();
        data.add(avatarRow);


        data.add(createLineDomain());

        // 昵称
        String nickTitle = ArmsUtils.getString(getActivity(), R.string.terminal_nick);
        // handleMessage rebuilds this same end icon from getNick() when the nick changes, so both
        // places must format it alike.
        RecyclerViewExtDomain nickRow = RecyclerViewExtDomain.newRow32(Action.changeNick).setAccessoryType(RecyclerViewExtDomain.AccessoryType.arrow).setLeftIcon(TabTextStyle.of(nickTitle).build())
                .setEndIcon(TabTextStyle.of(getTerminal().getNick()).build()).build();
        data.add(nickRow);

        data.add(createLineDomain());

        // 性别
        String gender = getTerminal().getGender() == 0 ? "" : "";
        String genderTitle = "";
        RecyclerViewExtDomain genderRow = RecyclerViewExtDomain.newRow32(Action.changeGender).setAccessoryType(RecyclerViewExtDomain.AccessoryType.arrow).setLeftIcon(TabTextStyle.of(genderTitle).build())
                .setEndIcon(TabTextStyle.of(gender).build()).build();
        data.add(genderRow);

        data.add(createLineDomain());
        // 号码
        String uidTitle = ResUtils.getAppTitle();
        String uid = getTerminal().getNumber95();
        // The number and phone rows carry Action.none and a blank accessory instead of an arrow,
        // so they only display values and taps fall through the switch.
        RecyclerViewExtDomain uidRow = RecyclerViewExtDomain.newRow32(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.blank).setLeftIcon(TabTextStyle.of(uidTitle).build())
                .setEndIcon(TabTextStyle.of(uid).build()).build();
        data.add(uidRow);

        data.add(createLineDomain());
        // 手机号
        String phoneTitle = "";
        String phone = getTerminal().getPhone();
        RecyclerViewExtDomain phoneRow = RecyclerViewExtDomain.newRow32(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.blank).setLeftIcon(TabTextStyle.of(phoneTitle).build())
                .setEndIcon(TabTextStyle.of(phone).build()).build();
        data.add(phoneRow);


        data.add(createLineDomain());
        // 二维码
        RecyclerViewExtDomain qrRow = RecyclerViewExtDomain.newRow32(Action.qrCode).setAccessoryType(RecyclerViewExtDomain.AccessoryType.arrow).setLeftIcon(TabTextStyle.of("").build())
                .setMarginBottom(R.drawable.ic_qr_grey).build();
        data.add(qrRow);


        setNewData(data);
    }


    /**
     * Action 枚举 转 索引
     * 绑定在 payload 属性里面
     * @param action
     * @return
     */
    private int indexOfAction(Action action)
    {
        // Scans rows in order and returns the position of the first row whose payload equals the
        // action, skipping rows with no payload, or -1 when none matches; with the list bindData
        // builds, changeNick is found at position 3 (blank, avatar, line, nick).
        List<RecyclerViewExtDomain> models = getData();

        for (int i = 0; i < models.size(); i++) {
            Object payload = models.get(i).getPayload();

            if (payload == null) continue;

            Action maybeAction = (Action) payload;
            if (maybeAction == action) return i;
        }
        return -1;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message object must be a RecyclerViewEventBus; only its terminal type is handled,
        // and its data must then be an SHVCard.FieldType naming the changed field.
        RecyclerViewEventBus busHolder = (RecyclerViewEventBus) msg.obj;
        final List<RecyclerViewExtDomain> data = getData();


        switch (busHolder.getType()) {
            case terminal:
                SHVCard.FieldType fieldType = (SHVCard.FieldType) busHolder.getData();
                switch (fieldType) {
                    case avatar:
                        // The position is looked up on each update rather than fixed, so it stays
                        // right if the row order in bindData changes.
                        int index = indexOfAction(Action.changeAvatar);

                        String avatarUrl = getTerminal().getAvatarUrl();
                        data.get(index).setSubtitle(avatarUrl);

                        // notifyItemChanged redraws only this row instead of rebuilding the list
                        // through bindData.
                        notifyItemChanged(index);
                        break;

                    case nick:
                        index = indexOfAction(Action.changeNick);
                        data.get(index).setEndIcon(TabTextStyle.of(getTerminal().getNick()).build());
                        notifyItemChanged(index);
                        break;

                    case gender:
                        index = indexOfAction(Action.changeGender);
                        data.get(index).setEndIcon(TabTextStyle.of(getTerminal().getGender() == 0 ? "" : "" ).build());
                        notifyItemChanged(index);
                        break;

                    case boxId:
                        index = indexOfAction(Action.mybox);
                        // No row built by bindData is tagged mybox, so indexOfAction returns -1
                        // here and this guard stops before the list is indexed.
                        if (index < 0) break;
                        data.get(index).setEndIcon(TabTextStyle.of(DataManager.getInstance().getEnterpriseData().getBox(-1).getName()).build());
                        notifyItemChanged(index);
                        break;
                }
                break;

        }
    }
}
