// Stand-in for blankj utilcode (obfuscated ScreenUtils, com.blankj.utilcode.util.o): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * The app's obfuscated name for ScreenUtils: a() the width, b() the height (inherited).
 */
public class o extends ScreenUtils {

    public static int a() {
        return screenSize().x;
    }
}
