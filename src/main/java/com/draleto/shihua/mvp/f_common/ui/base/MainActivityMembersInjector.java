package com.draleto.shihua.mvp.f_common.ui.base;

/**
 * Members injector for the main screen (Dagger style): hands the built presenter to it.
 */
public final class MainActivityMembersInjector {
    private MainActivityMembersInjector() {
    }

    public static void inject(SHBaseActivity instance, Object presenter) {
        BaseActivityInjector.inject(instance, presenter);
    }
}
