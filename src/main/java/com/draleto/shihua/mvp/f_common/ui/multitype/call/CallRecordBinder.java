/*
 * Binds CallRecordItem rows in the call history list and handles their taps. The item's Action
 * decides what a tap does. With none, a row tap calls the record back and a tap on the time field
 * opens the record detail page. With check or uncheck, both taps flip the check state and post an
 * event bus message. A long press, unless select mode is on, shows a menu that can delete the
 * record with its child records, open the batch edit popup or open the detail page.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.call;

import android.app.Activity;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.welmerio.data.DataManager;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.lxj.xpopup.enums.PopupAnimation;
import com.draleto.shihua.R;
import com.draleto.shihua.app.FlavorUtils;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.mvp.f_call.ui.fragment.CallRecordFullPopup;
import com.draleto.shihua.mvp.f_common.model.common.CallRecordManager;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.BaseItemBinder;
import com.draleto.shihua.mvp.f_common.ui.multitype.adapter.ItemViewHolder;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageExtType;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CallRecordBinder extends BaseItemBinder<CallRecordItem> implements BaseItemBinder.OnChildClickListener, BaseItemBinder.OnItemClickListener {
    /**
     * When true, long presses are left unconsumed, so no menu appears.
     */
    private boolean selectMode;

    /** Registered before the first bind, which attaches them to its rows. */
    public CallRecordBinder() {
        // The binder is its own row and time-field listener, so row taps reach toggleCheck and
        // time-field taps reach handleChildClick.
        setOnItemClickListener(this);
        setOnChildClickListener(R.id.tv_time, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_multi_call_sub_record;
    }


    @Override
    public void onChildClick(ItemViewHolder holder, View view, Object item) {
        handleChildClick(holder, view, (CallRecordItem) item);
    }

    @Override
    public void onItemClick(ItemViewHolder holder, Object item) {
        toggleCheck(holder, (CallRecordItem) item);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    protected void bindViewHolder(@NonNull ItemViewHolder holder, @NonNull CallRecordItem item) {
        // The remote avatar loads over the item's placeholder. That placeholder is the stranger
        // head when the record has no number95.
        holder.loadImageWithPlaceholder(R.id.iv_avatar, item.getAvatar(), item.getAvatarRes());

        CallRecord record = item.getRecord();
        // Maps call direction and connection to one of four icons. CallRecordItem uses the same
        // mapping for its own iconRes.
        int typeResId;
        if (record.getIsCallOut()) {
            if (record.getIsConnected()) {
                typeResId = R.drawable.icon_call_callout;
            } else {
                typeResId = R.drawable.icon_call_callout_failed;
            }
        } else {
            if (record.getIsConnected()) {
                typeResId = R.drawable.icon_call_callin;
            } else {
                typeResId = R.drawable.icon_call_callin_failed;
            }
        }

        holder.setImageResource(R.id.iv_call_type, typeResId);
        holder.setText(R.id.tv_name, item.getName());

        TextView view = ((TextView) holder.findView(R.id.tv_number));
        // Counts the head record plus its child records. Two children show as "number(3)"; with no
        // children the bare number is shown.
        int count = item.getRecord().getChildRecords().size() + 1;
        if (count > 1) {
            view.setText(item.getNumber() + "(" + count + ")");
        } else {
            view.setText(item.getNumber());
        }
        // Red for calls that did not connect, gray otherwise, as chosen in CallRecordItem.
        view.setTextColor(this.resources.getColor(item.getColorRes()));

        TextView tvTime = ((TextView) holder.findView(R.id.tv_time));
        tvTime.setText(item.getTimeText());
        // The end drawable follows the item's Action, so the same view acts as the info button in
        // normal mode and as the checkbox in select mode.
        tvTime.setCompoundDrawablesWithIntrinsicBounds(null, null, this.resources.getDrawable(item.getActionIconRes()), null);


        // Anchored to this row so the attach-list menu appears beside it.
        com.lxj.xpopup.XPopup.Builder popup = new com.lxj.xpopup.XPopup.Builder(context).watchView(holder.itemView);

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (selectMode) {
                    return false;
                }
                // Menu index 0 deletes, 1 opens batch edit and 2 opens details, matching the
                // branches in onMenuSelected.
                popup.asAttachList(new String[]{"删除", "批量编辑", "详细信息"}, null,
                        new com.lxj.xpopup.interfaces.OnSelectListener() {
                            @Override
                            public void onSelect(int i, String s) {
                                onMenuSelected(i, item);
                            }
                        }).show();
                return true;
            }
        });

    }



    /**
     * Row tap. With Action.none it calls back using the record's box id, tid, number, stored type,
     * display name and number95. With check or uncheck it flips the state, redraws only this row
     * and posts an empty Message under the tag ui_update_call_record_check_status.
     */
    public void toggleCheck(ItemViewHolder holder, CallRecordItem item) {

        if (item.getAction() == CallRecordItem.Action.none) {
            CallRecord record = item.getRecord();
            // CallType.fromName turns the stored type name back into a CallType.
            SipManager.getInstance().callOut(record.getRemoteBoxId(), record.getTid(), record.getNumber(), CallType.fromName(record.getType()), item.getName(), record.getNumber95());
        } else if (item.getAction() == CallRecordItem.Action.check) {
            item.setAction(CallRecordItem.Action.uncheck);
            getAdapter().notifyItemChanged(holder.getLayoutPosition());
            EventBus.getDefault().post(new Message(), "ui_update_call_record_check_status");
        } else if (item.getAction() == CallRecordItem.Action.uncheck) {
            item.setAction(CallRecordItem.Action.check);
            getAdapter().notifyItemChanged(holder.getLayoutPosition());
            EventBus.getDefault().post(new Message(), "ui_update_call_record_check_status");
        }

    }


    /**
     * Time-field tap. With Action.none it opens the record detail page for result with request
     * code 1. It uses the private variant when FlavorUtils.isNotEnterpriseC() is false. In select
     * mode it forwards to the row click, so the tap toggles the check instead. The context must be
     * an Activity for the cast.
     */
    public void handleChildClick(ItemViewHolder holder, final View view, CallRecordItem item) {
        if (item.getAction() == CallRecordItem.Action.none) {
            // The page is launched with only a PageExtType, so the record is handed over here and
            // must be set first.
            DataManager.getInstance().lastCallRecord = item.getRecord();
            if (FlavorUtils.isNotEnterpriseC()) {
                RecyclerViewExtActivity.startForResult((Activity) context, 1, PageExtType.tel_record_detail);
            } else {
                RecyclerViewExtActivity.startForResult((Activity) context, 1, PageExtType.tel_record_detail_private);
            }
        } else {
            holder.itemView.performClick();
        }

    }

    /**
     * Runs the long-press menu choice chosen by index.
     */
    private void onMenuSelected(int i, CallRecordItem item) {

        if (i == 0) {
            // The row stands for the head record and all its child records, so all of them are
            // deleted. The item is then removed from the adapter's list and the whole list is
            // refreshed.
            List<CallRecord> records = new ArrayList<>();
            records.add(item.getRecord());
            records.addAll(item.getRecord().getChildRecords());

            CallRecordManager.getInstance().deleteRecords(records);
            getAdapter().getItems().remove(item);
            getAdapter().notifyDataSetChanged();
        }

        if (i == 1) {
            // The full popup is offset by the status bar height, slides in from the bottom and
            // closes on an outside touch.
            int height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
            new com.lxj.xpopup.XPopup.Builder(context).offsetY(height).popupAnimation(PopupAnimation.TranslateFromBottom).dismissOnTouchOutside(true).asCustom(new CallRecordFullPopup(context)).show();
        }
        if (i == 2){
            // Same detail launch as handleChildClick in normal mode.
            DataManager.getInstance().lastCallRecord = item.getRecord();
            if (FlavorUtils.isNotEnterpriseC()) {
                RecyclerViewExtActivity.startForResult((Activity) context, 1, PageExtType.tel_record_detail);
            } else {
                RecyclerViewExtActivity.startForResult((Activity) context, 1, PageExtType.tel_record_detail_private);
            }
        }
    }

}
