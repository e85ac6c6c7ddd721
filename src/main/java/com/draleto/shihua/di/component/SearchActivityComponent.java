/*
 * Declares the one method that fills in a SearchActivity's dependencies.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_common.ui.activity.SearchActivity;

public interface SearchActivityComponent {
    void inject(SearchActivity activity);
}
