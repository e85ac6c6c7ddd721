// Stand-in for Aria core (com.arialyy.aria, the download library): only the members this app calls.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.inf.AbsNormalEntity;
import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * What Aria.download(owner) returns. register() attaches the owner's generated listener proxy
 * (the class named owner class + "$$DownloadListenerProxy"); every registered proxy hears every
 * download task's events, on the main thread.
 */
public class DownloadReceiver {
	private static final String TAG = "Aria";
	private static final Map<Object, AbsSchedulerListener<DownloadTask, AbsNormalEntity>> LISTENERS = new IdentityHashMap<>();
	private static final List<DownloadTask> RUNNING = new ArrayList<>();

	/** The Application the registrations belong to: a new one (a new process) starts with none. */
	private static Object application;

	private final Object owner;

	public DownloadReceiver(Object owner) {
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	public void register() {
		synchronized (LISTENERS) {
			forgetOtherProcesses();
			if (LISTENERS.containsKey(owner)) {
				return;
			}
		}
		String proxyName = owner.getClass().getName() + "$$DownloadListenerProxy";
		AbsSchedulerListener<DownloadTask, AbsNormalEntity> proxy;
		try {
			proxy = (AbsSchedulerListener<DownloadTask, AbsNormalEntity>)
					Class.forName(proxyName, true, owner.getClass().getClassLoader()).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			Log.e(TAG, owner.getClass().getName() + " has no download listener proxy " + proxyName + ", nothing registered");
			return;
		}
		proxy.setListener(owner);
		synchronized (LISTENERS) {
			LISTENERS.put(owner, proxy);
		}
	}

	/**
	 * Detaches the owner's listener proxy, so the owner hears no more task events.
	 */
	public void unRegister() {
		synchronized (LISTENERS) {
			LISTENERS.remove(owner);
		}
	}

	/**
	 * Stops every running download task; each reports onTaskStop.
	 */
	public void stopAllTask() {
		synchronized (RUNNING) {
			for (DownloadTask task : RUNNING) {
				task.stop();
			}
		}
	}

	public DownloadTarget load(String url) {
		return new DownloadTarget(url);
	}

	/**
	 * Starts the task unless a task for the same URL is already running.
	 */
	static void start(DownloadTask task) {
		synchronized (RUNNING) {
			for (DownloadTask running : RUNNING) {
				if (running.getKey().equals(task.getKey())) {
					Log.w(TAG, "task already running: " + task.getKey());
					return;
				}
			}
			RUNNING.add(task);
		}
		Thread thread = new Thread(task::run, "aria-download");
		thread.setDaemon(true);
		thread.start();
	}

	static void finished(DownloadTask task) {
		synchronized (RUNNING) {
			RUNNING.remove(task);
		}
	}

	interface Event {
		void deliver(AbsSchedulerListener<DownloadTask, AbsNormalEntity> listener, DownloadTask task);
	}

	static void dispatch(DownloadTask task, Event event) {
		new Handler(Looper.getMainLooper()).post(() -> {
			List<AbsSchedulerListener<DownloadTask, AbsNormalEntity>> listeners;
			synchronized (LISTENERS) {
				forgetOtherProcesses();
				listeners = new ArrayList<>(LISTENERS.values());
			}
			for (AbsSchedulerListener<DownloadTask, AbsNormalEntity> listener : listeners) {
				event.deliver(listener, task);
			}
		});
	}

	private static void forgetOtherProcesses() {
		Object current = com.blankj.utilcode.util.Utils.getApp();
		if (current != application) {
			application = current;
			LISTENERS.clear();
		}
	}
}
