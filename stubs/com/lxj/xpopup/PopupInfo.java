// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * The options a builder hands to the popup it shows.
 */
public class PopupInfo {
    /** Back key and touches outside the content dismiss the popup. */
    public boolean dismissOnOutside = true;
    /** The view an attached popup is placed under. */
    public View atView;
    /** The view whose last touch point places a list popup. */
    public View watchView;
    /** Extra vertical offset for popups placed against a view, in px. */
    public int offsetY;
    public PopupAnimation popupAnimation;
    public XPopupCallback callback;
    /** Last touch point on the watch view, in window coordinates. */
    public float touchX = -1;
    public float touchY = -1;
}
