/*
 * Reads string resources through the application object, so callers need not pass a Context.
 */
package com.draleto.shihua.utils;

import com.blankj.utilcode.util.Utils;
import com.draleto.shihua.R;

public class ResUtils {
    public static String getStringRes(int id) {
        return Utils.getApp().getResources().getString(id);
    }

    public static String getAppTitle() {
        return getStringRes(R.string.number95_title);
    }
}
