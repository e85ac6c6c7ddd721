package com.draleto.shihua.mvp.f_conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.DefaultShareHandler;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.ClockAlarmActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.mvp.f_common.ui.recyclerview.domain.RecyclerViewExtDomain;
import com.draleto.shihua.mvp.f_conference.ui.ConferenceInviteUserActivity;
import com.draleto.shihua.mvp.f_conference.ui.ConferenceSelectUserActivity;
import com.draleto.shihua.mvp.f_conference.ui.CreateVideoConfActivity;
import com.draleto.shihua.mvp.f_conference.ui.VideoConfCallInActivity;
import com.draleto.shihua.mvp.f_workbench.data.EnterpriseRepository;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.domain.VideoConference;
import com.welmerio.module.ModuleManager;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.ConferenceHandlers;
import backend.State;
import backend.WorkbenchHandlers;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    private AppFixture fixture;
    private final List<XMPPTCPConnection> sessions = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        sessions.forEach(XMPPTCPConnection::disconnect);
        fixture.stop();
    }

    /** A (another device) plans a conference with B (this app); B lists it, sees it delayed, then cancelled. */
    @Test
    public void memberSeesPlanDelayAndCancel() throws Exception {
        fixture.login("13800000092", "secret92");
        AppFixture.waitUntil(() -> ModuleManager.getInstance().getModule(ModuleManager.Type.video_confefrence) != null, 5000);
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000));
        post("createVideoConference", "param.videoConference.terminalId", "10091",
                "param.videoConference.zcode", "0", "param.videoConference.topic", "Weekly",
                "param.videoConference.duration", "3600", "param.videoConference.type", "2",
                "param.videoConference.startTime", start, "param.videoConference.member", "[\"10091\",\"10092\"]");
        String meetingId = fixture.backend.state().conferences.get(0).meetingId;
        List<VideoConference> planned = VideoConferenceManager.getInstance().getScheduledConferences();
        AppFixture.waitUntil(() -> planned.size() == 1, 10000);
        assertEquals(meetingId, planned.get(0).getMeetingId());
        assertEquals(start, planned.get(0).getStartTime());

        post("delayVideoConference", "param.commonStr", meetingId);
        AppFixture.waitUntil(() -> VideoConferenceManager.getInstance().getScheduledConferences().size() == 1
                && VideoConferenceManager.getInstance().getScheduledConferences().get(0).getStatus() == 1, 10000);
        String delayed = VideoConferenceManager.getInstance().getScheduledConferences().get(0).getStartTime();
        assertTrue(delayed + " after " + start, delayed.compareTo(start) > 0);

        post("cancelVideoConference", "param.commonStr", meetingId);
        AppFixture.waitUntil(() -> VideoConferenceManager.getInstance().getScheduledConferences().isEmpty(), 10000);
    }

    /** A starts a conference with B at once: B is called into it and answering joins it. */
    @Test
    public void memberIsCalledIntoLiveConference() throws Exception {
        MainActivity main = fixture.login("13800000092", "secret92");
        AppFixture.waitUntil(() -> ModuleManager.getInstance().getModule(ModuleManager.Type.video_confefrence) != null, 5000);
        post("createVideoConference", "param.videoConference.terminalId", "10091",
                "param.videoConference.zcode", "0", "param.videoConference.topic", "Now",
                "param.videoConference.duration", "7200", "param.videoConference.type", "1",
                "param.videoConference.startTime", "2030-01-01 10:00:00", "param.videoConference.member", "[\"10091\",\"10092\"]");
        String meetingId = fixture.backend.state().conferences.get(0).meetingId;
        VideoConfCallInActivity callIn = AppFixture.follow(main, VideoConfCallInActivity.class);
        assertEquals(meetingId, callIn.getIntent().getStringExtra("meet_id"));
        assertEquals(meetingId, VideoConferenceManager.getInstance().getLiveConferences().get(0).getMeetingId());
        callIn.findViewById(R.id.btn_answer).performClick();
        Field handler = VideoConferenceManager.class.getDeclaredField("shareHandler");
        handler.setAccessible(true);
        assertEquals(meetingId, ((DefaultShareHandler) handler.get(VideoConferenceManager.getInstance())).joinedMeetingId);
    }

    /**
     * Gina plans a conference from the workbench with two of her team chosen on the screen: both learn it over
     * XMPP, and so its delay from the reminder screen. A conference row can't be drawn (ConferenceAdapter's
     * status colours and date formats are emptied strings of the first commit): the list can't come back to the
     * front, and the detail screen behind the row, the one that offers the cancel, can't be reached.
     */
    @Test
    public void plannedWithTwoChosenMembersWhoLearnItAndItsDelay() throws Exception {
        seedTeam(10091, 10092, 10002);
        List<String> told = listen("10092", "secret92", "10002", "secret2");
        MainActivity main = loginGina();
        AppFixture.tapText(main.findViewById(R.id.tl_main), "工作台");
        AppFixture.tapText(main.getWindow().getDecorView(), "视频会议");
        ActivityController<RecyclerViewExtActivity> list = Robolectric.buildActivity(RecyclerViewExtActivity.class,
                AppFixture.waitForStarted(main, RecyclerViewExtActivity.class, 10000)).setup();
        AppFixture.tapRow(list.get().findViewById(R.id.rv_frag_me), 3);
        CreateVideoConfActivity create = AppFixture.follow(list.get(), CreateVideoConfActivity.class);
        // Covered by the create screen, the list stops and its window with it (Robolectric keeps windows of stopped screens).
        list.pause().stop();
        WindowManagerGlobal.getInstance().setStoppedState(list.get().getActivityToken(), true);
        ((EditText) create.findViewById(R.id.et_conf_name)).setText("Planning");
        AppFixture.tapText(create.findViewById(R.id.rv_conf_peoples), "增加");
        ConferenceSelectUserActivity select = AppFixture.follow(create, ConferenceSelectUserActivity.class);
        AppFixture.pickContacts(select, "Hank", "Bob");
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, shadowOf(select).getResultCode(), null);
        assertEquals("3/10", ((TextView) create.findViewById(R.id.tv_conf_people_num)).getText().toString());
        create.findViewById(R.id.tv_conf_order).performClick();
        AppFixture.waitUntil(() -> !fixture.backend.state().conferences.isEmpty() && create.isFinishing(), 10000);
        ConferenceHandlers.Conference conf = fixture.backend.state().conferences.get(0);
        assertEquals("Planning", conf.topic);
        // The default duration is one hour, whatever the device's time zone.
        assertEquals(Integer.valueOf(3600), conf.duration);
        assertEquals(new HashSet<>(Arrays.asList("10091", "10092", "10002")),
                new HashSet<>(JSON.parseArray(conf.member, String.class)));
        AppFixture.waitUntil(() -> told.stream().filter(m -> m.contains("CT_VideoConferencePlan") && m.contains(conf.meetingId)).count() == 2, 10000);
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) list.get().findViewById(R.id.rv_frag_me)).getAdapter()).getData().stream()
                .anyMatch(row -> ((RecyclerViewExtDomain) row).getData() instanceof VideoConference));

        // At its start the reminder opens the alarm screen, whose 延迟 moves the start on the server.
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(ringtone -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        ClockAlarmActivity alarm = AppFixture.follow(main, ClockAlarmActivity.class);
        String start = conf.startTime;
        AppFixture.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "延迟");
        AppFixture.waitUntil(() -> alarm.isFinishing() && !start.equals(conf.startTime), 10000);
        AppFixture.waitUntil(() -> told.stream().filter(m -> m.contains("CT_VideoConferenceDelay")).count() == 2, 10000);
    }

    /** The invite screen, started with a meeting id, adds a third member, who learns it over XMPP. */
    @Test
    public void inviteScreenAddsAThirdMember() throws Exception {
        seedTeam(10091, 10092, 10002);
        List<String> told = listen("10002", "secret2");
        loginGina();
        post("createVideoConference", "param.videoConference.terminalId", "10091", "param.videoConference.topic", "Weekly",
                "param.videoConference.type", "2", "param.videoConference.startTime", "2030-01-01 10:00:00",
                "param.videoConference.member", "[\"10091\",\"10092\"]");
        ConferenceHandlers.Conference conf = fixture.backend.state().conferences.get(0);
        ConferenceInviteUserActivity invite = Robolectric.buildActivity(ConferenceInviteUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConferenceInviteUserActivity.class)
                        .putExtra("extra_meeting_id", conf.meetingId)).setup().get();
        AppFixture.pickContacts(invite, "Bob");
        AppFixture.waitUntil(() -> invite.isFinishing() && conf.member.contains("10002"), 10000);
        assertEquals(3, JSON.parseArray(conf.member).size());
        AppFixture.waitUntil(() -> told.stream().anyMatch(m -> m.contains("CT_VideoConferencePlan") && m.contains(conf.meetingId)), 10000);
    }

    private MainActivity loginGina() {
        MainActivity main = fixture.login("13800000091", "secret91");
        AppFixture.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("main_tab_workstation") != null
                && EnterpriseRepository.getInstance().getCurrentEmployees().size() == 3, 15000);
        return main;
    }

    /** Gina's team (uid 9) on the server, with the accounts as its staff. */
    private void seedTeam(int... uids) {
        State.Enterprise team = new State.Enterprise();
        team.uid = 9;
        team.name = "Gina Works";
        team.createTerminal = uids[0];
        for (int uid : uids) {
            team.members.add(uid);
            WorkbenchHandlers.Employee card = new WorkbenchHandlers.Employee();
            card.terminalId = uid;
            card.enterpriseId = team.uid;
            card.name = fixture.backend.state().accountByUid(String.valueOf(uid)).nick;
            fixture.backend.state().teams.employees.add(card);
        }
        fixture.backend.state().enterprises.add(team);
    }

    /** Signs the accounts (tid, password, ...) in to ejabberd; the list gets "tid body" of each message they receive. */
    private List<String> listen(String... accounts) throws Exception {
        List<String> told = new CopyOnWriteArrayList<>();
        for (int i = 0; i < accounts.length; i += 2) {
            XMPPTCPConnection member = fixture.xmpp(accounts[i], accounts[i + 1]);
            sessions.add(member);
            member.addSyncStanzaListener(m -> told.add(member.getUser().getLocalpart() + " " + ((Message) m).getBody()),
                    StanzaTypeFilter.MESSAGE);
        }
        return told;
    }

    private String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + fixture.backend.address() + "/" + path).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
