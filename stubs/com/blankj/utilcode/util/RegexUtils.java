// Stand-in for blankj utilcode (com.blankj.utilcode.util.RegexUtils): only the members this app calls.
package com.blankj.utilcode.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression checks: isMobileSimple(..) simple mobile number, isMobileExact(..) exact
 * mobile number, isURL(..) URL, isIP(..) IPv4 address, plus matching helpers.
 */
public class RegexUtils {

    /** Eleven digits starting with 1. */
    static final String REGEX_MOBILE_SIMPLE = "^1\\d{10}$";
    /** Eleven digits with a mainland mobile prefix. */
    static final String REGEX_MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    /** A scheme followed by "://" and no whitespace. */
    static final String REGEX_URL = "^[a-zA-Z][a-zA-Z0-9+.-]*://\\S+$";
    /** A dotted IPv4 address, each part 0-255. */
    static final String REGEX_IP = "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$";

    public static boolean isMobileSimple(CharSequence input) {
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return isMatch(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isURL(CharSequence input) {
        return isMatch(REGEX_URL, input);
    }

    public static boolean isIP(CharSequence input) {
        return isMatch(REGEX_IP, input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }

    public static List<String> getMatches(String regex, CharSequence input) {
        List<String> matches = new ArrayList<>();
        if (input == null) {
            return matches;
        }
        Matcher matcher = Pattern.compile(regex).matcher(input);
        while (matcher.find()) {
            // A match of no characters is not text found in the input.
            if (matcher.end() > matcher.start()) {
                matches.add(matcher.group());
            }
        }
        return matches;
    }
}
