/*
 * Declares the one method that fills in a MainActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;

public interface MainActivityComponent {
    void inject(MainActivity activity);
}
