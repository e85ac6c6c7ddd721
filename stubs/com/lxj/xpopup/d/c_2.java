// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.d;

/**
 * Called with the position and text of the entry picked in a list popup.
 */
public interface c_2 {
    void a(int position, String text);
}
