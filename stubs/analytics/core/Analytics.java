// Stand-in for an app-side logger (analytics.core.Analytics): only the members this app calls.
package analytics.core;

import android.util.Log;

/**
 * Logs through android.util.Log at debug level. start(name) and tag(name) give a logger that
 * writes under that name.
 */
public class Analytics {

    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void log(String message) {
            Log.d(tag, String.valueOf(message));
        }

        public void record(String message) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static Tree start(String name) {
        return new Tree(name);
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }
}
