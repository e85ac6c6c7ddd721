package com.draleto.shihua.app;

import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.push.ForegroundChecker;

/**
 * Whether the app is currently out of the user's sight.
 */
public class AppState {

    /**
     * The opposite of ForegroundChecker.check for the application context.
     */
    public static boolean isBackground() {
        return !ForegroundChecker.check(Utils.getApp());
    }
}
