// Stand-in for blankj utilcode (com.blankj.utilcode.util.Utils): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Hands out the running Application. The app never calls an init method, so the Application is
 * taken from the process's ActivityThread the first time it is asked for.
 */
public class Utils {

    private static Application sApplication;

    public static Application getApp() {
        if (sApplication == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApplication = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no Application in this process", e);
            }
        }
        return sApplication;
    }

    public static Application a() {
        return getApp();
    }
}
