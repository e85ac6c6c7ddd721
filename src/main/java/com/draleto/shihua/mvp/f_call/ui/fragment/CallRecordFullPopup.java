/*
 * Shows the call-record screen as a full-screen popup: on creation it has the hosting MainActivity
 * load a CallSubRecordFragment, handed this popup, into the fl_full container, and it then shifts
 * its content below the status bar.
 */
package com.draleto.shihua.mvp.f_call.ui.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.BarUtils;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.ui.activity.MainActivity;

public class CallRecordFullPopup extends FullScreenPopupView {

    public CallRecordFullPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        // The context is cast to MainActivity, so building this popup with any other context makes
        // onCreate throw ClassCastException.
        super.onCreate();
        ((MainActivity) getContext()).loadFragment(R.id.fl_full, CallSubRecordFragment.newInstance().configure(true, this));
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The status bar height goes both to the top margin and onto the bottom padding: a 24px
        // bar adds 24px to each.
        int marginTop = BarUtils.getStatusBarHeight();
        View rootView = getPopupContentView();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        lp.topMargin = marginTop;
        rootView.setLayoutParams(lp);
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom() + marginTop);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_call_record_full_contain;
    }
}
