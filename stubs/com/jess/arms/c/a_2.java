// Stand-in for MVPArms' ArmsUtils under its obfuscated name (com.jess.arms.c.a).
package com.jess.arms.c;

public class a_2 extends com.jess.arms.utils.ArmsUtils {
}
