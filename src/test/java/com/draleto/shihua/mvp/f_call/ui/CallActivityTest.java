package com.draleto.shihua.mvp.f_call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draleto.shihua.R;
import com.draleto.shihua.db.DbService;
import com.draleto.shihua.db.bean.CallRecord;
import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;
import com.draleto.shihua.mvp.f_im.ui.ChatActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;
import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewExtActivity;
import com.draleto.shihua.service.CallForegroundService;
import com.draleto.shihua.testing.AppFixture;
import com.draleto.shihua.utils.AppAudioManager;
import com.welmerio.data.DataManager;
import com.welmerio.domain.Box;
import com.welmerio.phone.SipManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;
import org.pjsip.pjsua2.pjsua2;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SIP calls against a far end played by another account on the pjsua2 stand-in (Bob, 13800000002),
 * registered on the same box address the app's account registers on.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private static final String BOB = "13800000002";

    private AppFixture fixture;
    private MainActivity main;
    private FarEnd bob, bobsApp;
    private String boxAddr;

    /** Bob's phone: rings (180) on every incoming call and records the states its calls go through. */
    static class FarEnd extends Account {
        final List<pjsip_inv_state> states = new ArrayList<>();
        Call call;

        @Override
        public void onIncomingCall(OnIncomingCallParam prm) {
            call = track(prm.getCallId());
            call.answer(status(pjsip_status_code.PJSIP_SC_RINGING));
        }

        Call track(int callId) {
            return new Call(this, callId) {
                @Override
                public void onCallState(OnCallStateParam prm) {
                    states.add(getInfo().getState());
                }
            };
        }
    }

    static CallOpParam status(pjsip_status_code code) {
        CallOpParam prm = new CallOpParam();
        prm.setStatusCode(code);
        return prm;
    }

    @Before
    public void setUp() throws Exception {
        // AppAudioManager keeps the first test's application: rebind it.
        clear(AppAudioManager.class, "instance");
        fixture = AppFixture.start();
        XMPPTCPConnection alice = fixture.xmpp("10001", "secret1"), bobsIm = fixture.xmpp("10002", "secret2");
        fixture.befriend(alice, bobsIm);
        alice.disconnect();
        bobsIm.disconnect();
        main = fixture.login("13800000001", "secret1");
        Box box = DataManager.getInstance().getEnterpriseData().getBox(1);
        AppFixture.waitUntil(() -> "Registration successful".equals(SipManager.getInstance().getRegStatus(box)), 15000);
        String[] hostPort = box.getListenAddr().split(":");
        boxAddr = hostPort[0] + ":" + (Integer.parseInt(hostPort[1]) + 1);
        bob = farEnd(BOB);
    }

    /** A phone registered on box 1's address as the user. */
    private FarEnd farEnd(String user) {
        FarEnd end = new FarEnd();
        AccountConfig config = new AccountConfig();
        config.setIdUri("sip:" + user + "@shihuabox1");
        config.getRegConfig().setRegistrarUri("sip:" + boxAddr + ";transport=tls");
        end.create(config);
        AppFixture.idle();
        return end;
    }

    private static void clear(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    @After
    public void tearDown() {
        for (FarEnd end : new FarEnd[]{bob, bobsApp}) {
            if (end != null) {
                end.delete();
            }
        }
        fixture.stop();
    }

    @Test
    public void dialledNumberRingsBobWhoAnswersAndHangingUpLeavesTheRecordWhoseDetailsCallAndMessageHim() {
        for (char digit : BOB.toCharArray()) {
            main.findViewById(main.getResources().getIdentifier("call_keyboard_num" + digit, "id", main.getPackageName())).performClick();
            AppFixture.idle();
        }
        main.findViewById(R.id.iv_dial_call).performClick();
        CallActivity call = startedCallScreen();
        AppFixture.idle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, bob.states.get(0));
        assertEquals(CallForegroundService.class.getName(),
                shadowOf(call).getNextStartedService().getComponent().getClassName());

        bob.call.answer(status(pjsip_status_code.PJSIP_SC_OK));
        AppFixture.idle();
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(call.findViewById(R.id.btn_hold).performClick());
        AppFixture.idle();

        call.findViewById(R.id.btn_refuse).performClick();
        AppFixture.idle();
        assertTrue(call.isFinishing());
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, bob.states.get(bob.states.size() - 1));
        List<CallRecord> records = DbService.getCallRecords();
        assertEquals(1, records.size());
        assertEquals(BOB, records.get(0).getNumber());
        assertTrue(records.get(0).getIsCallOut() && records.get(0).getIsConnected());
        RecyclerView log = main.findViewById(R.id.rv_call_record);
        AppFixture.waitUntil(() -> log.getAdapter().getItemCount() == 1, 5000);

        // The record's details icon: Bob's phone and 95 number; 呼叫 rings him again, 发消息 opens his chat.
        log.getChildAt(0).findViewById(R.id.tv_time).performClick();
        RecyclerViewExtActivity details = AppFixture.follow(main, RecyclerViewExtActivity.class);
        View rows = details.findViewById(R.id.rv_frag_me);
        AppFixture.waitUntil(() -> AppFixture.findText(rows, BOB) != null && AppFixture.findText(rows, "9510002") != null, 10000);
        AppFixture.tapText(rows, "呼叫");
        CallActivity again = startedCallScreen();
        AppFixture.idle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, bob.states.get(bob.states.size() - 1));
        again.findViewById(R.id.btn_refuse).performClick();
        AppFixture.idle();
        AppFixture.tapText(rows, "发消息");
        assertEquals("10002", AppFixture.follow(details, ChatActivity.class).getIntent().getStringExtra("tid"));
    }

    /** Bob, a friend who never set an icon, is called from the contacts tab; hanging up ends the call and keeps its record. */
    @Test
    public void friendCalledFromTheContactsTabIsHungUpAndTheCallLogged() {
        bobsApp = farEnd("10002");
        RecyclerView contacts = AppFixture.contactsTab(main);
        AppFixture.waitUntil(() -> AppFixture.findText(contacts, "Bob") != null, 10000);
        AppFixture.tapText(contacts, "Bob");
        AppFixture.follow(main, UserDetailActivity.class).findViewById(R.id.tv_call).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Turned while it rings out, the screen still shows the outgoing call.
        CallActivity call = Robolectric.buildActivity(CallActivity.class, next).setup().recreate().get();
        AppFixture.idle();
        assertEquals("正在呼叫...", ((TextView) call.findViewById(R.id.tv_hint)).getText().toString());
        bobsApp.call.answer(status(pjsip_status_code.PJSIP_SC_OK));
        AppFixture.idle();
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_hint)).getText().toString());
        call.findViewById(R.id.btn_refuse).performClick();
        AppFixture.idle();
        assertTrue(call.isFinishing());
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, bobsApp.states.get(bobsApp.states.size() - 1));
        assertEquals("10002", DbService.getCallRecords().get(0).getNumber());
    }

    @Test
    public void bobsCallRingsOpensTheCallScreenAndConnectsWhenAnswered() {
        Call out = bobCalls();
        CallActivity call = startedCallScreen();
        AppFixture.idle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, out.getInfo().getState());

        call.findViewById(R.id.btn_answer).performClick();
        AppFixture.idle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, out.getInfo().getState());
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_hint)).getText().toString());

        out.hangup(new CallOpParam());
        AppFixture.idle();
        assertTrue(call.isFinishing());
        assertTrue(DbService.getCallRecords().get(0).getIsConnected());
    }

    @Test
    public void duringAGsmCallBobsCallIsAnsweredBusyAndLoggedAsMissed() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setMode(AudioManager.MODE_IN_CALL);
        bobCalls();
        AppFixture.idle();
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, bob.states.get(bob.states.size() - 1));
        assertFalse(bob.states.contains(pjsip_inv_state.PJSIP_INV_STATE_EARLY));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(DbService.getCallRecords().get(0).getIsConnected());
    }

    /** Bob dials the logged-in user on box 1. */
    private Call bobCalls() {
        Call out = bob.track(pjsua2.INVALID_ID);
        Integer me = DataManager.getInstance().getCommonData().getTerminal().getUid();
        out.makeCall("sip:" + me + "@" + boxAddr + ";transport=tls;box_uid=1", new CallOpParam(true));
        AppFixture.idle();
        return out;
    }

    private CallActivity startedCallScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CallActivity.class, next).setup().get();
    }
}
