// Stand-in for blankj utilcode (com.blankj.utilcode.util.SizeUtils): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * Unit conversions with the application's display density. a(dp) gives pixels.
 */
public class SizeUtils {

    public static int a(float dpValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
