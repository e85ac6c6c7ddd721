/*
 * Declares the one method that fills in a RegisterActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_login.ui.RegisterActivity;

public interface RegisterActivityComponent {
    void inject(RegisterActivity activity);
}
