/*
 * Connects AddStaffActivity to its layout by looking up the title, divider and list views and
 * assigning them to the activity's fields. unbind later clears them again.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draleto.shihua.R;

public class AddStaffActivity_ViewBinding implements Unbinder {
	private AddStaffActivity target;

	@UiThread
	public AddStaffActivity_ViewBinding(AddStaffActivity target, View source) {
		this.target = target;

		// Each lookup is required, so a layout without one of these ids fails at bind time instead
		// of leaving a null field.
		target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'mTvTittle'", TextView.class);
		target.mToolbarDividingLine = Utils.findRequiredView(source, R.id.toolbar_dividing_line, "field 'mToolbarDividingLine'");
		target.mRvBody = Utils.findRequiredViewAsType(source, R.id.rv_body, "field 'mRvBody'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddStaffActivity target = this.target;
		// A second unbind is rejected, because target is nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTittle = null;
		target.mToolbarDividingLine = null;
		target.mRvBody = null;
	}
}
