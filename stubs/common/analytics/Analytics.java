// Stand-in for an app-side logger (common.analytics.Analytics): only the members this app calls.
package common.analytics;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag "Analytics". Messages are String.format
 * patterns when arguments follow.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, args.length == 0 ? String.valueOf(message) : String.format(message, args));
    }
}
