/*
 * Shows a tip about screen-lock permission with three actions: close, open an in-app demo screen,
 * or jump to the MIUI per-app permission editor. The view is inflated and bound in onCreateView,
 * and the window is sized in onResume. onDestroyView releases the bindings and also posts a
 * "tip_new_version" event on the default EventBus, however the dialog was closed.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MiuiAuthorityIndicatorDiagramActivity;

import common.analytics.Analytics;

import org.simple.eventbus.EventBus;

public class LockScreemDialog extends DialogFragment {


	@BindView(R.id.iv_tip_close)
	ImageView ivClose;


	@Override
	@Nullable
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Logs the tag the fragment was shown with.
		Analytics.log( "tag = " + getTag(), new Object[0]);
		View view = inflater.inflate(R.layout.dialog_lock_screem, null);
		unbinder = ButterKnife.bind(this, view);
		// A transparent window background lets the layout's own background set the visible shape.
		// The no-title feature has to be requested here, before the dialog's content is set, or
		// requestFeature fails.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return view;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (dialog != null) {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The width is 67% of the screen width, truncated to int; for example, 1080 px gives
			// 723. The height follows the content.
			dialog.getWindow().setLayout((int) (dm.widthPixels * 0.67), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@OnClick({R.id.iv_tip_close, R.id.tv_look_demo, R.id.tv_go_set})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.iv_tip_close:
				dismiss();
				break;
			// The demo opens on top without closing the dialog, so the user comes back to it.
			case R.id.tv_look_demo:
				openPermissionDemo();
				break;
			case R.id.tv_go_set:
				// Dismisses even when no settings screen was found.
				openPermissionSettings();
				dismiss();
				break;
		}
	}


	private void openPermissionDemo() {
		Intent intent = new Intent(getActivity(), MiuiAuthorityIndicatorDiagramActivity.class);
		startActivity(intent);
	}

	/**
	 * 跳转到具体选项卡授权管理
	 */
	private void openPermissionSettings() {
		Intent localIntent = new Intent();
		localIntent.setAction("miui.intent.action.APP_PERM_EDITOR");
		localIntent.addCategory("android.intent.category.DEFAULT");
		localIntent.putExtra("extra_pkgname", getActivity().getApplicationContext().getPackageName());
		// The editor starts only when some activity handles this action; on other devices nothing
		// opens, which avoids ActivityNotFoundException.
		if (localIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivity(localIntent);
		}
	}

	Unbinder unbinder;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This fires on every view teardown, including recreation after a configuration change,
		// not only after a button press.
		EventBus.getDefault().post(0, "tip_new_version");
		// Clears the bound view and the click listeners; calling unbind twice throws.
		unbinder.unbind();
	}
}
