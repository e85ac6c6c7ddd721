// Stand-in for MVPArms' ActivityLifecycleable (com.jess.arms.integration.lifecycle).
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
