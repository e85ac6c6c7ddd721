/*
 * Wraps a caller-supplied view in a shared dialog layout that has positive and negative buttons.
 * Callers build it with withContentView and chain the setters before showing it. The builder
 * fields are read only once, in onCreateDialog, so later changes do not reach a dialog that
 * already exists. Each button closes the dialog and then calls its listener if one is set.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleto.shihua.R;

public class CustomViewDialog extends DialogFragment {

    /**
     * Both listeners are optional; when one is null, its button only closes the dialog.
     */
    private PositiveClickListener positiveListener;
    private NegativeClickListener negativeListener;

    /**
     * This view is added as a child of the layout's container, so it must not already have a
     * parent when the dialog is built, because addView rejects a view that has one.
     */
    private View contentView;
    /**
     * A null or empty value keeps the button text from the layout.
     */
    private String positiveText;

    public static CustomViewDialog withContentView(View view) {
        CustomViewDialog customViewDialog = new CustomViewDialog();
        customViewDialog.setContentView(view);
        return customViewDialog;
    }

    public CustomViewDialog setContentView(View view) {
        contentView = view;
        return this;
    }

    public CustomViewDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomViewDialog setPositiveListener(PositiveClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public abstract static class PositiveClickListener {

        public abstract void onPositiveClick();
    }

    public abstract static class NegativeClickListener {

        public abstract void onNegativeClick();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a root; the Dialog created below becomes its container.
        View view = View.inflate(getActivity(), R.layout.dialog_custom, null);
        LinearLayout ll_custom = (LinearLayout) view.findViewById(R.id.ll_custom);
        if(contentView != null) {
            ll_custom.addView(contentView);
        }

        TextView tv_positive = (TextView) view.findViewById(R.id.tv_positive);

        if(!TextUtils.isEmpty(positiveText)) {
            tv_positive.setText(positiveText);
        }
        view.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs first, so the dialog closes even if the listener then throws.
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onPositiveClick();
                }
            }
        });
        view.findViewById(R.id.tv_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onNegativeClick();
                }
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.IpcDialog_phone);
        dialog.setContentView(view);
        return dialog;
    }
}
