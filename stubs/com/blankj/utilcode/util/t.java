// Stand-in for blankj utilcode (obfuscated TimeUtils, com.blankj.utilcode.util.t): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * The app's obfuscated name for TimeUtils; a(Date, DateFormat) and a(String) are inherited.
 */
public class t extends TimeUtils {
}
