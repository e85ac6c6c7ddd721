package com.draleto.shihua.sound;

import android.content.Context;
import android.media.AudioManager;

/**
 * Puts the audio system into call mode for the length of a call and puts it back afterwards.
 * prepare saves the mode, speaker state and stream volume it finds; stop restores them.
 */
public class GenericSoundService {
    private final AudioManager audioManager;
    private final int streamType;
    private boolean prepared;
    private boolean speakerOn;
    private int savedMode;
    private boolean savedSpeakerOn;
    private int savedVolume;

    public GenericSoundService(Context context, int streamType) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.streamType = streamType;
    }

    /**
     * Saves the current audio state once and switches to communication mode with the earpiece.
     * Calling it again while prepared changes nothing.
     */
    public void prepare() {
        if (prepared || audioManager == null) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeakerOn = audioManager.isSpeakerphoneOn();
        savedVolume = audioManager.getStreamVolume(streamType);
        prepared = true;
        speakerOn = false;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Applies communication mode and the chosen speaker state again, e.g. once the call connects
     * and the engine may have changed the routing.
     */
    public void reset() {
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(speakerOn);
    }

    public void setSpeakerphoneOn(boolean on) {
        speakerOn = on;
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /**
     * Puts back the mode, speaker state and volume saved by prepare.
     */
    public void stop() {
        if (!prepared || audioManager == null) {
            return;
        }
        speakerOn = false;
        audioManager.setSpeakerphoneOn(savedSpeakerOn);
        audioManager.setMode(savedMode);
        audioManager.setStreamVolume(streamType, savedVolume, 0);
    }

    /**
     * Forgets the saved state, so the next prepare saves it afresh.
     */
    public void release() {
        prepared = false;
    }
}
