// Stand-in for an app-side logger (common.log.Analytics): only the members this app calls.
package common.log;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag "Analytics", or the one given to tag(..).
 * Messages are String.format patterns when arguments follow.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void log(String message, Object... args) {
            Log.d(tag, args.length == 0 ? String.valueOf(message) : String.format(message, args));
        }

        public void d(String message) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
