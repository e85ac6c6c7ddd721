package com.draleto.shihua.utils;

import android.view.View;

/**
 * Guards click handlers against repeated taps.
 */
public class ClickUtils {
    /**
     * Taps on the same view closer together than this are treated as one.
     */
    private static final long MIN_CLICK_INTERVAL = 1000L;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    /**
     * True when this view was already clicked less than MIN_CLICK_INTERVAL ms ago; the caller then
     * ignores the click. A click on another view always counts.
     */
    public static boolean isFastClick(View view) {
        long now = android.os.SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        boolean fast = id == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
            lastViewId = id;
        }
        return fast;
    }
}
