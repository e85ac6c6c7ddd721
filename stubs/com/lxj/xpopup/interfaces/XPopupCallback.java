// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.interfaces;

/**
 * Popup state callback: onShow() after the popup is shown, onDismiss() after it is dismissed.
 */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
