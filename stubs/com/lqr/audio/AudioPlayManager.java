// Stand-in for LQRAudioRecord (com.lqr.audio): only the members this app calls.
package com.lqr.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio file at a time with MediaPlayer. Starting a new file stops the current one.
 */
public class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer mediaPlayer;
    private IAudioPlayListener playListener;
    private Uri playingUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, Uri audioUri, IAudioPlayListener listener) {
        if (context == null || audioUri == null) {
            return;
        }
        stopPlay();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            player.setDataSource(context, audioUri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    IAudioPlayListener finished = playListener;
                    Uri uri = playingUri;
                    reset();
                    if (finished != null) {
                        finished.onComplete(uri);
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopPlay();
                    return true;
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            player.release();
            return;
        }
        mediaPlayer = player;
        playListener = listener;
        playingUri = audioUri;
        if (listener != null) {
            listener.onStart(audioUri);
        }
    }

    public void stopPlay() {
        IAudioPlayListener stopped = playListener;
        Uri uri = playingUri;
        boolean wasPlaying = mediaPlayer != null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        reset();
        if (wasPlaying && stopped != null) {
            stopped.onStop(uri);
        }
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    private void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playListener = null;
        playingUri = null;
    }
}
