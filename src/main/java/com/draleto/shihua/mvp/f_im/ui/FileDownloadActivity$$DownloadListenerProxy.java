/*
 * Forwards download scheduler events to a FileDownloadActivity: failures go to handleFail,
 * completions to handleComplete, pre-start events to handlePre and running updates to
 * updateProgress. setListener must be called first, because every callback dereferences obj. Each
 * callback looks up a key set by its event name. When there is no set for that name the task is
 * passed on; otherwise only tasks whose key is in the set are passed on.
 */
package com.draleto.shihua.mvp.f_im.ui;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class FileDownloadActivity$$DownloadListenerProxy extends
    AbsSchedulerListener<DownloadTask, AbsNormalEntity>  {
  private FileDownloadActivity obj;

  /**
   * Maps an event name to task keys; a missing entry means that event is not filtered.
   */
  private Map<String, Set<String>> keyMapping = new HashMap<>();

  @Override public void setListener(Object obj) {
    this.obj = (FileDownloadActivity) obj;
  }

  @Override public void onTaskFail(DownloadTask task) {
    Set<String> keySet = keyMapping.get("taskFail");
    if (keySet != null) {
      if (!keySet.contains(task.getKey())) return;
    }
    obj.handleFail(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    Set<String> keySet = keyMapping.get("taskComplete");
    if (keySet != null) {
      if (!keySet.contains(task.getKey())) return;
    }
    obj.handleComplete(task);
  }

  @Override public void onTaskPre(DownloadTask task) {
    Set<String> keySet = keyMapping.get("taskPre");
    if (keySet != null) {
      if (!keySet.contains(task.getKey())) return;
    }
    obj.handlePre(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    Set<String> keySet = keyMapping.get("running");
    if (keySet != null) {
      if (!keySet.contains(task.getKey())) return;
    }
    obj.updateProgress(task);
  }
}
