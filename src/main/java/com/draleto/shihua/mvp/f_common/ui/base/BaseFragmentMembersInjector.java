package com.draleto.shihua.mvp.f_common.ui.base;

/**
 * Members injector for BaseFragment (Dagger style): hands the built presenter to the fragment.
 */
public final class BaseFragmentMembersInjector {
    private BaseFragmentMembersInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void inject(BaseFragment instance, Object presenter) {
        instance.mPresenter = presenter;
        instance.presenter = presenter;
    }
}
