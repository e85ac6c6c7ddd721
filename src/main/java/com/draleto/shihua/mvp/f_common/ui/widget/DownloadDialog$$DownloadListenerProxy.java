/*
 * Routes download task events to the matching DownloadDialog callbacks. keyMapping can limit each
 * event name to a set of task keys. setListener must supply the dialog before any event arrives,
 * since every forward calls it.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import com.arialyy.aria.core.download.DownloadTask;
import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 下载事件回调通知代理类
 */
public final class DownloadDialog$$DownloadListenerProxy extends AbsSchedulerListener<DownloadTask, AbsNormalEntity> {
    private DownloadDialog dialog;
    private Map<String, Set<String>> keyMapping = new HashMap<>();

    
    /**
     * With no key set for "taskFail" every task's failure is forwarded; with a set, only tasks
     * whose key is in it are forwarded, and the others are dropped silently.
     */
    @Override public void onTaskFail(DownloadTask task) {
       Set<String> keys = keyMapping.get("taskFail");
       if (keys != null) {
          if (keys.contains(task.getKey())) {
          dialog.taskFail(task);
          }
       } else {
       dialog.taskFail(task);
       }
    }

    
    @Override public void onTaskComplete(DownloadTask task) {
       Set<String> keys = keyMapping.get("taskComplete");
       if (keys != null) {
          if (keys.contains(task.getKey())) {
          dialog.taskComplete(task);
          }
       } else {
       dialog.taskComplete(task);
       }
    }

    
    @Override public void onTaskPre(DownloadTask task) {
       Set<String> keys = keyMapping.get("taskPre");
       if (keys != null) {
          if (keys.contains(task.getKey())) {
          dialog.taskPre(task);
          }
       } else {
       dialog.taskPre(task);
       }
    }

    
    @Override public void onTaskRunning(DownloadTask task) {
       // This event is looked up under "running", not "taskRunning", so any filter for it must use
       // that name.
       Set<String> keys = keyMapping.get("running");
       if (keys != null) {
          if (keys.contains(task.getKey())) {
          dialog.running(task);
          }
       } else {
       dialog.running(task);
       }
    }

    @Override 
    public void setListener(Object object){
      dialog = (DownloadDialog) object;
    }
}
