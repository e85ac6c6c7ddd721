// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Popup placed directly under its anchor view (the builder's atView(View)), full width, filling the
 * rest of the window below the anchor.
 */
public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onPlaceContent(View content) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.TOP;
        View anchor = popupInfo.atView;
        if (anchor != null) {
            int[] anchorPos = new int[2];
            anchor.getLocationInWindow(anchorPos);
            int[] origin = new int[2];
            getLocationInWindow(origin);
            lp.topMargin = Math.max(0, anchorPos[1] - origin[1] + anchor.getHeight() + popupInfo.offsetY);
        }
        content.setLayoutParams(lp);
    }

    @Override
    protected int getShadowColor() {
        return 0;
    }
}
