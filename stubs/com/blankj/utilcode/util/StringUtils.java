// Stand-in for blankj utilcode (com.blankj.utilcode.util.StringUtils): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * Text tests: isEmpty(s) is null-or-empty, equals(s1, s2) compares contents (two nulls are equal).
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence s1, CharSequence s2) {
        if (s1 == s2) {
            return true;
        }
        if (s1 == null || s2 == null || s1.length() != s2.length()) {
            return false;
        }
        return s1.toString().contentEquals(s2);
    }
}
