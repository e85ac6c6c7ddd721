// Stand-in for blankj utilcode (com.blankj.utilcode.util.LogUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Logging: d(..) writes its arguments, space-separated, at debug level under the caller's
 * class name.
 */
public class LogUtils {

    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        Log.d(className.substring(className.lastIndexOf('.') + 1), sb.toString());
    }
}
