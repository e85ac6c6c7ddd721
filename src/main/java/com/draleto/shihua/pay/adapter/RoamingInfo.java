/*
 * Pairs the user's UserSet with the list of offered RoamingSet plans and builds the text lines a
 * plan picker shows. The constructor writes a default plan into the UserSet when none is chosen.
 * Taps on plan cells later write their plan into that same UserSet, so getValidityText and
 * getNextPeriodText describe whichever plan is currently selected.
 */
package com.draleto.shihua.pay.adapter;

import com.blankj.utilcode.util.TimeUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.CommonDataImpl;
import com.draleto.shihua.pay.api.entity.RoamingSet;
import com.draleto.shihua.pay.api.entity.UserSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class RoamingInfo {

    private UserSet userSet;
    private List<RoamingSet> roamingSets;

    public UserSet getUserSet() {
        return userSet;
    }

    public RoamingInfo(UserSet userSet, List<RoamingSet> roamingSets) {
        this.userSet = userSet;
        this.roamingSets = roamingSets;

        RoamingSet roamingSet = userSet.getRoamingSet();
        // An empty list sets the selection to null, so it stays unchosen. The UserSet passed in is
        // changed itself, not a copy.
        if (roamingSet == null && roamingSets != null) {
            // 未选套餐时默认选中第2个，只有一个时选中第1个
            if (roamingSets.size() > 1) {
                roamingSet = roamingSets.get(1);
            } else if (roamingSets.size() == 1) {
                roamingSet = roamingSets.get(0);
            }
            userSet.setRoamingSet(roamingSet);
        }
    }

    public List<RoamingSet> getRoamingSets() {
        return roamingSets;
    }

    public String getValidityText() {
        RoamingSet roamingSet = userSet.getRoamingSet();
        if (roamingSet == null) {
            return "";
        }
        return String.format("%s-%s", formatDate(roamingSet.getBeginDate()), formatDate(roamingSet.getEndDate()));
    }

    /**
     * Reparses a yyyy-MM-dd string and renders it in the Chinese year-month-day pattern, using new
     * formatter objects on each call.
     */
    private String formatDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat sdk = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        return TimeUtils.date2String(TimeUtils.string2Date(date, sdf), sdk);
    }

    public String getWarningText() {
        // The free-day number from system config is put into both sentences.
        String day = DataManager.getInstance().getCommonData().getSysConfig(CommonDataImpl.SysConfigType.wareFreeDay);
        return String.format("%s日之前付费，当月有效\n%s日之后付费，本月免费，下月生效", day, day);
    }

    public String getNextPeriodText() {
        RoamingSet roamingSet = userSet.getRoamingSet();
        if (roamingSet == null) {
            return "";
        }

        SimpleDateFormat sdk = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String today = TimeUtils.date2String(new DateTime().toDate(), sdk);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date beginDate = TimeUtils.string2Date(roamingSet.getBeginDate(), sdf);
        // The span ends on the day before the plan begins. With a begin date five days ahead, it
        // runs from today through the fourth day from now.
        Date yesterday = new DateTime(beginDate).minusDays(1).toDate();

        // The begin date parses to midnight, so it is compared with midnight today. A package
        // starting tomorrow gives today's span; one already begun gives "".
        if (yesterday.getTime() < new DateTime().withTimeAtStartOfDay().toDate().getTime()) {
            return "";
        }

        return String.format("%s-%s", today, TimeUtils.date2String(yesterday, sdk));
    }
}
