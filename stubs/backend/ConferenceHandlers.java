// Stand-in for the app's back end: the video conference endpoints (ShihuaApi/CommonApi/ConferenceService).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Conferences kept in State.conferences. Each change is told to the members (not the host) over
 * XMPP as a control message on thread ctrl_groupchat, type headline (not a chat), that the app's
 * VideoConferenceManager.handleVideoMessage reads: {type: MT_Control, controlType: CT_VideoConference*,
 * ctlParams: [meetingId, type, startTime, topic, duration, member], from, icon, nick}.
 */
public class ConferenceHandlers {

    /** Minutes a delay moves the start by. */
    static final int DELAY_MINUTES = 10;

    /** One conference; the fields the app's VideoConference reads. */
    public static class Conference {
        public int uid;
        public String meetingId;
        /** 1 instant, 2 scheduled. */
        public int type;
        public String startTime;
        public String topic;
        public int terminalId;
        public String icon;
        public String nick;
        public Integer duration;
        /** JSON array of the members' uids, as the app sent it. */
        public String member;
        /** 0 not started, 1 live; ended and cancelled ones are dropped from the state. */
        public int state;
    }

    static void register(Backend b) {
        b.on("createVideoConference", ConferenceHandlers::create);
        b.on("listVideoConferenceExt", ConferenceHandlers::list);
        b.on("delayVideoConference", ConferenceHandlers::delay);
        b.on("cancelVideoConference", ConferenceHandlers::cancel);
        b.on("appendVideoMember", ConferenceHandlers::appendMember);
    }

    static void create(Call c) throws Exception {
        State state = c.backend.state();
        State.Account host = state.accountByUid(c.param("videoConference.terminalId"));
        if (host == null) {
            c.error(-1, "用户不存在");
            return;
        }
        Conference conf = new Conference();
        conf.uid = state.conferences.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
        conf.meetingId = String.valueOf(100000000 + conf.uid);
        conf.type = c.intParam("videoConference.type", 1);
        conf.startTime = c.param("videoConference.startTime");
        conf.topic = c.param("videoConference.topic");
        conf.terminalId = host.uid;
        conf.icon = FileHandlers.iconUrl(c.backend, host);
        conf.nick = host.nick;
        conf.duration = c.intParam("videoConference.duration", 0);
        conf.member = c.param("videoConference.member");
        conf.state = conf.type == 1 ? 1 : 0;
        state.conferences.add(conf);
        c.ok(conf, "VideoConference");
        tell(c.backend, conf, conf.type == 1 ? "CT_VideoConferenceStart" : "CT_VideoConferencePlan", members(conf));
    }

    /** refId: the caller; commonInt: 1 live, 2 scheduled. Conferences the caller hosts or is in. */
    static void list(Call c) {
        String uid = c.param("refId");
        int type = c.intParam("commonInt", 1);
        List<Conference> result = new ArrayList<>();
        for (Conference conf : c.backend.state().conferences) {
            boolean mine = String.valueOf(conf.terminalId).equals(uid) || members(conf).contains(uid);
            if (mine && (type == 1 ? conf.state == 1 : conf.state == 0)) {
                result.add(conf);
            }
        }
        c.ok(result, "VideoConference");
    }

    /** commonStr: the meeting id. Moves the start later; answers the new start time. */
    static void delay(Call c) throws Exception {
        Conference conf = find(c.backend.state(), c.param("commonStr"));
        if (conf == null) {
            c.error(-1, "会议不存在");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = format.parse(conf.startTime.length() == 16 ? conf.startTime + ":00" : conf.startTime);
        conf.startTime = format.format(new Date(start.getTime() + DELAY_MINUTES * 60_000L));
        conf.state = 0;
        c.ok(conf.startTime);
        tell(c.backend, conf, "CT_VideoConferenceDelay", members(conf));
    }

    /** commonStr: the meeting id. Drops the conference. */
    static void cancel(Call c) throws Exception {
        Conference conf = find(c.backend.state(), c.param("commonStr"));
        if (conf == null) {
            c.error(-1, "会议不存在");
            return;
        }
        c.backend.state().conferences.remove(conf);
        c.ok(conf.meetingId);
        tell(c.backend, conf, "CT_VideoConferenceCancel", members(conf));
    }

    /** meeting_id, commonStr: JSON array of the members to add. Answers the member count. */
    static void appendMember(Call c) throws Exception {
        Conference conf = find(c.backend.state(), c.param("meeting_id"));
        if (conf == null) {
            c.error(-1, "会议不存在");
            return;
        }
        Set<String> all = members(conf);
        Set<String> added = new LinkedHashSet<>();
        for (var e : JsonParser.parseString(c.param("commonStr")).getAsJsonArray()) {
            if (all.add(e.getAsString())) {
                added.add(e.getAsString());
            }
        }
        JsonArray json = new JsonArray();
        all.forEach(json::add);
        conf.member = json.toString();
        c.ok(all.size());
        tell(c.backend, conf, conf.state == 1 ? "CT_VideoConferenceStart" : "CT_VideoConferencePlan", added);
    }

    static Conference find(State state, String meetingId) {
        for (Conference conf : state.conferences) {
            if (conf.meetingId.equals(meetingId)) {
                return conf;
            }
        }
        return null;
    }

    static Set<String> members(Conference conf) {
        Set<String> result = new LinkedHashSet<>();
        if (conf.member != null && conf.member.startsWith("[")) {
            JsonParser.parseString(conf.member).getAsJsonArray().forEach(e -> result.add(e.getAsString()));
        }
        return result;
    }

    /** Sends the control message to each member that has an account, except the host. */
    static void tell(Backend backend, Conference conf, String controlType, Set<String> to) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("type", "MT_Control");
        body.addProperty("controlType", controlType);
        JsonArray params = new JsonArray();
        params.add(conf.meetingId);
        params.add(String.valueOf(conf.type));
        params.add(conf.startTime);
        params.add(conf.topic);
        params.add(String.valueOf(conf.duration));
        params.add(conf.member);
        body.add("ctlParams", params);
        body.addProperty("from", String.valueOf(conf.terminalId));
        body.addProperty("icon", conf.icon);
        body.addProperty("nick", conf.nick);
        for (String tid : to) {
            if (!tid.equals(String.valueOf(conf.terminalId)) && backend.state().accountByUid(tid) != null) {
                backend.sendXmpp(tid, "headline", "ctrl_groupchat", body.toString());
            }
        }
    }
}
