// Stand-in for blankj utilcode (obfuscated KeyboardUtils, com.blankj.utilcode.util.h): only the members this app calls.
package com.blankj.utilcode.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The app's obfuscated name for KeyboardUtils: a(View) focuses the view and shows the keyboard
 * for it, a() toggles the keyboard.
 */
public class h extends KeyboardUtils {

    public static void a(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void a() {
        imm().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
