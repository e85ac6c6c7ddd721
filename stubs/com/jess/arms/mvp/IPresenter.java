// Stand-in for MVPArms' IPresenter (com.jess.arms.mvp).
package com.jess.arms.mvp;

public interface IPresenter {
    void onStart();

    void onDestroy();
}
