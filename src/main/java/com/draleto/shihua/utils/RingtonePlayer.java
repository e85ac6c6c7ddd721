package com.draleto.shihua.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

/**
 * Rings and/or vibrates from construction until stop(), e.g. for an incoming call prompt.
 */
public class RingtonePlayer {
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * @param ring    play the default ringtone, repeating until stopped
     * @param vibrate vibrate in a 1 s on / 1 s off pattern until stopped
     */
    public RingtonePlayer(Context context, boolean ring, boolean vibrate) {
        Context app = context.getApplicationContext();
        if (vibrate) {
            vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_PATTERN, 0);
            }
        }
        if (ring) {
            try {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
                if (uri == null) {
                    uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
                ringtone = RingtoneManager.getRingtone(app, uri);
                if (ringtone != null) {
                    ringtone.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ringtone.setLooping(true);
                    }
                    ringtone.play();
                }
            } catch (Exception e) {
                Log.e("RingtonePlayer", "Error while trying to play ringtone!", e);
            }
        }
    }

    /**
     * Stops ringing and vibrating; calling it again does nothing.
     */
    public void stop() {
        if (ringtone != null) {
            if (ringtone.isPlaying()) {
                ringtone.stop();
            }
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
