// Stand-in for LQREmojiLibrary (com.lqr.emoji): only the members this app calls.
package com.lqr.emoji;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Puts message text with emoji into a text view. Emoji are Unicode characters here, which the
 * platform draws itself, so the text is set as it is.
 */
public final class MoonUtils {

    private MoonUtils() {
    }

    public static void identifyFaceExpression(Context context, View textView, String value, int align, float scale) {
        if (!(textView instanceof TextView)) {
            return;
        }
        CharSequence text = value == null ? "" : value;
        if (textView instanceof EditText) {
            EditText editText = (EditText) textView;
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        } else {
            ((TextView) textView).setText(text);
        }
    }
}
