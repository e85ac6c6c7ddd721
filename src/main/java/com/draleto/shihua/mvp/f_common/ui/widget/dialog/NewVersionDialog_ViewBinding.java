/*
 * Wires the new-version dialog's layout to its four text fields and sends taps on the "later" and
 * "update" views to onViewClick. The title and content views are only assigned to fields. The two
 * buttons are assigned and also get debouncing click listeners. unbind reverses all of it and
 * throws if it is called again.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class NewVersionDialog_ViewBinding implements Unbinder {
	private NewVersionDialog target;

	private View talkLaterView;
	private View updateImmediatelyView;

	@UiThread
	public NewVersionDialog_ViewBinding(final NewVersionDialog target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws with the given description when the id is missing or the
		// view is not a TextView.
		target.mTvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'mTvTipTitle'", TextView.class);
		target.mTvTipContent = Utils.findRequiredViewAsType(source, R.id.tv_tip_content, "field 'mTvTipContent'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_talk_later, "field 'mTvTalkLater' and method 'onViewClick'");
		target.mTvTalkLater = Utils.castView(view, R.id.tv_talk_later, "field 'mTvTalkLater'", TextView.class);
		talkLaterView = view;
		// Debounced, so a rapid second tap does not call onViewClick, and through it the listener,
		// twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_update_immediately, "field 'mTvUpdateImmediately' and method 'onViewClick'");
		target.mTvUpdateImmediately = Utils.castView(view, R.id.tv_update_immediately, "field 'mTvUpdateImmediately'", TextView.class);
		updateImmediatelyView = view;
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
		NewVersionDialog target = this.target;
		// This null check on target is what makes unbind single-use.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields means code that touches them after the view is destroyed gets null,
		// not a detached view.
		target.mTvTipTitle = null;
		target.mTvTipContent = null;
		target.mTvTalkLater = null;
		target.mTvUpdateImmediately = null;

		talkLaterView.setOnClickListener(null);
		talkLaterView = null;
		updateImmediatelyView.setOnClickListener(null);
		updateImmediatelyView = null;
	}
}
