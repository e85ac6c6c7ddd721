// Stand-in for MVPArms' IView under its obfuscated name (com.jess.arms.mvp.c).
package com.jess.arms.mvp;

public interface c_2 extends IView {
}
