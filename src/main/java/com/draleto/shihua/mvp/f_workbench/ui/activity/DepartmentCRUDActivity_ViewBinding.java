/*
 * Connects DepartmentCRUDActivity to its layout. It assigns the title, save, name, level, parent
 * and delete views to the activity's fields, and sends clicks on save, parent and delete to
 * onViewClicked. References to the three clickable views are kept so unbind can remove their
 * listeners and clear every field.
 */
package com.draleto.shihua.mvp.f_workbench.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.widget.DrawableEditText;

public class DepartmentCRUDActivity_ViewBinding implements Unbinder {
	private DepartmentCRUDActivity target;

	/**
	 * Kept only so unbind can detach the click listeners. The activity fields alone would also be
	 * nulled.
	 */
	private View tvSaveView;
	private View tvDepParentView;
	private View tvDepDeleteView;

	@UiThread
	public DepartmentCRUDActivity_ViewBinding(final DepartmentCRUDActivity target, View source) {
		this.target = target;

		target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tvTittle, "field 'tvTittle'", TextView.class);
		View view;
		// The lookup and the cast are separate steps so the same view can be stored here and given
		// a listener, not just assigned to the field.
		view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
		target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
		tvSaveView = view;
		// The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked,
		// which then tells the three buttons apart by view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etDepName = Utils.findRequiredViewAsType(source, R.id.et_dep_name, "field 'etDepName'", DrawableEditText.class);
		target.etDepLevel = Utils
				.findRequiredViewAsType(source, R.id.et_dep_level, "field 'etDepLevel'", DrawableEditText.class);
		view = Utils.findRequiredView(source, R.id.tv_dep_parent, "field 'tvDepParent' and method 'onViewClicked'");
		target.tvDepParent = Utils.castView(view, R.id.tv_dep_parent, "field 'tvDepParent'", TextView.class);
		tvDepParentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_dep_delete, "field 'tvDepDelete' and method 'onViewClicked'");
		target.tvDepDelete = Utils.castView(view, R.id.tv_dep_delete, "field 'tvDepDelete'", TextView.class);
		tvDepDeleteView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		DepartmentCRUDActivity target = this.target;
		// Unbinding twice throws, because target is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTittle = null;
		target.tvSave = null;
		target.etDepName = null;
		target.etDepLevel = null;
		target.tvDepParent = null;
		target.tvDepDelete = null;

		// Listeners are removed so the views no longer call back into an activity whose fields
		// have been cleared.
		tvSaveView.setOnClickListener(null);
		tvSaveView = null;
		tvDepParentView.setOnClickListener(null);
		tvDepParentView = null;
		tvDepDeleteView.setOnClickListener(null);
		tvDepDeleteView = null;
	}
}
