// Stand-in for MVPArms' PermissionUtil under its obfuscated name (com.jess.arms.c.e), with its listener e.a_2.
package com.jess.arms.c;

public class e extends com.jess.arms.utils.PermissionUtil {
    public interface a_2 extends RequestPermission {
    }
}
