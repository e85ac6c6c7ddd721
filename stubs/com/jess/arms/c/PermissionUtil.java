// Stand-in for MVPArms' PermissionUtil as the app names it in com.jess.arms.c (obfuscated package).
package com.jess.arms.c;

public class PermissionUtil extends com.jess.arms.utils.PermissionUtil {
}
