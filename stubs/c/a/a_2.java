// Stand-in for Timber (obfuscated as c.a.a_2): only the members this app calls.
package c.a;

import android.content.Context;
import android.util.Log;

/**
 * Logs through android.util.Log. Static a/c/d write at debug/info/warn level under the
 * calling class's name; a(tag) gives a logger that writes under that tag. Messages are
 * String.format patterns when arguments follow.
 */
public class a_2 {

    /** A logger bound to one tag. */
    public static class Tree {
        private final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void a(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void c(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void d(String message, Object... args) {
            Log.w(tag, format(message, args));
        }
    }

    static String format(String message, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(message) : String.format(message, args);
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.startsWith("c.a.")) {
                String simple = className.substring(className.lastIndexOf('.') + 1);
                int inner = simple.indexOf('$');
                return inner > 0 ? simple.substring(0, inner) : simple;
            }
        }
        return "App";
    }

    public static Tree a(String tag) {
        return new Tree(tag);
    }

    /** A logger tagged with the context's class name. */
    public static Tree a(Context context) {
        return new Tree(context == null ? "null" : context.getClass().getSimpleName());
    }

    public static void a(String message, Object... args) {
        Log.d(callerTag(), format(message, args));
    }

    public static void a(Throwable t) {
        Log.e(callerTag(), "", t);
    }

    public static void c(String message, Object... args) {
        Log.i(callerTag(), format(message, args));
    }

    public static void d(String message, Object... args) {
        Log.w(callerTag(), format(message, args));
    }
}
