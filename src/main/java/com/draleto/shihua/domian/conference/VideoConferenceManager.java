/*
 * Keeps the app-wide lists of live and scheduled video conferences in step with the server and
 * with incoming chat messages. fetchConferenceList replaces a list from the network, and
 * handleVideoMessage parses control messages into VideoConference objects. addConference,
 * insertConference and removeConference edit the lists and post EventBus events so screens refresh
 * or alert the user. updateConferenceStatus derives a display status from type, state and start
 * time. Sharing goes through a ShareHandler, and the static sendVideoConferenceRequest creates a
 * conference through Retrofit.
 */
package com.draleto.shihua.domian.conference;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Terminal;
import com.welmerio.domain.VideoConference;
import com.welmerio.im.bean.MsgBody;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.service.CommonApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.jivesoftware.smack.packet.Message;
import org.simple.eventbus.EventBus;
import timber.log.Timber;

@SuppressWarnings("Duplicates")
public class VideoConferenceManager {

    /**
     * Created eagerly; with the private constructor, getInstance is the only way to obtain the
     * manager.
     */
    private static final VideoConferenceManager INSTANCE = new VideoConferenceManager();

    /**
     * Looked up once from the application context when the singleton is built; fetchConferenceList
     * uses it for the Retrofit service and the error handler.
     */
    protected com.jess.arms.a.a.a_2 appComponent = com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());

    /**
     * Holds status 0 (started) conferences; fetchConferenceList(1) replaces it wholesale, and
     * insertConference and removeConference edit it in place.
     */
    private List<VideoConference> liveConferences = new ArrayList<>();
    /**
     * Holds conferences with any nonzero status; fetchConferenceList(2) replaces it wholesale.
     */
    private List<VideoConference> scheduledConferences = new ArrayList<>();

    public VideoConference currentConference;//当前的网络会议

    public static VideoConferenceManager getInstance() {
        return INSTANCE;
    }

    private VideoConferenceManager() {

    }


    /**
     * Every share method and isShareAvailable delegate to this handler.
     */
    private ShareHandler shareHandler = new DefaultShareHandler();

    public boolean isShareAvailable() {
        return shareHandler.isAvailable();
    }


    public void shareText(Context context, String title, String text) {
        // Only 32-character text goes to EncryptUtils.encryptMD5ToString; null or empty text skips it but is still shared.
        if (!TextUtils.isEmpty(text) && text.length() == 32) {
            EncryptUtils.encryptMD5ToString(text);
        }

        shareHandler.shareText(context, title, text);
    }


    /**
     * Reads the terminal's tid and nick and passes title, an empty string, tid and nick, in that
     * order, to shareWithActivity's shareContent, imageUrl, pageUrl and title parameters.
     */
    public void shareFromActivity(Activity activity, String title) {
        String tid = DataManager.getInstance().getCommonData().getTerminal().getTid();
        String nick = DataManager.getInstance().getCommonData().getTerminal().getNick();
        String shareContent = "";
        shareHandler.shareWithActivity(activity, title, shareContent, tid, nick);
    }

    /**
     * Same lookup as shareFromActivity, passed in the same order to shareWebPage's title, des,
     * iconUrl and webUrl parameters.
     */
    public void shareFromContext(Context context, String title) {
        String tid = DataManager.getInstance().getCommonData().getTerminal().getTid();
        String nick = DataManager.getInstance().getCommonData().getTerminal().getNick();

        String shareContent = "";
        shareHandler.shareWebPage(context, title, shareContent, tid, nick);
    }




    /**
     * Static, so it uses the appComponent argument rather than the instance field. It builds the
     * parameters from the terminal's uid and its zcode turned into a string, retries failures as
     * configured by RetryWithDelay(3, 2), and delivers the result to the given subscriber on the
     * main thread.
     */
    public static void sendVideoConferenceRequest(@NonNull String topic, @NonNull int type, String duration, String startTime, String members, String password,
                                                  ErrorHandleSubscriber subscriber, com.jess.arms.a.a.a_2 appComponent) {
        Terminal t = DataManager.getInstance().getCommonData().getTerminal();
        appComponent
                .repositoryManager()
                .obtainRetrofitService(CommonApi.class)
                .createVideoConference(ApiParams.videoConferenceParams(t.getUid(), t.getZcode()+"", topic, duration, type, startTime, members, password))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                }).subscribe(subscriber);
    }


    /**
     * 处理网络会议响应的消息，更新，删除。到时间提醒等
     */
    public void handleVideoMessage(org.jivesoftware.smack.packet.Message stanza) {

        Timber.d("视频消息：" + stanza.getBody(), new Object[0]);

        if (stanza != null) {
            // The body is parsed with fastjson into MsgBody. Only MT_Control messages with one of
            // the five conference control types are handled; all other messages reach a break and
            // change nothing.
            MsgBody msgBody = JSONObject.parseObject(stanza.getBody(), MsgBody.class);
            switch (msgBody.getType()) {
                case MT_Control:
                    switch (msgBody.getControlType()) {
                        case CT_VideoConferencePlan://预约
                        case CT_VideoConferenceStart://开始
                        case CT_VideoConferenceEnd://结束
                        case CT_VideoConferenceDelay://延迟
                        case CT_VideoConferenceCancel://取消
                            // Expected ctlParams layout: 0 meeting id, 1 type, 2 start time, 3
                            // topic, 4 duration, 5 members. With fewer than six entries the
                            // message is ignored. The duration is trimmed before parsing, so " 30
                            // " gives 30, but type and sender are parsed as they are, and
                            // non-numeric text throws NumberFormatException.
                            if (msgBody.getCtlParams().size() >= 6) {
                                VideoConference conference = new VideoConference();
                                conference.setMeetingId(msgBody.getCtlParams().get(0));
                                conference.setType(Integer.parseInt(msgBody.getCtlParams().get(1)));
                                conference.setStartTime(msgBody.getCtlParams().get(2));
                                //主题含 ".p2p*" 的消息不处理
                                if (msgBody.getCtlParams().get(3).contains(".p2p*")) {
                                    return;
                                }
                                conference.setTopic(msgBody.getCtlParams().get(3));
                                conference.setTerminalId(Integer.parseInt(msgBody.getFrom()));
                                conference.setIcon(msgBody.getIcon());
                                conference.setNick(msgBody.getNick());
                                conference.setDuration(Integer.parseInt(msgBody.getCtlParams().get(4).trim()));
                                conference.setMember(msgBody.getCtlParams().get(5));
                                // The current user is host when the sender id equals the
                                // terminal's uid, compared with equals on the boxed values.
                                conference.setHost(conference.getTerminalId().equals(DataManager.getInstance().getCommonData().getTerminal().getUid()));

                                // Plan sets status 2, start sets 0 and delay sets 1, and these go
                                // to addConference. End sets 4 and cancel sets 3, and these go to
                                // removeConference, which matches only by meeting id.
                                switch (msgBody.getControlType()) {
                                    case CT_VideoConferencePlan:
                                        conference.setStatus(2);
                                        addConference(conference);
                                        break;
                                    case CT_VideoConferenceStart:
                                        conference.setStatus(0);
                                        addConference(conference);
                                        break;
                                    case CT_VideoConferenceEnd:
                                        conference.setStatus(4);
                                        removeConference(conference);
                                        break;
                                    case CT_VideoConferenceDelay:
                                        conference.setStatus(1);
                                        addConference(conference);
                                        break;
                                    case CT_VideoConferenceCancel:
                                        conference.setStatus(3);
                                        removeConference(conference);
                                        break;
                                    default:
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取网络会议状态列表
     *
     * @param type 1 获取进行中 2 获取预约中
     */
    public void fetchConferenceList(int type) {

        // A type of 1 fetches live conferences and 2 fetches scheduled ones. Any other value still
        // posts the refresh event on success but updates neither list.
        Terminal t = DataManager.getInstance().getCommonData().getTerminal();

        appComponent.repositoryManager().obtainRetrofitService(CommonApi.class)
                .getVideoConferenceList(ApiParams.videoConferenceListParams(t.getUid(), type))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull Object baseJson) {
                        // Unchecked cast of the untyped response to a BaseJson holding a
                        // VideoConference list.
                        onConferenceListResult((BaseJson<List<VideoConference>>) baseJson);
                    }


                    public void onConferenceListResult(@NonNull BaseJson<List<VideoConference>> baseJson) {
                        if (baseJson.isSuccess()) {
                            Timber.d("会议列表数据：" + baseJson.getResult(), new Object[0]);

                            if (type == 1) {
                                // The server's list becomes the live list itself. Each entry gets
                                // a recomputed status, and entries with a null meetingId are
                                // dropped. The i-- keeps the index on the element that slid into
                                // the freed slot: removing index 2 of 5 rechecks the new index 2.
                                liveConferences = baseJson.getResult();

                                for (int i = 0; i < liveConferences.size(); i++) {
                                    updateConferenceStatus(liveConferences.get(i));
                                    if (liveConferences.get(i).getMeetingId() == null)
                                        liveConferences.remove(i--);
                                }
                            }

                            if (type == 2) {
                                // Same recompute-and-drop pass as for the live list, applied to
                                // the scheduled list.
                                scheduledConferences = baseJson.getResult();

                                for (int i = 0; i < scheduledConferences.size(); i++) {
                                    updateConferenceStatus(scheduledConferences.get(i));
                                    if (scheduledConferences.get(i).getMeetingId() == null)
                                        scheduledConferences.remove(i--);
                                }
                            }

                            // Posts a video_plan refresh under the "recyclerviewactivity" tag with
                            // no list attached.
                            android.os.Message message = new android.os.Message();
                            RecyclerViewEventBus eventBus = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.video_plan, null);
                            message.obj = eventBus;
                            EventBus.getDefault().post(message, "recyclerviewactivity");
                        } else
                            ToastUtils.showShort(baseJson.getDesc());
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // Defers to ErrorHandleSubscriber, which was built with appComponent's
                        // rxErrorHandler.
                        super.onError(t);
                    }
                });
    }

    /**
     * 用于更新会议的状态：即时会议为已开始，预约会议按状态和开始时间设为预约、已开始或延迟，并标记当前用户是否为主持人
     */
    public void updateConferenceStatus(VideoConference conference) {

        // A conference without a start time keeps its existing status and host flag.
        if (conference.getStartTime() == null) {
            return;
        }

        // Start times must match "yyyy-MM-dd HH:mm". A parse failure leaves startTimeDate null, so
        // a not-yet-started scheduled conference then stays at status 2 instead of turning to 1.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date startTimeDate = null;

        try {
            startTimeDate = simpleDateFormat.parse(conference.getStartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //即时
        if (conference.getType() == 1) {
            // Type 1 (instant) conferences are always status 0, started.
            conference.setStatus(0);
        } else if (conference.getType() == 2) {
            // For scheduled (type 2) conferences, state 0 gives status 2, or 1 once the start time
            // has passed; for example, a start one minute ago gives 1. State 1 gives 0. Any other
            // state leaves the status as it was.
            switch (conference.getState()) {
                case 0:
                    conference.setStatus(2);
                    if (startTimeDate != null && startTimeDate.getTime() < System.currentTimeMillis()) {
                        conference.setStatus(1);
                    }
                    break;
                case 1:
                    conference.setStatus(0);
                    break;
            }
        }
        // Compares with intValue, so a null uid or terminalId throws NullPointerException.
        if (DataManager.getInstance().getCommonData().getTerminal().getUid().intValue() == conference.getTerminalId().intValue()) {
            conference.setHost(true);
        } else {
            conference.setHost(false);
        }
    }

    /**
     * Returns the live list itself rather than a copy, so callers see later edits and replacements
     * only through a fresh call.
     */
    public List<VideoConference> getLiveConferences() {
        return liveConferences;
    }

    public List<VideoConference> getScheduledConferences() {
        return scheduledConferences;
    }

    /**
     * 按状态把会议添加到进行中或预约中的列表
     */
    public void addConference(VideoConference conference) {
        // Status 0 goes to the live list; any other status, including 1 and 2, goes to the
        // scheduled list.
        if (conference.getStatus() == 0) {
            insertConference(conference, liveConferences);
        } else {
            insertConference(conference, scheduledConferences);
        }
    }

    /**
     * 从两个列表中移除同一会议后加入指定列表，并发送刷新和提醒事件
     */
    public void insertConference(VideoConference conference, List<VideoConference> theList) {
        // Drops entries whose meetingId equals the incoming one from both lists, so a conference
        // moving from scheduled to live is taken out of its old list first.
        for (int i = 0; i < liveConferences.size(); i++) {
            if(liveConferences.get(i).getMeetingId().equals(conference.getMeetingId())){
                liveConferences.remove(i);
            }
        }

        for (int i = 0; i < scheduledConferences.size(); i++) {
            if(scheduledConferences.get(i).getMeetingId().equals(conference.getMeetingId())){
                scheduledConferences.remove(i);
            }
        }



        theList.add(conference);
        if (theList != null) {
            //用于更新可用的列表，刷新页面
            android.os.Message message = new android.os.Message();
            // The refresh event carries the list that just received the conference.
            RecyclerViewEventBus eventBusEntity = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.video_plan, theList);
            message.obj = eventBusEntity;
            EventBus.getDefault().post(message, "recyclerviewactivity");

            // For conferences the current user does not host, a conference that has not started
            // posts a "video_alert" reminder, and a started one posts "call_video_activity". Hosts
            // get only the refresh event.
            if (!conference.isHost() && conference.getStatus() != 0) {
                EventBus.getDefault().post(conference, "video_alert");

                Timber.d("您预约的会议", new Object[0]);
            }

            if(!conference.isHost() && conference.getStatus() == 0){
                EventBus.getDefault().post(conference,"call_video_activity");
            }


        }
    }

    /**
     * 从会议列表中删除会议
     */
    public void removeConference(VideoConference conference) {
        // Each match in either list is removed and posts both a refresh carrying that list and a
        // "video_cancle_alert" with the conference; a conference in neither list posts nothing.
        for (int i = 0; i < liveConferences.size(); i++) {
            if (liveConferences.get(i).getMeetingId().equals(conference.getMeetingId())) {
                liveConferences.remove(i);
                android.os.Message message = new android.os.Message();
                RecyclerViewEventBus eventBusEntity = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.video_plan, liveConferences);
                message.obj = eventBusEntity;
                EventBus.getDefault().post(message, "recyclerviewactivity");
                EventBus.getDefault().post(conference, "video_cancle_alert");
            }
        }

        for (int i = 0; i < scheduledConferences.size(); i++) {
            if (scheduledConferences.get(i).getMeetingId().equals(conference.getMeetingId())) {
                scheduledConferences.remove(i);
                android.os.Message message = new android.os.Message();
                RecyclerViewEventBus eventBusEntity = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.video_plan, scheduledConferences);
                message.obj = eventBusEntity;
                EventBus.getDefault().post(message, "recyclerviewactivity");
                EventBus.getDefault().post(conference, "video_cancle_alert");
            }
        }
    }

    /**
     * currentConference is also a public field, so it can be read or set without these accessors.
     */
    public VideoConference getCurrentConference() {
        return currentConference;
    }

    public void setCurrentConference(VideoConference currentConference) {
        this.currentConference = currentConference;
    }
}
