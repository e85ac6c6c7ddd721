/*
 * Binds the lock-screen dialog's close image to its ivClose field and routes clicks from the
 * close, demo and settings views to onViewClick. The constructor must run against the inflated
 * layout before any click arrives, and unbind undoes all of it and can run only once.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class LockScreemDialog_ViewBinding implements Unbinder {
	private LockScreemDialog target;

	private View tipCloseView;
	private View lookDemoView;
	private View goSetView;

	@UiThread
	public LockScreemDialog_ViewBinding(final LockScreemDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with this description if the layout lacks the id.
		view = Utils.findRequiredView(source, R.id.iv_tip_close, "field 'ivClose' and method 'onViewClick'");
		target.ivClose = Utils.castView(view, R.id.iv_tip_close, "field 'ivClose'", ImageView.class);
		tipCloseView = view;
		// The debouncing listener drops further clicks until the main thread re-enables it, so a
		// double tap reaches onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_look_demo, "method 'onViewClick'");
		lookDemoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_go_set, "method 'onViewClick'");
		goSetView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LockScreemDialog target = this.target;
		// Clearing target first makes a second unbind fail instead of working on released views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivClose = null;

		// Removing the listeners stops the views from keeping the fragment reachable.
		tipCloseView.setOnClickListener(null);
		tipCloseView = null;
		lookDemoView.setOnClickListener(null);
		lookDemoView = null;
		goSetView.setOnClickListener(null);
		goSetView = null;
	}
}
