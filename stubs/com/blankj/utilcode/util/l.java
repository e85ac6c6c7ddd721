// Stand-in for blankj utilcode (obfuscated RegexUtils, com.blankj.utilcode.util.l): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * The app's obfuscated name for RegexUtils: a(CharSequence) simple mobile number (inherited),
 * a(String, CharSequence) match, b(..) exact mobile number, d(..) IPv4 address.
 */
public class l extends RegexUtils {

    public static boolean a(String regex, CharSequence input) {
        return isMatch(regex, input);
    }

    public static boolean b(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean d(CharSequence input) {
        return isMatch(REGEX_IP, input);
    }
}
