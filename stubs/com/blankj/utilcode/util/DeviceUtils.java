// Stand-in for blankj utilcode (com.blankj.utilcode.util.DeviceUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

/**
 * Device facts: getSDKVersionName() the Android version name, getManufacturer() the manufacturer,
 * getModel() the model.
 */
public class DeviceUtils {

    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
