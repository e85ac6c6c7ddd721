// Stand-in for blankj utilcode (com.blankj.utilcode.util.Utils): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Hands out the running Application. The app never calls an init method, so the Application is
 * taken from the process's ActivityThread each time it is asked for.
 */
public class Utils {

    public static Application getApp() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application in this process", e);
        }
    }
}
