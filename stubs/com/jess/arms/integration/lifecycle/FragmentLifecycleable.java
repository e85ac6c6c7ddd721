// Stand-in for MVPArms' FragmentLifecycleable (com.jess.arms.integration.lifecycle).
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
