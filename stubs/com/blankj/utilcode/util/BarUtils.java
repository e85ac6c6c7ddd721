// Stand-in for blankj utilcode (com.blankj.utilcode.util.BarUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Bar helpers: getStatusBarHeight() is the status bar height in pixels (0 when the system names none).
 */
public class BarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
