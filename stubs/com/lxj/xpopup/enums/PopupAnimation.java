// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.enums;

/**
 * How a popup's content enters the screen.
 */
public enum PopupAnimation {
    TranslateFromBottom
}
