// Stand-in for StatusBarUtil (obfuscated as com.jaeger.library.a_2): only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;

/**
 * The app's second name for StatusBarUtil: a(activity) makes the status bar fully transparent
 * with the content drawn under it.
 */
public class a_2 extends StatusBarUtil {

    public static void a(Activity activity) {
        drawBehindStatusBar(activity, Color.TRANSPARENT);
    }
}
