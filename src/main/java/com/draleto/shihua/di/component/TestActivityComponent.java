/*
 * Declares the one method that fills in a TestActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_common.ui.activity.TestActivity;

public interface TestActivityComponent {
    void inject(TestActivity activity);
}
