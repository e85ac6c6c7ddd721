// Stand-in for an app-side logger (app.logging.Analytics): only the members this app calls.
package app.logging;

import android.util.Log;

/**
 * Logs through android.util.Log. Messages are String.format patterns when arguments follow.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }
    }

    static String format(String message, Object... args) {
        return args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static void error(Throwable error, String message, Object... args) {
        Log.e(TAG, format(message, args), error);
    }
}
