// Stand-in for XPopup (com.lxj.xpopup): only the members this app calls.
package com.lxj.xpopup.interfaces;

/**
 * Called with the position and text of the entry picked in a list popup.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
