/*
 * Shows an incoming video conference call over the lock screen and lets the user answer or refuse
 * it. The caller's name, photo and meeting id come from the launching intent. initData reads the
 * extras, loads the avatar, creates the ringtone player and registers this activity for proximity
 * sensor events; onSensorChanged then acquires or releases the wake lock built there. Either
 * button stops the ringtone and finishes the activity, and answering first hands the meeting id to
 * VideoConferenceManager. onDestroy stops the ringtone again and releases the wake lock if it is
 * still held.
 */
package com.draleto.shihua.mvp.f_conference.ui;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.ArmsUtils;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.ui.base.BaseSonserActivity;
import com.draleto.shihua.utils.RingtonePlayer;

public class VideoConfCallInActivity extends BaseSonserActivity implements BaseSonserActivity.OnSensorListener {

    @BindView(R.id.aiv_head)
    ImageView mAivHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_video_id)
    TextView mTvVideoId;
    @BindView(R.id.v_mideles)
    View mVMideles;
    @BindView(R.id.btn_answer)
    Button mBtnAnswer;
    @BindView(R.id.btn_refuse)
    Button mBtnRefuse;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    /**
     * Both stay null until initData runs; onDestroy tolerates a null lock, while onSensorChanged
     * expects it to be set.
     */
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    RingtonePlayer ringtone;
    String photoUrl;
    String meetId;
    String userName;
    /**
     * Boxed, but initData always assigns it from the intent, using false when the extra is absent.
     */
    Boolean canSendRefuseMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window flags let the call screen appear over the keyguard and switch the display
        // on for an incoming call.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_video_conf_call_in;
    }

    private ImageLoader imageLoader;
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra leaves its field null; a null meetId is caught later by the empty check
        // in startCall.
        photoUrl = intent.getStringExtra("photo_url");
        meetId = intent.getStringExtra("meet_id");
        userName = intent.getStringExtra("name");
        canSendRefuseMsg = intent.getBooleanExtra("can_send_refuse_msg", false);
        mTvVideoId.setText(meetId);
        mTvName.setText(userName);
        // The loader is fetched once from the app component and reused if initData runs again.
        if(imageLoader ==null){
            imageLoader = ArmsUtils.obtainAppComponentFromContext(this).imageLoader();
        }
        // Corners are rounded by 5, and ic_head is shown when the image fails to load.
        imageLoader.loadImage(this,ImageConfigImpl.builder().url(photoUrl)
                .imageView(mAivHead).transformation(new RoundedCorners(5))
                .errorPic(R.drawable.ic_head).build());
        ringtone = new RingtonePlayer(this,true,false);

        // The activity is its own sensor listener, so proximity readings arrive in onSensorChanged
        // below.
        registerSensor(this, Sensor.TYPE_PROXIMITY);
        setOnSensorListener(this);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The lock is only created here; onSensorChanged decides when to acquire it.
        wakeLock = powerManager.newWakeLock(32, "MyPower");
    }

    @Override
    public void setupComponent(AppComponent appComponent) {

    }

    @OnClick({R.id.btn_answer, R.id.btn_refuse})
    public void onViewClicked(View view) {
        // Stopping the ringtone before the switch covers both buttons, so neither path leaves it
        // playing after finish.
        ringtone.stop();
        switch (view.getId()) {
            case R.id.btn_answer:
                startCall();
                finish();
                break;
            case R.id.btn_refuse:
                if (canSendRefuseMsg) {

                }
                finish();
                break;
        }
    }

    /**
     * Needs a non-empty meetId. With a null or empty id, the message shows the raw value (for
     * example "null") and no call starts. In both cases onViewClicked finishes the activity
     * afterwards.
     */
    private void startCall() {
        if (!TextUtils.isEmpty(meetId)) {
            VideoConferenceManager.getInstance().shareFromContext(this, meetId);
        } else {
            showMessage("会议号错误：" + meetId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ringtone.stop();
        // Release happens only when the lock is held, because wakeLock is null if initData never
        // ran, and releasing an unheld reference-counted lock throws.
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] its = sensorEvent.values;
        // Only proximity events that carry values are handled; values[0] is the distance reading
        // compared below.
        if (its != null && sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            // A reading of exactly 0.0 or 5.0 acquires the lock when it is not held. When it is
            // already held, each branch returns early, so the reference-counted lock is not
            // acquired twice.
            if (its[0] == 0.0) {// 贴近手机
                if (wakeLock.isHeld()) {
                    return;
                } else {
                    wakeLock.acquire(); // 申请设备电源锁
                }
            }
            if (its[0] == 5.0)
            { // 贴远手机
                if (wakeLock.isHeld()) {
                    return;
                } else {
                    wakeLock.acquire(); // 申请设备电源锁
                }
            }
            else
            {
                if (wakeLock.isHeld()) {
                    return;
                } else {
                    wakeLock.setReferenceCounted(false);
                    wakeLock.release();
                }
            }
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor,int accuracy) {

    }

}
