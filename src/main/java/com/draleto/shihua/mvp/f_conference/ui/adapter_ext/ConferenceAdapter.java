/*
 * Builds and runs the conference home list. bindData puts together a fixed block of three action
 * rows, then a section of live conferences and a section of scheduled conferences, both read from
 * VideoConferenceManager. Each row carries an Action payload, and onItemClick uses it to start an
 * activity or act on the conference stored in the row. bindDomain draws rows by their item type.
 * handleMessage rebuilds the list when a video_plan event arrives.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter_ext;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welmerio.data.DataManager;
import com.welmerio.domain.VideoConference;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter_ext.RecyclerViewExtAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.TabTextStyle;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmUtils;
import com.draleto.shihua.mvp.f_conference.ui.CreateVideoConfActivity;
import com.draleto.shihua.mvp.f_conference.ui.JoinVideoConfActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConferenceAdapter extends RecyclerViewExtAdapter {


    public ConferenceAdapter(List<RecyclerViewExtDomain> list) {
        super(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerViewExtDomain item) {
        bindDomain(helper, (RecyclerViewExtDomain) item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base adapter's click handling runs before this adapter dispatches on the row's
        // action.
        super.onItemClick(adapter, view, position);
        RecyclerViewExtDomain domain = (RecyclerViewExtDomain) getData().get(position);
        Action action = (Action) domain.getPayload();
        // Rows with no payload do nothing. Section headers carry Action.none, which has no case,
        // so they also do nothing.
        if (action == null) return;
        switch (action) {
            case atonce:
                // atonce and plan open the same screen and differ only in the integer passed to
                // it: 1 here, 2 for plan.
                CreateVideoConfActivity.start(getActivity(), 1);
                break;
            case plan:
                CreateVideoConfActivity.start(getActivity(), 2);
                break;
            case join:
                Intent intent = new Intent(getActivity(), JoinVideoConfActivity.class);
                getActivity().startActivity(intent);
                break;
            case starting:
                VideoConference conference = (VideoConference) domain.getData();
                // The meeting is shared from the Activity when it belongs to the current terminal,
                // and from a plain Context otherwise.
                if (conference.getTerminalId().equals(getTerminal().getUid())) {
                    VideoConferenceManager.getInstance().shareFromActivity(getActivity(), conference.getMeetingId());
                } else {
                    VideoConferenceManager.getInstance().shareFromContext((Context) getActivity(), conference.getMeetingId());
                }
                // Opening a started conference cancels the reminder alarm keyed by its uid.
                // Conferences with no uid skip this.
                if (conference.getUid() != null) {
                    AlarmUtils.cancelAlarm(getActivity(), AlarmUtils.getAlarmAction(getActivity()), conference.getUid());
                }
                break;
            case waiting://会议详情
                VideoConference conference1 = (VideoConference) domain.getData();
                // The conference is stored in the manager before the detail page opens, so the
                // page can read it from there. Request code 1 identifies the result.
                VideoConferenceManager.getInstance().setCurrentConference(conference1);
                RecyclerViewActivity.startForResult(getActivity(), 1, PageType.video_detail);
                break;
        }


    }

    /**
     * The argument is ignored. The list is always rebuilt from the manager's current live and
     * scheduled conferences.
     */
    @Override
    public void bindData(Object data) {
        List<RecyclerViewExtDomain> list = new ArrayList<>();
        // The first six rows are fixed: blank, immediate, divider, scheduled, divider, join.
        list.add(createBlankDomain());
        list.add(RecyclerViewExtDomain.newRow40(Action.atonce).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.mipmap.ic_conf_immediately)
                .setEndIcon(TabTextStyle.withText("").create()).build());
        list.add(createLineDomain());
        list.add(RecyclerViewExtDomain.newRow40(Action.plan).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.mipmap.ic_conf_order)
                .setEndIcon(TabTextStyle.withText("").create()).build());
        list.add(createLineDomain());
        list.add(RecyclerViewExtDomain.newRow40(Action.join).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                .setMarginTop(R.mipmap.ic_conf_join)
                .setEndIcon(TabTextStyle.withText("").create()).build());
        //进行中会议
        List<VideoConference> liveConferences = VideoConferenceManager.getInstance().getLiveConferences();
        // A section header is added only when its list is non-empty. Both manager lists must not
        // be null, since size is called on them.
        if (liveConferences.size() > 0) {
            list.add(RecyclerViewExtDomain.newRow32(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none)
                    .setMarginTop(R.mipmap.meet_ing).setItemType(RecyclerItemType.video_item_meet).setHint("")
                    .build());
            for (int i = 0; i < liveConferences.size(); i++) {
                VideoConference c = liveConferences.get(i);
                list.add(RecyclerViewExtDomain.newRow42(Action.starting).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setItemType(RecyclerItemType.video_main)
                        .setHint(c.getTopic()).setData(c).build());
                // Dividers go only between conferences. With 3 live conferences the section
                // becomes header, c0, line, c1, line, c2, which is 6 rows.
                if (i != liveConferences.size() - 1) {
                    list.add(createLineDomain());
                }
            }
        }
        //以预定会议
        List<VideoConference> scheduledConferences = VideoConferenceManager.getInstance().getScheduledConferences();
        if (scheduledConferences.size() > 0) {
            list.add(RecyclerViewExtDomain.newRow32(Action.none).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setItemType(RecyclerItemType.video_item_meet)
                    .setMarginTop(R.mipmap.meet_will).setHint("").build());
            for (int j = 0; j < scheduledConferences.size(); j++) {
                VideoConference c = scheduledConferences.get(j);
                list.add(RecyclerViewExtDomain.newRow42(Action.waiting).setAccessoryType(RecyclerViewExtDomain.AccessoryType.none).setItemType(RecyclerItemType.video_main)
                        .setHint(c.getTopic()).setData(c).build());
                if (j != scheduledConferences.size() - 1) {
                    list.add(createLineDomain());
                }
            }
        }
        // setNewData replaces the whole data set, so calling bindData again does not add duplicate
        // rows.
        setNewData(list);
    }


    @Override
    protected void bindDomain(BaseViewHolder helper, RecyclerViewExtDomain domain) {
        // Only the shared layout type goes to the base class. Section headers and conference rows
        // are drawn by this adapter, and any other type gets no binding here.
        if (domain.getRecyclerItemType() == RecyclerItemType.universally_item_layout) {
            super.bindDomain(helper, domain);
        } else if (domain.getRecyclerItemType() == RecyclerItemType.video_item_meet) {
            helper.setText(R.id.tv_title, domain.getHint())
                    .setImageResource(R.id.iv_icon, domain.getMarginTop());
        } else if (domain.getRecyclerItemType() == RecyclerItemType.video_main) {
            VideoConference conference = (VideoConference) domain.getData();
            // The hint was set from the topic in bindData, so a conference with a null topic
            // leaves its row unbound, including the time and date.
            if (domain.getHint() != null) {
                helper.setText(R.id.tv_title, conference.getTopic());
                // self decides both the subtitle, which shows the organiser's contact name only
                // for other terminals, and the colour of the status view.
                boolean self = conference.getTerminalId().equals(getTerminal().getUid())?true:false;
                if(self){
                    helper.setText(R.id.tv_subtitle, "");
                }else {
                    helper.setText(R.id.tv_subtitle, "" + DataManager.getInstance().getPersonInfoOrContact("" + conference.getTerminalId()));
                }
                // Status 0 always gets one colour. Any other status gets one of two colours,
                // chosen by whether the conference is the current terminal's own.
                helper.setBackgroundColor(R.id.view_statu,(conference.getStatus()==0?Color.parseColor(""):Color.parseColor(self?"":"")));
                SimpleDateFormat date = new SimpleDateFormat("", Locale.getDefault());
                SimpleDateFormat time = new SimpleDateFormat("", Locale.getDefault());
                // The start time string is parsed with TimeUtils' default pattern. The time part
                // and the date part of that one instant then go to separate views.
                Date startDate = TimeUtils.string2Date(conference.getStartTime());
                helper.setText(R.id.tv_video_time, time.format(startDate));
                helper.setText(R.id.tv_video_date, date.format(startDate));
            }

        }

    }


    /**
     * Row payloads that onItemClick switches on. none marks rows that should not react to clicks.
     */
    private enum Action {
        none,
        atonce,
        plan,
        join,
        starting,
        waiting
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a RecyclerViewEventBus, or the cast fails. Only the video_plan type
        // triggers a rebuild, and other types are ignored.
        RecyclerViewEventBus bus = (RecyclerViewEventBus) msg.obj;
        switch (bus.getType()) {

            case video_plan:
                bindData(null);
                break;
        }
    }

}
