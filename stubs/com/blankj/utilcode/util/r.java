// Stand-in for blankj utilcode (obfuscated StringUtils, com.blankj.utilcode.util.r): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * Text tests: a(s) is null-or-empty, a(s1, s2) compares contents (two nulls are equal).
 */
public class r {

    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean a(CharSequence s1, CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null || s1.length() != s2.length()) {
            return false;
        }
        return s1.toString().contentEquals(s2);
    }
}
