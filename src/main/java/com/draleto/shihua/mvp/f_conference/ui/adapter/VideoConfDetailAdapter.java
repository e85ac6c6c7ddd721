/*
 * Builds the detail page of the current video conference as a list of rows, and binds two special
 * row types itself. loadData reads VideoConferenceManager's current conference and emits topic,
 * meeting id, start time, expected duration and initiator rows, separated by lines and blanks.
 * These are followed by a row hosting a nested member grid and, for the host only, a button row.
 * bindView fills the nested grid with a fresh five-column adapter and wires the buttons either to
 * join the meeting or to cancel it. Both button paths cancel the conference's alarm and finish the
 * activity.
 */
package com.draleto.shihua.mvp.f_conference.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.VideoConference;
import com.welmerio.localDomain.ContactInfo;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.api.RequestParams;
import com.draleto.shihua.mvp.f_common.model.api.service.ConferenceService;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewDomain;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.RecyclerItemType;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmUtils;
import com.draleto.shihua.mvp.f_common.ui.widget.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class VideoConfDetailAdapter extends RecyclerViewAdapter {
    /**
     * Replaced with a new adapter every time the member grid row is bound.
     */
    private RecyclerViewAdapter memberAdapter;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper,(RecyclerViewDomain)item);
    }

    public VideoConfDetailAdapter(List<RecyclerViewDomain> data) {
        super(data);
    }

    @Override
    protected void bindView(BaseViewHolder helper, RecyclerViewDomain recyclerViewDomain) {
        if(recyclerViewDomain.getRecyclerItemType() == RecyclerItemType.video_member_recylerview) {

            // Each bind configures the nested RecyclerView with five columns and a new adapter
            // from PageType, so rebinding the row rebuilds the grid rather than reusing the old
            // adapter.
            RecyclerView rvList = (RecyclerView) helper.getView(R.id.rv_member);
            ArmsUtils.configRecyclerView(rvList, new GridLayoutManager(rvList.getContext(), 5));
            this.memberAdapter = PageType.video_member_grid.createAdapter();
            rvList.setAdapter(memberAdapter);
            memberAdapter.setExtra(activity);
        } else {
            // Other rows are bound by the base adapter first; the button row then gets its click
            // listeners on top.
            super.bindView(helper,recyclerViewDomain);

            if(recyclerViewDomain.getRecyclerItemType() == RecyclerItemType.item_video_btn){
                final VideoConference model = (VideoConference) recyclerViewDomain.getData();

                helper.getView(R.id.btn_conf).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShort("正在初始化会议，请等待。");
                        // Joins with the meeting id, then cancels any alarm keyed by the
                        // conference uid when a uid exists, so it does not fire after the user has
                        // joined.
                        VideoConferenceManager.getInstance().shareFromActivity(getActivity(), model.getMeetingId());
                        if(model.getUid() != null) {
                            AlarmUtils.cancelAlarm(getActivity(), AlarmUtils.getAlarmAction(getActivity()), model.getUid());
                        }
                        getActivity().finish();
                    }
                });
                helper.getView(R.id.btn_delay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showShort("取消会议，请等待。");

                        // The loading dialog shows while cancelling, and the alarm is cancelled
                        // for host and non-host alike.
                        LoadingDialog.showLoading(getActivity(),"正在取消会议",true);
                        if(model.getUid() != null) {
                            AlarmUtils.cancelAlarm(getActivity(), AlarmUtils.getAlarmAction(getActivity()),model.getUid());
                        }
                        // Only the host sends a cancel request to the server; a non-host just sets
                        // the model's status to 1 and removes it from the manager locally.
                        if(model.isHost()) {
                            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());
                            // The request runs on the io scheduler, is retried up to 3 times 2
                            // seconds apart, and delivers its result on the main thread.
                            appComponent.repositoryManager().obtainRetrofitService(ConferenceService.class)
                                    .cancelConference(RequestParams.meetingIdBody(model.getMeetingId()))
                                    .subscribeOn(Schedulers.io())
                                    .retryWhen(new RetryWithDelay(3, 2))
                                    .doOnSubscribe(disposable -> {})
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doAfterTerminate(() -> {})
                                    .subscribe(new ErrorHandleSubscriber<BaseJson>(appComponent.rxErrorHandler()) {
                                        @Override
                                        public void onNext(BaseJson baseJson) {
                                            // Status 3 and removal from the manager happen only
                                            // after a successful response; errors go to the app's
                                            // rxErrorHandler and leave the conference in place.
                                            model.setStatus(3);
                                            VideoConferenceManager.getInstance().removeConference(model);
                                            LoadingDialog.dismissLoading();
                                        }

                                    });
                        }else {
                            model.setStatus(1);
                            VideoConferenceManager.getInstance().removeConference(model);
                        }
                        // These lines run right after the request is started, without waiting for
                        // it. The dialog closes and the activity finishes while the request may
                        // still be in flight, and onNext updates the model later.
                        LoadingDialog.dismissLoading();
                        getActivity().finish();
                    }
                });
            }

        }
    }

    private enum Action {
        none,
        instant,
        cancle
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        super.onItemClick(adapter1,view,position);
        Action action = (Action) ((RecyclerViewDomain) getData().get(position)).getPayload();
        if(action == null)return;
        switch(action) {

        }
    }

    @Override
    public void loadData() {
        List<RecyclerViewDomain> members = new ArrayList<>();
        VideoConference conference = VideoConferenceManager.getInstance().getCurrentConference();
        // Without a current conference nothing is loaded, and the previous rows stay.
        if(conference == null)return;

        RecyclerViewDomain domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_title_subtitle,
                Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("会议主题").withHint(conference.getTopic())
                .build();
        members.add(domain);
        members.add(createLineDomain());
        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_title_subtitle,
                Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("会议ID").withHint(conference.getMeetingId())
                .build();
        members.add(domain);
        members.add(createLineDomain());

        // The start time string is parsed with TimeUtils' default pattern and shown to the minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = TimeUtils.string2Date(conference.getStartTime());
        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_title_subtitle,
                Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("会议时间").withHint(sdf.format(date))
                .build();
        members.add(domain);
        members.add(createBlankDomain());

        // The duration is divided by 60 before the minute suffix 分 is appended.
        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_title_subtitle,
                Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("会议预计时长").withHint(conference.getDuration()/60 + "分")
                .build();
        members.add(domain);
        members.add(createLineDomain());
        String name = "";
        // The host sees 我 (me) as the initiator; otherwise the name comes from the contact looked
        // up by the conference's terminal id, turned into a string.
        if(conference.isHost()){
            name = "我";
        }else {
            ContactInfo contactInfo = DataManager.getInstance().getPersonInfoOrContact(conference.getTerminalId() +"");
            name = contactInfo.getName();
        }
        domain = new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_title_subtitle,
                Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTitle("发起人").withHint(name)
                .build();
        members.add(domain);
        members.add(createBlankDomain());

        // A placeholder row that bindView turns into the nested member grid; the tag carries the
        // grid's page type name.
        members.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.video_member_recylerview, Action.none)
                .withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                .withTag(PageType.video_member_grid.name()).build());
        // Only the host gets the button row, with the conference as its data, so the click
        // handlers can read its meeting id, uid and host flag.
        if(conference.isHost()){
            members.add(createBlankDomainWithHeight(80));
            members.add(new RecyclerViewDomain.RecyclerViewDomainBuilder(RecyclerItemType.item_video_btn,
                    Action.none).withAccessoryType(RecyclerViewDomain.AccessoryType.none)
                    .withData(conference)
                    .build());
        }
        setNewData(members);
    }
}
