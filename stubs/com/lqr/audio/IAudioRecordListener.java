// Stand-in for LQRAudioRecord (com.lqr.audio): only the members this app calls.
package com.lqr.audio;

import android.net.Uri;

/**
 * Recording events of {@link AudioRecordManager}: the tip view calls drive the recording hint
 * UI, onFinish hands over the recorded file and its length in seconds.
 */
public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    void onFinish(Uri audioPath, int duration);

    void onAudioDBChanged(int db);
}
