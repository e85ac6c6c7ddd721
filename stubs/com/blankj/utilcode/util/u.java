// Stand-in for blankj utilcode (obfuscated ToastUtils, com.blankj.utilcode.util.u): only the members this app calls.
package com.blankj.utilcode.util;

/**
 * The app's obfuscated name for ToastUtils; a(..) and b(..) are inherited.
 */
public class u extends ToastUtils {
}
