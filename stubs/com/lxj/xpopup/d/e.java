// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.d;

/**
 * Popup state callback: a() after the popup is shown, b() after it is dismissed.
 */
public interface e {
    void a();

    void b();
}
