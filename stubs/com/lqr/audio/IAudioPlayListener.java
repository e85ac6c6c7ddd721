// Stand-in for LQRAudioRecord (com.lqr.audio): only the members this app calls.
package com.lqr.audio;

import android.net.Uri;

/**
 * Playback events of {@link AudioPlayManager}.
 */
public interface IAudioPlayListener {
    void onStart(Uri uri);

    void onStop(Uri uri);

    void onComplete(Uri uri);
}
