/*
 * Declares two inject overloads, one for RecyclerViewActivity and one for RecyclerViewFragment;
 * the argument's compile-time type selects which one runs.
 */
package com.draleto.shihua.di.component;

import com.draleto.shihua.mvp.f_common.ui.activity.RecyclerViewActivity;
import com.draleto.shihua.mvp.f_common.ui.fragment.RecyclerViewFragment;

public interface RecyclerViewComponent {
    void inject(RecyclerViewActivity activity);

    void inject(RecyclerViewFragment fragment);
}
