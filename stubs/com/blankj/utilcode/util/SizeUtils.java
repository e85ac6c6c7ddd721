// Stand-in for blankj utilcode (com.blankj.utilcode.util.SizeUtils): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * Unit conversions with the application's display density. dp2px(dp) gives pixels, px2dp(px) dp.
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dp(float pxValue) {
        float density = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (pxValue / density + 0.5f);
    }
}
