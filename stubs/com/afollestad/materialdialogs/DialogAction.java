// Stand-in for MaterialDialogs (com.afollestad.materialdialogs): only the members this app calls.
package com.afollestad.materialdialogs;

/**
 * The dialog button that was pressed.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
