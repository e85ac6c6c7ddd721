package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_contact.ui.UserDetailActivity;

/**
 * Injects the presenter into UserDetailActivity; built by DaggerUserDetailComponent.
 */
public interface UserDetailInjector {
    void injectUserDetail(UserDetailActivity activity);
}
