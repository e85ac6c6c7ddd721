// Stand-in for MVPArms' IModel under its obfuscated name (com.jess.arms.mvp.a).
package com.jess.arms.mvp;

public interface a_2 extends IModel {
}
