// Stand-in for blankj utilcode (obfuscated SizeUtils, com.blankj.utilcode.util.q): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * The app's obfuscated name for SizeUtils: a(dp) to pixels (inherited), b(px) to dp.
 */
public class q extends SizeUtils {

    public static int b(float pxValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
