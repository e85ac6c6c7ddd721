package com.draleto.shihua.mvp.f_conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.DefaultShareHandler;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.ClockAlarmActivity;
import com.draleto.shihua.mvp.f_conference.ui.CreateVideoConfActivity;
import com.draleto.shihua.mvp.f_conference.ui.VideoConfCallInActivity;
import com.draleto.shihua.testing.AppFixture;
import com.welmerio.domain.VideoConference;
import com.welmerio.module.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest {

    private AppFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = AppFixture.start();
    }

    @After
    public void tearDown() {
        fixture.stop();
    }

    /** A (another device) plans a conference with B (this app); B lists it, sees it delayed, then cancelled. */
    @Test
    public void memberSeesPlanDelayAndCancel() throws Exception {
        fixture.login("13800000092", "secret92");
        AppFixture.waitUntil(() -> ModuleManager.getInstance().getModule(ModuleManager.Type.video_confefrence) != null, 5000);
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000));
        String created = post("createVideoConference", "param.videoConference.terminalId", "10091",
                "param.videoConference.zcode", "0", "param.videoConference.topic", "Weekly",
                "param.videoConference.duration", "3600", "param.videoConference.type", "2",
                "param.videoConference.startTime", start, "param.videoConference.member", "[\"10091\",\"10092\"]");
        String meetingId = fixture.backend.state().conferences.get(0).meetingId;
        assertTrue(created, created.contains(meetingId));
        List<VideoConference> planned = VideoConferenceManager.getInstance().getScheduledConferences();
        AppFixture.waitUntil(() -> planned.size() == 1, 10000);
        assertEquals(meetingId, planned.get(0).getMeetingId());
        assertEquals(start, planned.get(0).getStartTime());
        // The server lists it for both.
        assertTrue(post("listVideoConferenceExt", "param.refId", "10091", "param.commonInt", "2").contains(meetingId));
        assertTrue(post("listVideoConferenceExt", "param.refId", "10092", "param.commonInt", "2").contains(meetingId));

        post("delayVideoConference", "param.commonStr", meetingId);
        AppFixture.waitUntil(() -> VideoConferenceManager.getInstance().getScheduledConferences().size() == 1
                && VideoConferenceManager.getInstance().getScheduledConferences().get(0).getStatus() == 1, 10000);
        String delayed = VideoConferenceManager.getInstance().getScheduledConferences().get(0).getStartTime();
        assertTrue(delayed + " after " + start, delayed.compareTo(start) > 0);

        post("cancelVideoConference", "param.commonStr", meetingId);
        AppFixture.waitUntil(() -> VideoConferenceManager.getInstance().getScheduledConferences().isEmpty(), 10000);
        assertTrue(post("listVideoConferenceExt", "param.refId", "10092", "param.commonInt", "2").contains("\"result\":[]"));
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
        Intent call = AppFixture.waitForStarted(main, VideoConfCallInActivity.class, 10000);
        assertEquals(meetingId, call.getStringExtra("meet_id"));
        assertEquals(meetingId, VideoConferenceManager.getInstance().getLiveConferences().get(0).getMeetingId());
        VideoConfCallInActivity callIn = Robolectric.buildActivity(VideoConfCallInActivity.class, call).setup().get();
        callIn.findViewById(R.id.btn_answer).performClick();
        Field handler = VideoConferenceManager.class.getDeclaredField("shareHandler");
        handler.setAccessible(true);
        assertEquals(meetingId, ((DefaultShareHandler) handler.get(VideoConferenceManager.getInstance())).joinedMeetingId);
    }

    /** A plans a conference on the create screen; at its start the reminder alarm opens ClockAlarmActivity. */
    @Test
    public void createdConferenceReminderOpensAlarmScreen() throws Exception {
        fixture.login("13800000091", "secret91");
        AppFixture.waitUntil(() -> ModuleManager.getInstance().getModule(ModuleManager.Type.video_confefrence) != null, 5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateVideoConfActivity.class).putExtra("from", 2);
        CreateVideoConfActivity create = Robolectric.buildActivity(CreateVideoConfActivity.class, intent).setup().get();
        ((EditText) create.findViewById(R.id.et_conf_name)).setText("Planning");
        create.findViewById(R.id.tv_conf_order).performClick();
        AppFixture.waitUntil(() -> !fixture.backend.state().conferences.isEmpty() && create.isFinishing(), 10000);
        assertEquals("Planning", fixture.backend.state().conferences.get(0).topic);
        assertEquals(1, VideoConferenceManager.getInstance().getScheduledConferences().size());

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        AppFixture.idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ClockAlarmActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("msg").contains("Planning"));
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
