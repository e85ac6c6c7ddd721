// Stand-in for tpautoverifycode (obfuscated PermissionCallBack, com.tpnet.tpautoverifycode.a.b_2): only the members this app calls.
package com.tpnet.tpautoverifycode.a;

/**
 * Told whether the SMS read permission is there when listening starts.
 */
public interface b_2 {
    /** The permission is granted; listening has started. */
    void a();

    /** The permission is missing. Returning true asks the activity to request it. */
    boolean b();
}
