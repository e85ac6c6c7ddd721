// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.c;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Popup whose content fills the window; a() runs once after i() to adjust the content.
 */
public abstract class b_2 extends com.lxj.xpopup.b.b_2 {

    public b_2(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateContentView() {
        View content = super.onCreateContentView();
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return content;
    }

    @Override
    protected void onCreated() {
        a();
    }

    protected void a() {
    }

    @Override
    protected int getShadowColor() {
        return 0;
    }
}
