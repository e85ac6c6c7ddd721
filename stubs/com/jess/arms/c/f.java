// Stand-in for MVPArms' Preconditions under its obfuscated name (com.jess.arms.c.f): a(x) = checkNotNull.
package com.jess.arms.c;

public class f extends com.jess.arms.utils.Preconditions {
    public static <T> T a(T reference) {
        return checkNotNull(reference);
    }
}
