/*
 * Shows a video-conference reminder. The conference arrives as JSON in the launching intent's
 * "msg" extra and an alert mode arrives in its "flag" extra. showAlarm starts looping sound,
 * repeating vibration or both, depending on the flag, and opens a dialog with the conference
 * topic. The delay button stops the alerts, cancels the scheduled alarm and asks the server to
 * delay the meeting; the activity then finishes on success or on error. The start button stops the
 * alerts, joins the meeting and finishes at once. player and vibrator are shared by showAlarm,
 * both button callbacks and onDestroy, which releases whatever is still active.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.welmerio.domain.VideoConference;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.conference.VideoConferenceManager;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.widget.AlarmUtils;
import com.draleto.shihua.mvp.f_common.ui.widget.MaterialDialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class ClockAlarmActivity extends Activity {
    /**
     * Resolved from the global application context during field initialisation, before onCreate;
     * delayMeeting uses it for the Retrofit service and the RxErrorHandler.
     */
    protected AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp().getApplicationContext());


    /**
     * Non-null only while sound is playing for flag 1 or 2; the callbacks and onDestroy set it
     * back to null after release so it is never released twice.
     */
    private MediaPlayer player;
    /**
     * Assigned only for flag 0 or 2 and never cleared, so onDestroy calls cancel on it again even
     * after a button has already done so.
     */
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_clock_alarm);
        Intent intent = getIntent();
        String message = intent.getStringExtra("msg");
        // A missing extra defaults to 0, which means vibration only. A value outside 0 to 2 starts
        // neither sound nor vibration and only shows the dialog.
        int flag = intent.getIntExtra("flag", 0);
        showAlarm(message, flag);
    }

    // flag: 0 vibrate only, 1 sound only, 2 both
    private void showAlarm(String msg, int flag) {
        if (flag == 1 || flag == 2) {
            player = MediaPlayer.create(this, R.raw.order_meet_host);
            player.setLooping(true);
            player.start();
        }
        if (flag == 0 || flag == 2) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 600 ms. Repeat
            // index 0 loops the whole pattern until cancel() is called.
            vibrator.vibrate(new long[]{100, 10, 100, 600}, 0);
        }
        VideoConference alarm = JSONObject.parseObject(msg, VideoConference.class);
        // Touching outside does not dismiss the dialog, so the alerts stop only through one of its
        // two buttons or through onDestroy.
        this.dialog = new MaterialDialog.Builder(this)
                .title("会议提醒")
                .content("".equals(alarm.getTopic()) ? "空主题" : alarm.getTopic())
                .backgroundColorRes(R.color.white)
                .titleColorRes(R.color.black)
                .contentColorRes(R.color.black)
                .canceledOnTouchOutside(false)
                .positiveText("延迟")
                .negativeText("开始")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Tests the same flag values as showAlarm, so only the player or vibrator
                        // that was actually started is touched. For flag 2 both are stopped.
                        if (flag == 1 || flag == 2) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        if (flag == 0 || flag == 2) {
                            vibrator.cancel();
                        }
                        // The activity is not finished here. delayMeeting finishes it once the
                        // request succeeds or fails for good, and leaves it open when the server
                        // rejects the delay.
                        delayMeeting(alarm);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (flag == 1 || flag == 2) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        if (flag == 0 || flag == 2) {
                            vibrator.cancel();
                        }
                        // Joins before finishing. The player is already null by now, so onDestroy
                        // skips releasing it.
                        joinMeeting(alarm);
                        finish();
                    }
                }).show();

    }

    protected MaterialDialog dialog;

    @Override
    protected void onDestroy() {
        // Handles the activity being destroyed while the dialog is still open and the alerts are
        // still running.
        if (player != null) {
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        super.onDestroy();
    }

    private void joinMeeting(VideoConference alarm) {
        String meetingId = alarm.getMeetingId();
        VideoConferenceManager.getInstance().shareFromActivity(this, meetingId);
    }

    private void delayMeeting(final VideoConference alarm) {
        String meetingId = alarm.getMeetingId();
        // The local alarm with this conference's uid is cancelled before the server call, so it
        // stays cancelled even if the request below fails.
        AlarmUtils.cancelAlarm(this, AlarmUtils.getAlarmAction(this), alarm.getUid());
        // The delay request runs on the io scheduler and is retried through RetryWithDelay(3, 2)
        // before onError is reached. The result is delivered on the main thread so the toast,
        // dialog and finish() run on the UI thread.
        appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
                .delayVideoConference(ApiParams.buildCommonStrParams(meetingId))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<String>>(appComponent.rxErrorHandler()) {
                    @Override
                    public void onNext(@NonNull BaseJson<String> stringBaseJson) {
                        handleResponse(stringBaseJson);
                    }

                    public void handleResponse(@NonNull BaseJson<String> baseData) {
                        // On success the conference is stored again in VideoConferenceManager with
                        // status 1 before the activity closes.
                        if (baseData.isSuccess()) {
                            ToastUtils.showShort("延迟 Ok");
                            alarm.setStatus(1);
                            VideoConferenceManager.getInstance().addConference(alarm);
                            finish();
                        } else {
                            // A rejected request shows the server's description in a dialog and
                            // keeps the activity open.
                            showMessage(baseData.getDesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        // The shared RxErrorHandler handles the error first. The activity then
                        // closes and a toast shows the error message after the delay prefix.
                        super.onError(t);
                        finish();
                        ToastUtils.showShort("延迟" + t.getMessage());
                    }
                });
    }

    private void showMessage(String msg) {
        MaterialDialogHelper.showMessage(this, msg);
    }
}
