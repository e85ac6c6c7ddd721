// Stand-in for an app-side logger (util.log.Analytics): only the members this app calls.
package util.log;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag "Analytics".
 */
public class Analytics {

    public static void log(String message) {
        Log.d("Analytics", String.valueOf(message));
    }
}
