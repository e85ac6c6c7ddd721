/*
 * Relays Aria download events for one tracked task. The constructor registers the instance with
 * Aria. Each state method logs the event, and onRunning, onFail and onPath also forward to the
 * listener, but only when isCurrentTask accepts the task. Those three forwarding paths share the
 * listener and taskKey fields.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import android.util.Log;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;

public class DownloadModule {
    String TAG = "DownloadModule";
    private DownloadCallbacks.DownloadListener listener;
    private String taskKey;

    public DownloadModule() {
        Aria.download(this).register();
    }

    void onWait(DownloadTask task) {
        Log.d(TAG, "wait ==> " + task.getDownloadEntity().getFileName());
    }

    protected void onPre(DownloadTask task) {
        Log.d(TAG, "onPre");
    }

    void onStart(DownloadTask task) {
        Log.d(TAG, "onStart");
    }

    protected void onRunning(DownloadTask task) {
        Log.d(TAG, "running；Percent = " + task.getPercent());
        if (isCurrentTask(task)) {
            // The percent is read from the task and passed to the listener unchanged; nothing is
            // computed here.
            int percent = task.getPercent();
            listener.onProgress(task, percent);
        }
    }

    void onResume(DownloadTask task) {
        Log.d(TAG, "resume");
    }

    void onStop(DownloadTask task) {
        Log.d(TAG, "stop");
    }

    void onCancel(DownloadTask task) {
        Log.d(TAG,"cancel");
    }

    void onFail(DownloadTask task) {
        Log.d(TAG,"fail");
        if (isCurrentTask(task)) {
            listener.onFail(task);
        }
    }

    void onPath(DownloadTask task) {
        Log.d(TAG, "path ==> " + task.getDownloadEntity().getDownloadPath());
        if (isCurrentTask(task)) {
            listener.onPath(task);
        }
    }

    /**
     * Whether the task is the tracked one and a listener is set.
     */
    private boolean isCurrentTask(DownloadTask task) {
        // The key comparison runs first, so a null taskKey gives false. The listener check keeps
        // the three forwarding calls from reaching a null listener.
        boolean r;
        r = task.getKey().equals(taskKey) && listener != null;
        return r;
    }
}
