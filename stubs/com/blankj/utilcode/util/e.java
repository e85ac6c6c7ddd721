// Stand-in for blankj utilcode (obfuscated DeviceUtils, com.blankj.utilcode.util.e): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

/**
 * Device facts: a() the Android version name, c() the manufacturer, d() the model.
 */
public class e {

    public static String a() {
        return Build.VERSION.RELEASE;
    }

    public static String c() {
        return Build.MANUFACTURER;
    }

    public static String d() {
        return Build.MODEL;
    }
}
