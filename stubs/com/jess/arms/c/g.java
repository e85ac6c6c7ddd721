// Stand-in for MVPArms' RxLifecycleUtils under its obfuscated name (com.jess.arms.c.g).
package com.jess.arms.c;

public class g extends com.jess.arms.utils.RxLifecycleUtils {
}
