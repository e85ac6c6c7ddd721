package com.draleto.shihua.sound.a;

/**
 * Callback for the audio focus states reported by {@link AudioFocusHelper}.
 */
public interface AudioFocusCallback {
    void onFocusLost();

    void onFocusLostTransient();

    void onFocusLostTransientCanDuck();

    void onFocusRegainedAfterLoss();

    void onFocusRegainedAfterTransientLoss();

    void onFocusRegainedAfterDuck();
}
