// Stand-in for MVPArms' RxLifecycleUtils (com.jess.arms.utils): binds a stream to a screen's lifecycle.
// In bindToLifecycle(x) and bindUntilEvent(x, event), x is an IView or a screen, and must publish its
// lifecycle (Lifecycleable).
package com.jess.arms.utils;

import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.integration.lifecycle.FragmentLifecycleable;
import com.jess.arms.integration.lifecycle.Lifecycleable;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

public class RxLifecycleUtils {
    protected RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(Object view) {
        Lifecycleable<?> lifecycleable = lifecycleable(view);
        if (lifecycleable instanceof ActivityLifecycleable) {
            return RxLifecycleAndroid.bindActivity(((ActivityLifecycleable) lifecycleable).provideLifecycleSubject());
        } else if (lifecycleable instanceof FragmentLifecycleable) {
            return RxLifecycleAndroid.bindFragment(((FragmentLifecycleable) lifecycleable).provideLifecycleSubject());
        }
        throw new IllegalArgumentException("Lifecycleable not match");
    }

    public static <T> LifecycleTransformer<T> bindUntilEvent(Object view, ActivityEvent event) {
        Lifecycleable<?> lifecycleable = lifecycleable(view);
        if (lifecycleable instanceof ActivityLifecycleable) {
            return RxLifecycle.bindUntilEvent(((ActivityLifecycleable) lifecycleable).provideLifecycleSubject(), event);
        }
        throw new IllegalArgumentException("Lifecycleable not match");
    }

    private static Lifecycleable<?> lifecycleable(Object view) {
        Preconditions.checkNotNull(view, "view == null");
        if (!(view instanceof Lifecycleable)) {
            throw new IllegalArgumentException("view isn't Lifecycleable");
        }
        return (Lifecycleable<?>) view;
    }
}
