// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.b;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Popup whose content sits in the centre of the window.
 */
public abstract class d extends b_2 {

    public d(@NonNull Context context) {
        super(context);
    }
}
