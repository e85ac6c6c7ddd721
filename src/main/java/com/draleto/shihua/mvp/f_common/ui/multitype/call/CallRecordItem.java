/*
 * Wraps a CallRecord with display values worked out once in the constructor: the number to show, a
 * placeholder avatar, a direction icon, a text color and a formatted time. Only action has a
 * setter. CallRecordBinder flips it between check and uncheck for select mode, and
 * getActionIconRes maps it to the row's end icon.
 */
package com.draleto.shihua.mvp.f_common.ui.multitype.call;

import android.text.TextUtils;

import com.welmerio.phone.CallType;
import com.draleto.shihua.R;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.utils.DateUtils;

public class CallRecordItem {

    private CallRecord record;

    private int avatarRes;

    private String number;

    private int iconRes;

    private int colorRes;

    private String timeText;

    private Action action;

    public CallRecordItem(CallRecord record) {
        this.record = record;
        CallType callType = CallType.fromName(record.getType());
        number = record.getNumber();
        // For uid calls number95 is shown instead of the raw number. The next check falls back to
        // the raw number when number95 is empty.
        if (callType.equals(CallType.uid)){
            number = record.getNumber95();
        }
        if (TextUtils.isEmpty(number)){
            number = record.getNumber();
        }
        // A record without number95 gets the stranger head as its placeholder.
        if (TextUtils.isEmpty(record.getNumber95())) {
            avatarRes = R.drawable.ic_stranger_head;
        } else {
            avatarRes = R.drawable.ic_head;
        }
        if (record.getIsCallOut()) {
            if (record.getIsConnected()) {
                iconRes = R.drawable.icon_call_callout;
            } else {
                iconRes = R.drawable.icon_call_callout_failed;
            }
        } else {
            if (record.getIsConnected()) {
                iconRes = R.drawable.icon_call_callin;
            } else {
                iconRes = R.drawable.icon_call_callin_failed;
            }
        }
        // Gray by default, red only when the call did not connect.
        colorRes = R.color.text_color_gray;
        if (!record.getIsConnected()) {
            colorRes = R.color.text_color_red;
        }
        // getStartTime must be non-null, because its epoch milliseconds are formatted here.
        timeText = DateUtils.formatChatTime(record.getStartTime().getTime());
        // New items start in normal mode.
        action = Action.none;
    }

    public CallRecord getRecord() {
        return record;
    }

    public String getAvatar() {
        return record.getAvatar();
    }

    public int getAvatarRes() {
        return avatarRes;
    }

    public String getName() {
        return record.getName();
    }

    public String getNumber() {
        return number;
    }

    public String getTimeText() {
        return timeText;
    }

    public int getColorRes() {
        return colorRes;
    }

    /**
     * Returns this so calls can be chained.
     */
    public CallRecordItem setAction(Action action) {
        this.action = action;
        return this;
    }

    public Action getAction() {
        return action;
    }

    public int getActionIconRes() {

        if (action == Action.check) {
            return R.drawable.ic_node_status_check;
        } else if (action == Action.uncheck) {
            return R.drawable.ic_node_status_un_check;
        } else {
            return R.drawable.ic_call_info;
        }

    }

    /**
     * none is normal mode; check and uncheck are the two states of a row in select mode.
     */
    public enum Action {
        none,
        check,
        uncheck
    }

}
