package com.draleto.shihua.mvp.f_common.ui.base;

/**
 * Members injector for SHBaseActivity (Dagger style): hands the built presenter to the screen.
 * inject, injectMembers and injectPresenter are the names the components use.
 */
public final class BaseActivityInjector {
    private BaseActivityInjector() {
    }

    @SuppressWarnings("unchecked")
    public static void inject(SHBaseActivity instance, Object presenter) {
        instance.mPresenter = presenter;
        instance.presenter = presenter;
    }

    public static void injectMembers(SHBaseActivity instance, Object presenter) {
        inject(instance, presenter);
    }

    public static void injectPresenter(SHBaseActivity instance, Object presenter) {
        inject(instance, presenter);
    }
}
