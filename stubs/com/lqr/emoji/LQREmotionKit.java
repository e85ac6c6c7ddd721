// Stand-in for LQREmojiLibrary (com.lqr.emoji): only the members this app calls.
package com.lqr.emoji;

import android.content.Context;

/**
 * Holds the application context the emoji helpers use. The app never initialises the kit, so
 * the context is taken from the running application.
 */
public final class LQREmotionKit {

    private static Context sContext;

    private LQREmotionKit() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application
            }
        }
        return sContext;
    }
}
