/*
 * Declares the one method that fills in an AppendFriendActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_contact.ui.AppendFriendActivity;

public interface AppendFriendActivityComponent {
    void inject(AppendFriendActivity activity);
}
