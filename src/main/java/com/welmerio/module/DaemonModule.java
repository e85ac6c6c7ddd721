/*
 * Starts the daemon manager's daemons against the application context when the module starts, and
 * stops them when it stops.
 */
package com.welmerio.module;

import com.blankj.utilcode.util.Utils;
import com.draleto.daemon.DaemonManager;

public class DaemonModule extends BaseModule {
    @Override
    protected boolean onStart() {
        DaemonManager.getInstance().initialize(Utils.getApp(), null);
        DaemonManager.getInstance().startDaemons();
        return false;
    }

    @Override
    protected boolean onStop() {
        DaemonManager.getInstance().stopDaemons();
        return false;
    }
}
