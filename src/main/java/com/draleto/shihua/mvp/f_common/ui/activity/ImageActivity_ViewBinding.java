/*
 * Binds ImageActivity's view fields from the inflated layout and routes tv_save clicks to
 * clickRight; unbind clears the same fields and the listener.
 */
package com.draleto.shihua.mvp.f_common.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class ImageActivity_ViewBinding implements Unbinder {
	private ImageActivity target;

	private View tvSaveView;

	@UiThread
	public ImageActivity_ViewBinding(final ImageActivity target, View source) {
		this.target = target;

		View view;
		target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_image, "field 'viewPager'", ViewPager.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTitle'", TextView.class);
		// One lookup serves both the tvTitleRight field and the click handler, and the view is
		// kept so unbind can remove the listener.
		view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvTitleRight' and method 'clickRight'");
		target.tvTitleRight = Utils.castView(view, R.id.tv_save, "field 'tvTitleRight'", TextView.class);
		tvSaveView = view;
		// The debouncing listener drops rapid repeated taps, which keeps the avatar picker from
		// opening twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickRight();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ImageActivity target = this.target;
		// A second unbind throws, because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolbarDividingLine = null;
		target.viewPager = null;
		target.toolbar = null;
		target.tvTitle = null;
		target.tvTitleRight = null;

		tvSaveView.setOnClickListener(null);
		tvSaveView = null;
	}
}
