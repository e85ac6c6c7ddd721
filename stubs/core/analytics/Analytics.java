// Stand-in for an app-side logger (core.analytics.Analytics): only the members this app calls.
package core.analytics;

import android.util.Log;

/**
 * Logs through android.util.Log: log(tag, message, error) writes an error with its stack trace.
 */
public class Analytics {

    public static void log(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
