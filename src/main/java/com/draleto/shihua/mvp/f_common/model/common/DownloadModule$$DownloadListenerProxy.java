/*
 * Routes download-scheduler callbacks to a DownloadModule. Each override looks up a key set for
 * its event and forwards the task to the matching DownloadModule method. setListener must run
 * before any callback, because every forward goes through obj.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class DownloadModule$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {

    private DownloadModule obj;

    /**
     * Maps an event name to the task keys it accepts. When an event has no entry, every task is
     * forwarded; when it has one, only tasks whose key is in the set are forwarded.
     */
    private Map<String, Set<String>> keyMapping = new HashMap<>();

    @Override public void onTaskFail(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskFail");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onFail(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskStop");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onStop(task);
  }

  @Override public void onWait(DownloadTask task) {
    Set<String> keys = keyMapping.get("onWait");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onWait(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskComplete");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    // A completed task is forwarded to onPath, since there is no onComplete call here.
    obj.onPath(task);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskCancel");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onCancel(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskStart");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onStart(task);
  }

  @Override public void onTaskResume(DownloadTask task) {
    Set<String> keys = keyMapping.get("taskResume");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onResume(task);
  }

  @Override public void onPre(DownloadTask task) {
    Set<String> keys = keyMapping.get("onPre");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onPre(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    // Progress callbacks are looked up under the name running rather than taskRunning.
    Set<String> keys = keyMapping.get("running");
    if (keys != null && !keys.contains(task.getKey())) {
        return;
    }
    obj.onRunning(task);
  }

  /**
   * The argument is cast to DownloadModule, so passing any other object fails with
   * ClassCastException.
   */
  @Override public void setListener(Object obj) {
    this.obj = (DownloadModule) obj;
  }
}
