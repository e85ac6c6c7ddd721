/*
 * Builds call-history rows from a list of CallRecord and handles taps on them. bindData maps each
 * record to a row showing name, number, day, time, a direction icon and a child-record count, and
 * puts a separator row between records. A row's accessory type decides what a tap does. With info,
 * the recorded call is dialled again through SipManager. With check or uncheck, the row's
 * selection flips and ui_update_call_record_check_status is posted. bindDomain also registers
 * tv_btn as a child-click view.
 */
package com.draleto.shihua.mvp.f_call.ui.adapter_ext;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.welmerio.phone.CallType;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.utils.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class TelPhoneAdapter extends RecyclerViewExtAdapter {
    // region action 逻辑动作
    private enum Action {
        none,      // 无
        item,
    }
    // endregion

    // region 构造方法
    public TelPhoneAdapter(List<RecyclerViewExtDomain> domains) {
        super(domains);
    }
    // endregion

    @Override
    protected void convert(BaseViewHolder helper, RecyclerViewExtDomain object) {
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain)object;

        // Binding goes through bindDomain so this class's override can add the tv_btn listener
        // after the base binding.
        bindDomain(helper, domain);
    }

    @Override
    protected void bindDomain(BaseViewHolder helper, RecyclerViewExtDomain domain) {
        super.bindDomain(helper, domain);

        // Child clicks on tv_btn go to BaseQuickAdapter's item-child listener, not to onItemClick.
        helper.addOnClickListener(R.id.tv_btn);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);
        CallRecord record = (CallRecord) domain.getData();

        Action action = (Action)domain.getPayload();
        if(action == null) return;

        switch (action) {
            case item:
                // The accessory type also works as the list mode. info means normal browsing,
                // where a tap places a call, while check and uncheck mean selection mode, where a
                // tap flips the mark.
                if (domain.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.info) {
                    // Redials using the record's remote box id, tid, number, name and number95.
                    // The call type is rebuilt from the name stored in the record.
                    SipManager.getInstance().callOut(record.getRemoteBoxId(), record.getTid(),
                            record.getNumber(), CallType.fromName(record.getType()), record.getName(), record.getNumber95());
                } else if (domain.getAccessoryType() == RecyclerViewExtDomain.AccessoryType.check) {
                    domain.setAccessoryType(RecyclerViewExtDomain.AccessoryType.uncheck);

                    // The same event is posted for both directions of the toggle, so subscribers
                    // learn that the selection changed but not which way.
                    EventBus.getDefault().post(new Message(), "ui_update_call_record_check_status");
                }
                else {
                    domain.setAccessoryType(RecyclerViewExtDomain.AccessoryType.check);

                    EventBus.getDefault().post(new Message(), "ui_update_call_record_check_status");
                }

                // Redraws the tapped row so its accessory shows the new state. This also runs
                // after dialling, when nothing changed.
                notifyItemChanged(position);

                break;
        }
    }

    @Override
    public void bindData(Object object) {
        // A null argument leaves the current rows untouched instead of clearing them.
        if (object == null) return;

        // Unchecked cast: the list elements must be CallRecord, or the failure surfaces at the get
        // below.
        List<CallRecord> callRecords = (List<CallRecord>) object;
        List<RecyclerViewExtDomain> domains = new ArrayList<>();

        for (int i = 0; i < callRecords.size(); i++) {
            CallRecord record = callRecords.get(i);

            Box box = DataManager.getInstance().getEnterpriseData().getBox(record.getMyBoxId());
            if (box != null) {
                box.getName();
            }

            // Splits the start time into a day string and an HH:mm string in the default locale,
            // for example "14:30" for the time.
            String day = TimeUtils.date2String(record.getStartTime(), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
            String time = TimeUtils.date2String(record.getStartTime(), new SimpleDateFormat("HH:mm", Locale.getDefault()));

            CallType callType = CallType.fromName(record.getType());

            // The count includes the record itself, so two child records give "(3)". A record
            // without children gets an empty hint.
            String subCount = "";
            if (record.getChildRecords() != null && record.getChildRecords().size() > 0) {
                subCount = "(" + (record.getChildRecords().size() + 1) + ")";
            }

            // Calls that never connected get a red subtitle, and connected calls stay gray.
            int textColor = R.color.text_color_gray;
            if (!record.getIsConnected()) {
                textColor = R.color.text_color_red;
            }

            // The icon depends on direction and outcome: outgoing connected uses callout, outgoing
            // failed uses callout_failed, and incoming calls use the matching callin pair.
            Integer endIcon;
            if (record.getIsCallOut()) {
                endIcon = record.getIsConnected() ? R.drawable.icon_call_callout : R.drawable.icon_call_callout_failed;
            } else {
                endIcon = record.getIsConnected() ? R.drawable.icon_call_callin : R.drawable.icon_call_callin_failed;
            }

            String avatar = record.getAvatar();

            // The number is the default. uid calls prefer number95, and an empty result falls back
            // to the plain number again.
            String target = record.getNumber();

            if (callType.equals(CallType.uid)) {
                target = record.getNumber95();
            }

            if (TextUtils.isEmpty(target)) {
                target = record.getNumber();
            }

            // Row slots hold values unrelated to their names. Title carries the avatar, the avatar
            // slot carries the time, marginBottom carries the direction icon and hint carries the
            // child count. The base binding decides where each one appears.
            domains.add(RecyclerViewExtDomain.newRow32(Action.item)
                    .setAccessoryType(RecyclerViewExtDomain.AccessoryType.info)
                    .setTitle(avatar)
                    .setLeftIcon(TabTextStyle.forTitle(FormatUtils.truncate(record.getName(), 20)).build())
                    .setBottomIcon(TabTextStyle.forSubtitle(target).setColor(textColor).build())
                    .setEndIcon(TabTextStyle.forSubtitle(day).build())
                    .setAvatar(TabTextStyle.forSubtitle(time).build())
                    .setMarginBottom(endIcon)
                    .setHint(subCount)
                    .setData(record)
                    .build()
            );

            // A separator follows every record except the last, so n records give 2n-1 rows.
            // Adapter positions in onItemClick count these separators too.
            if (i != callRecords.size() - 1) {
                domains.add(createLineDomain());
            }
        }

        // Replaces all existing rows, including any check marks set in selection mode.
        setNewData(domains);
    }
}
