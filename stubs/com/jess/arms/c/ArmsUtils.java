// Stand-in for MVPArms' ArmsUtils as the app names it in com.jess.arms.c (obfuscated package).
package com.jess.arms.c;

public class ArmsUtils extends com.jess.arms.utils.ArmsUtils {
}
