// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.a_2;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

/**
 * {@link XPopup.Builder} under its short name; the option setters return this type.
 */
public class a_3 extends XPopup.Builder {

    public a_3(Context context) {
        super(context);
    }

    @Override
    public a_3 a(View atView) {
        super.a(atView);
        return this;
    }

    @Override
    public a_3 b(View watchView) {
        super.b(watchView);
        return this;
    }

    @Override
    public a_3 a(boolean dismissOnOutside) {
        super.a(dismissOnOutside);
        return this;
    }

    @Override
    public a_3 a(int offsetY) {
        super.a(offsetY);
        return this;
    }

    @Override
    public a_3 a(PopupAnimation animation) {
        super.a(animation);
        return this;
    }

    @Override
    public a_3 a(com.lxj.xpopup.d.e callback) {
        super.a(callback);
        return this;
    }
}
