// Stand-in for MVPArms' IModel (com.jess.arms.mvp): a() is onDestroy under its obfuscated name.
package com.jess.arms.mvp;

public interface IModel {
    /** onDestroy(): lets the model drop what it holds. */
    default void a() {
    }
}
