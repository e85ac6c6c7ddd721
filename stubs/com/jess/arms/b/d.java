// Stand-in for MVPArms' AppManager under its obfuscated name (com.jess.arms.b.d): only the members this app calls.
package com.jess.arms.b;

import android.app.Activity;

import com.jess.arms.integration.AppManager;

import java.util.List;

public final class d extends AppManager {
    private static volatile d sAppManager;

    private d() {
    }

    /** getAppManager() */
    public static d a() {
        if (sAppManager == null) {
            synchronized (d.class) {
                if (sAppManager == null) {
                    sAppManager = new d();
                }
            }
        }
        return sAppManager;
    }

    /** getTopActivity() */
    public Activity c() {
        return getTopActivity();
    }

    /** getActivityList() */
    public List<Activity> d() {
        return getActivityList();
    }

    /** killAll(Class...): finishes every activity but those of the given classes. */
    public void a(Class<?>... excludeActivityClasses) {
        killAll(excludeActivityClasses);
    }
}
