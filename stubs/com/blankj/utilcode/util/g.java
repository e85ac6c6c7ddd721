// Stand-in for blankj utilcode (obfuscated FileUtils, com.blankj.utilcode.util.g): only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

/**
 * The app's obfuscated name for FileUtils: b, d and e are inherited; c(..) makes sure a folder
 * exists.
 */
public class g extends FileUtils {

    /** True when dirPath is a folder afterwards, creating it and its parents if needed. */
    public static boolean c(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
