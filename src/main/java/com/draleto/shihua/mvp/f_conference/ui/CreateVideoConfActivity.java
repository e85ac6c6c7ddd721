/*
 * Screen for creating a video conference, either started at once or booked for later, with the
 * mode chosen by the "from" extra passed to start(). initData fills the defaults: a start time one
 * hour from now, and one hour of duration held in durationSeconds. It also builds two time pickers
 * that rewrite those labels and that field. Participant ids come from the presenter, and the count
 * label is refreshed by an event-bus tag or after an activity result. A button click runs
 * createConference, which validates the form and posts the request through VideoConferenceManager;
 * one of two subscribers then records the conference, schedules an alarm or enters the meeting,
 * and closes the screen.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.data.DataManager;
import com.welmerio.data.api.EnterpriseDataSource;
import com.welmerio.data.api.ImContactDataSource;
import com.welmerio.domain.VideoConference;
import com.draleto.shihua.R;
import com.draleto.shihua.di.component.CreateVideoConfComponentImpl;
import com.draleto.shihua.di.factory.CreateVideoConfModule;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.adapter.RecyclerViewAdapter;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.type.PageType;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmUtils;
import com.draleto.shihua.mvp.f_common.ui.widget.LoadingDialog;
import com.draleto.shihua.mvp.f_conference.contract.Contract;
import com.draleto.shihua.mvp.f_conference.presenter.CreateVideoConfPresenter;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.joda.time.DateTime;
import org.simple.eventbus.Subscriber;

public class CreateVideoConfActivity extends SHBaseActivity<CreateVideoConfPresenter> implements Contract.View {
    @BindView(R.id.tvTittle)
    TextView mTvTittle;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root_toolbar)
    AppBarLayout mRootToolbar;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.et_conf_name)
    EditText mEtConfName;
    @BindView(R.id.ll_conf_topic)
    LinearLayout mLlConfTopic;
    @BindView(R.id.line1)
    View mLine1;
    @BindView(R.id.tv_conf_day)
    TextView mTvConfDay;
    @BindView(R.id.ll_conf_data)
    LinearLayout mLlConfData;
    @BindView(R.id.line2)
    View mLine2;
    @BindView(R.id.et_conf_duration)
    TextView mEtConfDuration;
    @BindView(R.id.ll_conf_duration)
    LinearLayout mLlConfDuration;
    @BindView(R.id.tv_conf_people_num)
    TextView mTvConfPeopleNum;
    @BindView(R.id.rv_conf_peoples)
    RecyclerView mRvConfPeoples;
    @BindView(R.id.tv_conf_instant)
    TextView mTvConfInstant;
    @BindView(R.id.tv_conf_order)
    TextView mTvConfOrder;

    /**
     * Built once in initData; the label passed to show() is the view the select listener receives,
     * casts to TextView and rewrites.
     */
    public TimePickerView dateDialog;
    public TimePickerView durationDialog;

    /**
     * Meeting length in seconds as a decimal string; it starts at 3600, is replaced by the
     * duration picker's second-of-day value, and is parsed back with Integer.valueOf in the
     * booking callback, so it must stay a plain integer.
     */
    String durationSeconds = "";

    /**
     * Injects the presenter through this screen's component, with this activity given to the
     * module as its view.
     */
    @Override
    public void setupComponent(AppComponent appComponent) {
        CreateVideoConfComponentImpl
                .builder()
                .appComponent(appComponent)
                .createVideoConfModule(new CreateVideoConfModule(this))
                .build()
                .injectCreateVideoConfActivity(this);
    }

    /**
     * The type goes into the "from" extra that initData reads: 1 for an immediate meeting, 2 for a
     * booking, anything else keeps the layout's own visibility.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CreateVideoConfActivity.class);
        intent.putExtra("from", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_create_video_conference;
    }

    /**
     * timeFormat draws a duration as hours and minutes for the duration label; dateFormat is the
     * start-time label's pattern, which createConference and the booking callback parse back, so
     * the label text and this pattern must match.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH时mm分");
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void initData(Bundle savedInstanceState) {
        mTvTittle.setText("创建视频会议");

        initDatePicker();
        initDurationPicker();

        // Same source as the date picker's initial position, so label and picker agree until the
        // user picks.
        DateTime startTime = getDefaultStartTime();
        String date = TimeUtils.date2String(startTime.toDate(), dateFormat);
        mTvConfDay.setText(date);

        // One o'clock today in the device time zone, formatted in that same zone, so it reads
        // "01时00分" in any zone.
        Date dd = DateTime.now().withTime(1, 0, 0, 0).toDate();
        String dur = TimeUtils.date2String(dd, timeFormat);
        mEtConfDuration.setText(dur);

        // Turns the label back into seconds: "01时00分" splits at 时 into "01" and "00分", giving
        // 1*3600 + 0*60 = 3600.
        String[] durs = dur.split("时");
        durationSeconds = (Integer.parseInt(durs[0]) * 60 * 60 + Integer.parseInt(durs[1].replace("分", "")) * 60) + "";

        mTvConfPeopleNum.setText("1/10");
        // Case 1 hides the date and duration rows with their dividers and shows only the instant
        // button; case 2 shows those rows and the booking button instead.
        fromType = getIntent().getIntExtra("from", 0);
        switch (fromType) {
            case 1://立即会议
                mLlConfData.setVisibility(View.GONE);
                mLlConfDuration.setVisibility(View.GONE);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.GONE);
                mTvConfInstant.setVisibility(View.VISIBLE);
                mTvConfOrder.setVisibility(View.GONE);
                break;
            case 2://预约会议
                mLlConfData.setVisibility(View.VISIBLE);
                mLlConfDuration.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mTvConfInstant.setVisibility(View.GONE);
                mTvConfOrder.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        initRecyclerView();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Empties the selection lists held by the shared DataManager so a later visit does not start
     * with this session's picks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EnterpriseDataSource enterpriseData = DataManager.getInstance().getEnterpriseData();
        ImContactDataSource imContactData = DataManager.getInstance().getImContactData();
        enterpriseData.getSelectedMembers().clear();
        imContactData.getSelectedContacts().clear();
    }

    /**
     * The two rows open their pickers; both buttons fall back to the fixed empty-topic name when
     * the trimmed name is blank and send a null password, differing only in the booking flag.
     */
    @OnClick({R.id.ll_conf_data, R.id.ll_conf_duration, R.id.tv_conf_instant, R.id.tv_conf_order})
    public void onViewClicked(View view) {
        String confName = mEtConfName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ll_conf_data:
                if (dateDialog != null) {
                    dateDialog.show(mTvConfDay);
                }
                break;
            case R.id.ll_conf_duration:
                if (durationDialog != null) {
                    durationDialog.show(mEtConfDuration);
                }
                break;
            case R.id.tv_conf_instant:
                createConference(TextUtils.isEmpty(confName) ? "空主题" : confName, durationSeconds + "", null, false);
                break;
            case R.id.tv_conf_order:
                createConference(TextUtils.isEmpty(confName) ? "空主题" : confName, durationSeconds + "", null, true);
                break;
            default:
                break;
        }
    }

    /**
     * Must stay declared above orderSubscriber and instantSubscriber: field initializers run in
     * textual order and both call rxErrorHandler() on this value.
     */
    com.jess.arms.a.a.a_2 appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());

    /**
     * 创建会议
     *
     * @param confName 会议主题
     * @param duration 会议时长 s
     * @param pwd      会议密码
     * @param isOrder  是否是预约会议
     */
    private void createConference(@NonNull String confName, String duration, String pwd, boolean isOrder) {
        if (confName.length() < 1) {
            mEtConfName.setText("空主题");
        }
        // At least one participant id is required; the ids are then sent as one JSON array string.
        if (presenter.getUserIds().size() < 1) {
            showMessage("参会人不可少于1人");
            return;
        }
        String ids = JSONObject.toJSONString(presenter.getUserIds());
        String date = mTvConfDay.getText().toString();
        // Booking path: the label is parsed with dateFormat and refused if already past, e.g. a
        // time picked earlier that elapsed while the screen stayed open.
        if (isOrder) {
            long time = TimeUtils.string2Millis(mTvConfDay.getText().toString(), dateFormat);
            if (time < System.currentTimeMillis()) {
                showMessage("时间已经过期，请重新选择时间");
                return;
            }

            // Type 2 marks a booking; the start label is re-rendered in TimeUtils' default pattern
            // before sending, and the loading dialog is closed only by orderSubscriber's result or
            // error paths.
            VideoConferenceManager.sendVideoConferenceRequest(confName, 2
                    , duration, TimeUtils.date2String(TimeUtils.string2Date(date, dateFormat)), ids, pwd, orderSubscriber, appComponent);
            LoadingDialog.showLoading(this, "正在预约会议", true);
        } else {
            // Type 1 starts now; since instant mode hides the duration row, the duration sent is
            // normally the 3600 default.
            VideoConferenceManager.sendVideoConferenceRequest(confName, 1, duration
                    , TimeUtils.date2String(DateTime.now().toDate())
                    , ids, pwd, instantSubscriber, appComponent);
            LoadingDialog.showLoading(this, "正在创建会议", true);
        }
    }

    /**
     * Receives every booking result from this screen. On success it marks the entry booked (status
     * 2) with this user as host and the current durationSeconds, stores it in
     * VideoConferenceManager, sets an alarm at its start time carrying the conference as JSON, and
     * closes. Failure and error only dismiss the dialog, leaving the form open for another try.
     */
    ErrorHandleSubscriber orderSubscriber = new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
        @Override
        public void onNext(@NonNull Object zero) {
            handleResult((BaseJson) zero);
        }

        public void handleResult(@NonNull BaseJson<VideoConference> bean) {
            if (bean.isSuccess()) {
                VideoConference videoConference = bean.getResult();
                videoConference.setStatus(2);
                videoConference.setHost(true);
                videoConference.setDuration(Integer.valueOf(durationSeconds));
                try {
                    // A start time that does not fit dateFormat leaves the date unset; the stack
                    // trace is printed and the flow goes on.
                    videoConference.setDate(dateFormat.parse(videoConference.getStartTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                VideoConferenceManager.getInstance().addConference(videoConference);
                //预定一个定时任务。。。
                Date date = TimeUtils.string2Date(videoConference.getStartTime());
                String path = JSONObject.toJSONString(videoConference);
                AlarmUtils.scheduleAlarm(CreateVideoConfActivity.this, date.getTime(), videoConference.getUid(), path, 2);
                ToastUtils.showShort("会议预约成功");
                LoadingDialog.dismissLoading();
                finish();
            } else {
                LoadingDialog.dismissLoading();
                ToastUtils.showShort("会议预约失败");
            }
        }

        @Override
        public void onError(@NonNull Throwable t) {
            super.onError(t);
            LoadingDialog.dismissLoading();
        }
    };

    /**
     * On success marks the entry status 0 with the current time as its date, stores it, passes its
     * meeting id to shareFromContext and closes the screen; failure and error only dismiss the
     * dialog.
     */
    ErrorHandleSubscriber instantSubscriber = new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
        @Override
        public void onNext(@NonNull Object zero) {
            handleResult((BaseJson) zero);
        }

        public void handleResult(@NonNull BaseJson<VideoConference> bean) {
            if (bean.isSuccess()) {
                VideoConference videoConference = bean.getResult();
                videoConference.setStatus(0);
                videoConference.setHost(true);
                videoConference.setDate(new Date(System.currentTimeMillis()));
                VideoConferenceManager.getInstance().addConference(videoConference);
                String confID = videoConference.getMeetingId();
                VideoConferenceManager.getInstance().shareFromContext(CreateVideoConfActivity.this, confID);
                ToastUtils.showShort("正在初始化会议，请等待。");
                LoadingDialog.dismissLoading();
                finish();
            } else {
                LoadingDialog.dismissLoading();
                ToastUtils.showShort("会议创建失败");
            }
        }

        @Override
        public void onError(@NonNull Throwable t) {
            super.onError(t);
            LoadingDialog.dismissLoading();
        }
    };

    /**
     * Five-column participant grid; this must run in initData before any onActivityResult, which
     * calls memberAdapter.setExtra.
     */
    private void initRecyclerView() {
        ArmsUtils.configRecyclerView(mRvConfPeoples, new GridLayoutManager(this, 5));
        memberAdapter = PageType.add_conference_member.createAdapter();
        mRvConfPeoples.setAdapter(memberAdapter);
        memberAdapter.attach(this);
    }

    /**
     * Now plus one hour; the default label, the date picker's initial position and its lower bound
     * all come from here.
     */
    private DateTime getDefaultStartTime() {
        return DateTime.now().plusHours(1);
    }

    /**
     * Start-time picker limited to one week after the default start, with the seconds column
     * hidden.
     */
    private void initDatePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar leftDate = Calendar.getInstance();
        Calendar rightDate = Calendar.getInstance();

        DateTime startDateTime = getDefaultStartTime();

        //时间选择器
        leftDate.setTime(startDateTime.toDate());

        DateTime endDateTime = startDateTime.plusDays(7);
        rightDate.setTime(endDateTime.toDate());

        //设置默认显示时间
        startDate.setTime(startDateTime.toDate());

        // The year column appears only when the week crosses a year: opened on 28 December, the
        // upper bound is 4 January, so the years differ.
        boolean needSelectYear = (endDateTime.getYear() - startDateTime.getYear()) > 0;
        dateDialog = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(TimeUtils.date2String(date, dateFormat));
            }
        })
                .setType(new boolean[]{needSelectYear, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .b(true)
                .a(false)
                .b(0xFF444444)
                .a(20)
                .setDate(startDate)
                .setRangDate(leftDate, rightDate)
                .setDecorView((ViewGroup) null)
                .build();
    }

    /**
     * Reuses a time-of-day wheel as a duration: the range runs from midnight today to midnight
     * tomorrow, the default is 01:00, and only hour and minute columns are shown.
     */
    private void initDurationPicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar leftDate = Calendar.getInstance();
        Calendar rightDate = Calendar.getInstance();

        DateTime startDateTime = DateTime.now().withMillisOfDay(0);
        //设置默认显示时间
        startDate.setTime(startDateTime.plusHours(1).toDate());

        //时间选择器
        leftDate.setTime(startDateTime.toDate());
        rightDate.setTime(startDateTime.plusDays(1).toDate());

        durationDialog = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Seconds since midnight of the picked time become the duration, e.g. 02:30 gives
                // 2*3600 + 30*60 = 9000.
                DateTime tt = new DateTime(date);
                durationSeconds = tt.getSecondOfDay() + "";
                ((TextView) v).setText(TimeUtils.date2String(date, timeFormat));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .b(false)
                .a(true)
                .b(0xFF444444)
                .a(20)
                .setDate(startDate)
                .setRangDate(leftDate, rightDate)
                .setDecorView((ViewGroup) null)
                .build();
    }

    /**
     * 更新选中人数的监听器
     */
    @Subscriber(tag = "ui_update_video_select_tree")
    private void updateTree(String msg) {
        // Runs on posts with this tag and shows the presenter's id count over ten, e.g. "3/10".
        mTvConfPeopleNum.setText(((CreateVideoConfPresenter) this.presenter).getUserIds().size() + "/10");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    int fromType;
    RecyclerViewAdapter memberAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 the adapter's extra becomes true whenever the result is not
        // RESULT_OK, such as a cancel; the count label is refreshed after any result.
        if (requestCode == 1) {
            Boolean extra = resultCode != RESULT_OK;
            memberAdapter.setExtra(extra);
        }
        updateMemberCount();
    }

    /**
     * Public form of the same count refresh done by updateTree, also called by onActivityResult.
     */
    public void updateMemberCount() {
        mTvConfPeopleNum.setText(((CreateVideoConfPresenter) this.presenter).getUserIds().size() + "/10");
    }
}
