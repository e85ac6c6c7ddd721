/*
 * Declares the one method that fills in a RegisterSetInfoActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_login.ui.RegisterSetInfoActivity;

public interface RegisterSetInfoActivityComponent {
    void inject(RegisterSetInfoActivity activity);
}
