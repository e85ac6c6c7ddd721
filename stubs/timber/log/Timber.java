// Stand-in for Timber: only the members this app calls.
package timber.log;

import android.util.Log;

/**
 * Logs through android.util.Log. Static d/i/w write at debug/info/warn level under the
 * calling class's name; tag(tag) gives a logger that writes under that tag. Messages are
 * String.format patterns when arguments follow.
 */
public class Timber {

    /** A logger bound to one tag. */
    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void d(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void i(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void w(String message, Object... args) {
            Log.w(tag, format(message, args));
        }
    }

    static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.startsWith("timber.log.")) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "App";
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    public static void d(String message, Object... args) {
        Log.d(callerTag(), format(message, args));
    }

    public static void e(Throwable t) {
        Log.e(callerTag(), "", t);
    }

    public static void i(String message, Object... args) {
        Log.i(callerTag(), format(message, args));
    }

    public static void w(String message, Object... args) {
        Log.w(callerTag(), format(message, args));
    }
}
