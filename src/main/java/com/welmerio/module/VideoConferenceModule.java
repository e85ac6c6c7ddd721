/*
 * Conference support for the session. On start it listens for reminder alarms, hands the
 * terminal's phone and login password to the conference manager, and loads conference lists when
 * logged in. On stop it removes the listener, empties the live and scheduled lists, and posts an
 * event so list screens refresh.
 */
package com.welmerio.module;

import android.content.IntentFilter;
import android.os.Message;

import com.blankj.utilcode.util.Utils;
import com.welmerio.data.DataManager;
import com.welmerio.data.impl.LoginSession;
import com.welmerio.localDomain.RecyclerViewEventBus;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmReceiver;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmUtils;

import org.simple.eventbus.EventBus;

public class VideoConferenceModule extends BaseModule {
    // The reminder's action is implicit, which manifest receivers no longer get: listen while the module runs.
    private final AlarmReceiver alarmReceiver = new AlarmReceiver();

    @Override
    protected boolean onStart() {
        // Registers the same receiver object that onStop unregisters. Unregistering a receiver
        // that is not registered throws IllegalArgumentException, so each start must be paired
        // with one stop.
        Utils.getApp().registerReceiver(alarmReceiver, new IntentFilter(AlarmUtils.getAlarmAction(Utils.getApp())));
        // Credentials are passed only when both phone and password are non-null.
        if(DataManager.getInstance().getCommonData().getTerminal().getPhone() != null && DataManager.getInstance().getCommonData().getTerminal().getLoginPwd() != null){
            VideoConferenceManager.getInstance().shareText(Utils.getApp().getApplicationContext(),DataManager.getInstance().getCommonData().getTerminal().getPhone(),DataManager.getInstance().getCommonData().getTerminal().getLoginPwd());
        }
        // Lists 1 and 2 are fetched only when the session is logged in.
        if(LoginSession.getInstance().isLoggedIn()){
            VideoConferenceManager.getInstance().fetchConferenceList(1);
            VideoConferenceManager.getInstance().fetchConferenceList(2);
        }
        return true;
    }

    @Override
    protected boolean onStop() {
        Utils.getApp().unregisterReceiver(alarmReceiver);
        VideoConferenceManager.getInstance().getLiveConferences().clear();
        VideoConferenceManager.getInstance().getScheduledConferences().clear();
        // The data is null; the video_plan type alone tells subscribers to the
        // "recyclerviewactivity" tag that the conference lists changed.
        Message msg = new Message();
        msg.obj = new RecyclerViewEventBus(RecyclerViewEventBus.EventType.video_plan, null);
        EventBus.getDefault().post(msg,"recyclerviewactivity");
        return true;
    }
}
