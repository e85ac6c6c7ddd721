// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.scheduler;

/**
 * Receives a task's events; the generated listener proxies extend it and pass the events on to
 * the object given to setListener.
 */
public abstract class AbsSchedulerListener<TASK, ENTITY> {
	public void onWait(TASK task) {
	}

	public void onPre(TASK task) {
	}

	public void onTaskPre(TASK task) {
	}

	public void onTaskStart(TASK task) {
	}

	public void onTaskResume(TASK task) {
	}

	public void onTaskRunning(TASK task) {
	}

	public void onTaskStop(TASK task) {
	}

	public void onTaskCancel(TASK task) {
	}

	public void onTaskFail(TASK task) {
	}

	public void onTaskComplete(TASK task) {
	}

	public void setListener(Object obj) {
	}
}
