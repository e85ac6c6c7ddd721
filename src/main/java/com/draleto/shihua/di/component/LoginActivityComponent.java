/*
 * Declares the one method that fills in a LoginActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_login.ui.LoginActivity;

public interface LoginActivityComponent {
    void inject(LoginActivity activity);
}
