package com.draleto.shihua.mvp.f_call.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welmerio.phone.CallListItem;
import com.welmerio.phone.SipManager;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.receiver.SHPhoneStateReceiver;
import com.draleto.shihua.service.CallForegroundService;

import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.simple.eventbus.Subscriber;

/**
 * The SIP call screen. An outgoing call is placed through SipManager.makeCall when the screen
 * opens; an incoming one waits for answer or refuse. The screen follows the call's state
 * ("sip_on_call_status") and closes when the call ends or the caller cancels ("Push"). While it is
 * open CallForegroundService keeps the app in the foreground and SHPhoneStateReceiver holds the
 * call when a GSM call rings.
 */
public class CallActivity extends SHBaseActivity {

    private static final String EXTRA_OUTGOING = "outgoing";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_NUMBER = "number";

    private TextView tvName;
    private TextView tvNumber;
    private TextView tvState;
    private View btnAnswer;
    private boolean outgoing;

    /**
     * NEW_TASK is set because SipManager starts this screen from the application context.
     */
    public static void startCall(Context context, boolean outgoing, CallListItem session) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_OUTGOING, outgoing);
        if (session != null) {
            // The item's remoteUri field carries the name shown for the peer, contactId its number.
            String name = TextUtils.isEmpty(session.getRemoteUri()) ? session.getContactId() : session.getRemoteUri();
            intent.putExtra(EXTRA_NAME, name);
            intent.putExtra(EXTRA_NUMBER, TextUtils.isEmpty(session.getNote()) ? session.getContactId() : session.getNote());
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_call;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvName = findViewById(R.id.tv_name);
        tvNumber = findViewById(R.id.tv_number);
        tvState = findViewById(R.id.tv_hint);
        btnAnswer = findViewById(R.id.btn_answer);
        outgoing = getIntent().getBooleanExtra(EXTRA_OUTGOING, false);
        tvName.setText(getIntent().getStringExtra(EXTRA_NAME));
        tvNumber.setText(getIntent().getStringExtra(EXTRA_NUMBER));

        btnAnswer.setVisibility(outgoing ? View.GONE : View.VISIBLE);
        btnAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SipManager.getInstance().answerCall();
                btnAnswer.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.btn_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SipManager.getInstance().hangUp();
                finish();
            }
        });

        findViewById(R.id.btn_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                SipManager.getInstance().setMuted(v.isSelected());
            }
        });
        findViewById(R.id.btn_hold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SipManager.getInstance().setHold(!v.isSelected())) {
                    v.setSelected(!v.isSelected());
                }
            }
        });
        findViewById(R.id.btn_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                SipManager.getInstance().setSpeakerOn(v.isSelected());
            }
        });
        startService(new Intent(this, CallForegroundService.class));
        SHPhoneStateReceiver.register(this);

        if (outgoing) {
            tvState.setText("正在呼叫...");
            if (savedInstanceState == null && !SipManager.getInstance().makeCall()) {
                showMessage("呼叫失败");
                finish();
            }
        } else {
            tvState.setText("来电");
        }
    }

    @Override
    protected void onDestroy() {
        SHPhoneStateReceiver.unregister(this);
        stopService(new Intent(this, CallForegroundService.class));
        super.onDestroy();
    }

    @Override
    public void onBack() {
        // Back does not leave a running call; hang up first.
    }

    @Subscriber(tag = "sip_on_call_status")
    private void onCallStatus(CallInfo info) {
        if (info == null) {
            return;
        }
        pjsip_inv_state state = info.getState();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            tvState.setText("通话中");
            btnAnswer.setVisibility(View.GONE);
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            finish();
        }
    }

    @Subscriber(tag = "Push")
    private void onPush(String type) {
        // push_cancel: the caller gave up; push_refuse: the callee refused.
        SipManager.getInstance().hangUp();
        finish();
    }
}
