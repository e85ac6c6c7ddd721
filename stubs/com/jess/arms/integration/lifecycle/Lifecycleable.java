// Stand-in for MVPArms' Lifecycleable (com.jess.arms.integration.lifecycle): a screen that publishes its
// lifecycle events for RxLifecycle.
package com.jess.arms.integration.lifecycle;

import io.reactivex.subjects.Subject;

public interface Lifecycleable<E> {
    Subject<E> provideLifecycleSubject();
}
