/*
 * Keeps one process-wide holder of the audio, vibration and sound-playback services, built lazily
 * from the application context on the first getInstance call. Callers request transient audio
 * focus before playing through the sound service, and release it through stop, which also stops
 * and releases that service. Focus changes come back through an AudioFocusCallback. Separately,
 * playRingtone starts a repeating vibration and a looping default ringtone, and stopRingtone
 * cancels both; these two are synchronized on the instance and share the ringtone field.
 * Speakerphone switching and reset are forwarded to the sound service.
 */
package com.draleto.shihua.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.sound.GenericSoundService;

import java.lang.reflect.Field;

public class AppAudioManager {
    private AudioManager audioManager;
    private Vibrator vibrator;
    private GenericSoundService soundService;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    private AudioFocusRequest focusRequest;
    private Ringtone ringtone;
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    private static volatile AppAudioManager instance;

    /**
     * The unsynchronized first check skips the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each building one.
     */
    public static AppAudioManager getInstance() {
        if (instance == null) {
            synchronized (AppAudioManager.class) {
                if (instance == null) {
                    instance = new AppAudioManager();
                }
            }
        }
        return instance;
    }


    /**
     * Vibration pattern in milliseconds: no initial delay, one second on, one second off. With
     * repeat index 0 the whole pattern loops until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    /**
     * Uses the application context rather than a caller's context, so the singleton keeps no
     * Activity alive; the sound service plays on the music stream.
     */
    private AppAudioManager() {
        this.context = Utils.getApp().getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.soundService = new GenericSoundService(context, AudioManager.STREAM_MUSIC);
    }

    /**
     * Focus is abandoned first, then playback is stopped and the service released.
     * requestAudioFocus calls prepare on the same service again before the next use.
     */
    public void stop() {
        if (soundService != null) {
            releaseAudioFocus();
            soundService.stop();
            soundService.release();
        }
    }

    /**
     * Prepares the sound service, then asks the system for transient focus and returns the
     * system's result code, or 0 when no AudioManager can be obtained.
     */
    public int requestAudioFocus(final AudioFocusCallback callback) {
        if (soundService != null) {
            soundService.prepare();
        }
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        // The listener is built only once, so it captures the callback passed on the first call;
        // callbacks passed on later calls are not used by it. All three kinds of loss, including
        // the duckable one, are reported as onFocusLoss.
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.d("SHAudioManager", "onAudioFocusChange: " + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            Log.d("SHAudioManager", "onAudioFocusChange: AUDIOFOCUS_GAIN");
                            if (callback != null) {
                                callback.onFocusGain();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            Log.d("SHAudioManager", "onAudioFocusChange: AUDIOFOCUS_LOSS");
                            if (callback != null) {
                                callback.onFocusLoss();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            Log.d("SHAudioManager", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT");
                            if (callback != null) {
                                callback.onFocusLoss();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            Log.d("SHAudioManager", "onAudioFocusChange: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                            if (callback != null) {
                                callback.onFocusLoss();
                            }
                            break;

                        default:
                            break;
                    }
                }
            };
        }

        int result = 0;
        if (audioManager != null) {
            // Below API 26 focus is requested per stream with the listener; from API 26 on an
            // AudioFocusRequest object is used instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                result = audioManager.requestAudioFocus(focusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                Log.d("SHAudioManager", "requestAudioFocus: SDK_INT < 26 =" + result);
            } else {
                // The request is cached so the same object can be handed to
                // abandonAudioFocusRequest in releaseAudioFocus. It uses voice-communication
                // speech attributes and accepts delayed gain, so the result can be the delayed
                // code, with onFocusGain arriving later.
                if (focusRequest == null) {
                    focusRequest = new AudioFocusRequest.Builder(
                            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                            .setAudioAttributes(
                                    new AudioAttributes.Builder()
                                            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                            .build())
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(focusListener).build();
                }
                result = audioManager.requestAudioFocus(focusRequest);
                Log.d("SHAudioManager", "requestAudioFocus: SDK_INT >= 26 =" + result);
            }
        }

        return result;
    }

    /**
     * Follows the request path for the running API level and returns the system result. It returns
     * 0 when nothing was requested yet: no listener, or on API 26 and later no cached request.
     */
    public int releaseAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        int result = 0;
        if (audioManager != null && focusListener != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                result = audioManager.abandonAudioFocus(focusListener);
                Log.d("SHAudioManager", "releaseAudioFocus: SDK_INT < 26 =" + result);
            } else {
                if (focusRequest != null) {
                    result = audioManager.abandonAudioFocusRequest(focusRequest);
                    Log.d("SHAudioManager", "releaseAudioFocus: SDK_INT >= 26 =" + result);
                }
            }
        }

        return result;
    }

    /**
     * Starts a vibration that repeats until stopRingtone cancels it, then plays the default
     * ringtone on the ring stream. A failure in the ringtone part is logged and swallowed, so the
     * vibration keeps running even if no sound plays.
     */
    public synchronized void playRingtone() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0));
        } else {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
        try {

            Uri defaultRingtoneUri = Settings.System.DEFAULT_RINGTONE_URI;
            // Each call replaces the stored ringtone, and stopRingtone only reaches the latest
            // one. If getRingtone returns null, the next line throws and the catch logs it.
            ringtone = RingtoneManager.getRingtone(context, defaultRingtoneUri);
            ringtone.setStreamType(AudioManager.STREAM_RING);
            // Looping is set before play so the ringtone repeats like the vibration does.
            enableLooping(ringtone);
            ringtone.play();

        } catch (Exception e) {
            Log.e("AppAudioManager", "Error while trying to play ringtone!", e);
        }
    }

    private void enableLooping(Ringtone ringtone) {
        // Ringtone has no public looping API, so looping is set on its internal MediaPlayer via reflection.
        try {
            // Reads a hidden field by name. When it is absent, NoSuchFieldException is printed and
            // looping is simply not enabled.
            Field mediaPlayerField = Ringtone.class.getDeclaredField("mLocalPlayer");
            mediaPlayerField.setAccessible(true);
            MediaPlayer player = (MediaPlayer) mediaPlayerField.get(ringtone);
            if (player != null) {
                player.setLooping(true);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the vibration first, then stops the ringtone last started by playRingtone. Errors
     * from the ringtone are ignored so the method returns normally.
     */
    public synchronized void stopRingtone() {
        vibrator.cancel();
        if (ringtone != null) {
            try {
                if (ringtone.isPlaying()) {
                    ringtone.stop();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void setSpeakerphone(boolean enable) {
        soundService.setSpeakerphoneOn(enable);
    }

    public void resetSoundService() {
        soundService.reset();
    }

    /**
     * True only for MODE_IN_CALL; MODE_IN_COMMUNICATION, used for VoIP calls, gives false.
     */
    public boolean isInCommunicationMode() {
        return audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    /**
     * Receives focus changes from the listener built in requestAudioFocus. Gain and every kind of
     * loss are mapped onto these two methods.
     */
    public interface AudioFocusCallback {
        void onFocusLoss();

        void onFocusGain();
    }
}
