// Stand-in for blankj utilcode (obfuscated BarUtils, com.blankj.utilcode.util.c_2): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.res.Resources;

/**
 * Bar helpers: a() is the status bar height in pixels (0 when the system names none).
 */
public class c_2 {

    public static int a() {
        Resources resources = Utils.getApp().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }
}
