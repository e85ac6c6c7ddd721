// Stand-in for LQRAudioRecord (com.lqr.audio): only the members this app calls.
package com.lqr.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records voice messages with MediaRecorder (AMR, mono) into the save directory.
 * startRecord begins; willCancelRecord / continueRecord mark and unmark a cancel; stopRecord
 * ends it (a cancelled or too short recording is thrown away, otherwise onFinish gets the file
 * and its length); the recording also ends by itself at the maximum duration, with a countdown
 * in the last ten seconds.
 */
public class AudioRecordManager {

    private static final int MIN_DURATION_MS = 1000;
    private static final int COUNTDOWN_SECONDS = 10;
    private static final long VOLUME_INTERVAL_MS = 150;
    private static final long SHORT_TIP_MS = 500;

    private static AudioRecordManager sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int maxVoiceDuration = 60;
    private String audioSavePath;
    private IAudioRecordListener listener;

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;
    private boolean recording;
    private boolean cancelMarked;

    private final Runnable volumeTask = new Runnable() {
        @Override
        public void run() {
            if (!recording || recorder == null) {
                return;
            }
            int amplitude;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception e) {
                amplitude = 0;
            }
            int db = amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0;
            if (listener != null && !cancelMarked) {
                listener.onAudioDBChanged(db);
            }
            handler.postDelayed(this, VOLUME_INTERVAL_MS);
        }
    };

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int elapsed = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            int remaining = maxVoiceDuration - elapsed;
            if (remaining <= 0) {
                finishRecord();
                return;
            }
            if (remaining <= COUNTDOWN_SECONDS && !cancelMarked && listener != null) {
                listener.setTimeoutTipView(remaining);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioRecordManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioRecordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioRecordManager(context);
        }
        return sInstance;
    }

    public void setMaxVoiceDuration(int maxVoiceDuration) {
        this.maxVoiceDuration = maxVoiceDuration;
    }

    public int getMaxVoiceDuration() {
        return maxVoiceDuration;
    }

    public void setAudioSavePath(String audioSavePath) {
        this.audioSavePath = audioSavePath;
    }

    public String getAudioSavePath() {
        return audioSavePath != null ? audioSavePath : context.getCacheDir().getAbsolutePath();
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recording) {
            return;
        }
        File dir = new File(getAudioSavePath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        audioFile = new File(dir, System.currentTimeMillis() + ".amr");
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setOutputFile(audioFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            audioFile.delete();
            audioFile = null;
            return;
        }
        recorder = mediaRecorder;
        recording = true;
        cancelMarked = false;
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(volumeTask, VOLUME_INTERVAL_MS);
        handler.postDelayed(tickTask, 1000);
    }

    public void willCancelRecord() {
        if (!recording) {
            return;
        }
        cancelMarked = true;
        if (listener != null) {
            listener.setCancelTipView();
        }
    }

    public void continueRecord() {
        if (!recording || !cancelMarked) {
            return;
        }
        cancelMarked = false;
        if (listener != null) {
            listener.setRecordingTipView();
        }
    }

    public void stopRecord() {
        if (!recording) {
            return;
        }
        if (cancelMarked) {
            releaseRecorder();
            deleteFile();
            if (listener != null) {
                listener.destroyTipView();
            }
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        if (duration < MIN_DURATION_MS) {
            releaseRecorder();
            deleteFile();
            final IAudioRecordListener tipListener = listener;
            if (tipListener != null) {
                tipListener.setAudioShortTipView();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipListener.destroyTipView();
                    }
                }, SHORT_TIP_MS);
            }
            return;
        }
        finishRecord();
    }

    private void finishRecord() {
        int seconds = (int) Math.max(1, Math.min(maxVoiceDuration, (SystemClock.elapsedRealtime() - startTime + 500) / 1000));
        File file = audioFile;
        releaseRecorder();
        if (listener != null) {
            listener.destroyTipView();
            if (file != null) {
                listener.onFinish(Uri.fromFile(file), seconds);
            }
        }
    }

    /**
     * Ends a recording that is still running without delivering it.
     */
    public void destroyRecord() {
        if (recording) {
            releaseRecorder();
            deleteFile();
            if (listener != null) {
                listener.destroyTipView();
            }
        }
    }

    private void releaseRecorder() {
        recording = false;
        cancelMarked = false;
        handler.removeCallbacks(volumeTask);
        handler.removeCallbacks(tickTask);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
                // stop fails when nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    private void deleteFile() {
        if (audioFile != null) {
            audioFile.delete();
            audioFile = null;
        }
    }
}
