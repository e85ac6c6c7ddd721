package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * A dialog listing strings; picking one closes it and reports the item and its position. Only one
 * picker is shown at a time: opening another closes the previous one, and the static dismiss
 * closes whichever is showing.
 */
public class ListPickerDialog {

    public interface OnItemPickListener {
        void onItemPick(String item, int position);
    }

    private static ListPickerDialog current;

    private final AlertDialog dialog;

    private ListPickerDialog(Activity activity, final List<String> items, final OnItemPickListener listener) {
        dialog = new AlertDialog.Builder(activity)
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onItemPick(items.get(which), which);
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (current == ListPickerDialog.this) {
                    current = null;
                }
            }
        });
    }

    /**
     * Shows the picker and returns it. It is shown from the next main-loop turn, so a title the
     * caller sets right after this call is part of the dialog.
     */
    public static ListPickerDialog create(Activity activity, List<String> items, OnItemPickListener listener) {
        dismiss();
        final ListPickerDialog picker = new ListPickerDialog(activity, items, listener);
        current = picker;
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (current == picker && !activity.isFinishing()) {
                    picker.dialog.show();
                }
            }
        });
        return picker;
    }

    public static void show(AppCompatActivity activity, List<String> items, OnItemPickListener listener) {
        create(activity, items, listener);
    }

    /**
     * Closes the picker that is showing, if any.
     */
    public static void dismiss() {
        if (current != null) {
            ListPickerDialog picker = current;
            current = null;
            picker.dialog.dismiss();
        }
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }
}
