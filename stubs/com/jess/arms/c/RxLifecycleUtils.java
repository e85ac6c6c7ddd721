// Stand-in for MVPArms' RxLifecycleUtils as the app names it in com.jess.arms.c (obfuscated package).
package com.jess.arms.c;

public class RxLifecycleUtils extends com.jess.arms.utils.RxLifecycleUtils {
}
