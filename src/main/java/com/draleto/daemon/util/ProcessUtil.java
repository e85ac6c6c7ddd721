package com.draleto.daemon.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import java.util.List;

public class ProcessUtil {

    static int counter = 0;

    static String logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/keep/deamon.log";

    /**
     * Compares exact, case-sensitive process names. Returns false when no reported process
     * matches, including on an empty list.
     */
    public static boolean isProcessRunning(Context context, String proessName) {

        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : lists) {
            if (proessName.equals(appProcess.processName)) {
                isRunning = true;

                break;
            }
        }

        return isRunning;
    }
}
