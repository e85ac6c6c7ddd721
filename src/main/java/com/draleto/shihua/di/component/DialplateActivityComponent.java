/*
 * Declares the one method that fills in a DialplateActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_call.ui.DialplateActivity;

public interface DialplateActivityComponent {
    void inject(DialplateActivity activity);
}
