/*
 * Turns AudioManager focus-change codes into calls on an AudioFocusCallback. It remembers the most
 * recent loss, so a later gain can be reported as recovery from that specific kind of loss. The
 * listener field passes each system change into onFocusChanged. With no callback set, changes are
 * ignored and the remembered loss is left unchanged.
 */
package com.draleto.shihua.sound.a;

import android.content.Context;
import android.media.AudioManager;

/**
 * Helper for {@link AudioManager} audio focus related operations.
 */
public class AudioFocusHelper{
    /**
     * Support for {@link AudioManager} audio focus.
     */
    final AudioManager.OnAudioFocusChangeListener focusListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    onFocusChanged(focusChange);
                }
            };

    /**
     * Keeps the last audio focus loss received.
     */
    int  lastFocusChange;

    /**
     * Callback for the audio focus possibles states.
     */
    AudioFocusCallback callback;

    /**
     * Audio hardware manager.
     */
    private final AudioManager audioManager;

    public AudioFocusHelper(Context ctx){
        this.audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }
    /**
     * Handles the audio focus changes.
     * @param focusChange The audio focus status to handle.
     */
    public void onFocusChanged(int focusChange){
        // While callback is null the remembered loss is not updated, so a loss that arrives before
        // a callback is set is never reported when focus returns.
        if(callback!=null){
            switch(focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Example: LOSS_TRANSIENT followed by GAIN calls
                    // onFocusRegainedAfterTransientLoss.
                    switch(lastFocusChange){
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            this.callback.onFocusRegainedAfterDuck();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            this.callback.onFocusRegainedAfterTransientLoss();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            this.callback.onFocusRegainedAfterLoss();
                            break;
                    }
                    // The loss constants are negative, so 0 matches none of them. A repeated gain,
                    // or a gain with no earlier loss, therefore calls nothing.
                    lastFocusChange = 0;
                    break;
                // Each loss replaces the one remembered, so only the latest decides the regain
                // callback. For example, LOSS_TRANSIENT, then LOSS, then GAIN reports
                // onFocusRegainedAfterLoss.
                case AudioManager.AUDIOFOCUS_LOSS:
                    lastFocusChange = focusChange;
                    this.callback.onFocusLost();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    lastFocusChange = focusChange;
                    this.callback.onFocusLostTransient();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    lastFocusChange = focusChange;
                    this.callback.onFocusLostTransientCanDuck() ;
                    break;
            }
        }
    }

}
