// Stand-in for an app-side logger (logger.core.Analytics): only the members this app calls.
package logger.core;

import android.util.Log;

/**
 * Logs through android.util.Log under the tag "Analytics", or the one given to tag(..).
 */
public class Analytics {

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static void log(String message) {
        Log.d("Analytics", String.valueOf(message));
    }
}
