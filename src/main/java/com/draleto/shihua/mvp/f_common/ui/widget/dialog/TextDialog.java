/*
 * Shows a piece of text, with emoticons rendered as images, in a full-screen dialog that closes
 * when the text is tapped. newInstance stores the text and a line count in the fragment arguments,
 * and onCreateDialog reads them back, so both survive recreation.
 */
package com.draleto.shihua.mvp.f_common.ui.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.draleto.shihua.R;

/**
 * 文本
 */
public class TextDialog extends DialogFragment {

    /**
     * Build instances with this factory: onCreateDialog reads getArguments without a null check,
     * so a dialog made with the bare constructor fails.
     */
    public static TextDialog newInstance(String content, int line) {
        TextDialog textDialog = new TextDialog();
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT", content);
        bundle.putInt("line_num", line);
        textDialog.setArguments(bundle);
        return textDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        String content = getArguments().getString("CONTENT");
        // getFraction scales a percent value by 6 and a %p value by 1; the result is the image
        // size passed on for emoticons.
        float emojiSize = getResources().getFraction(R.fraction.scale_emoji, 6, 1);
        // Bottom-aligned image spans keep the emoticon images on the text baseline's lower edge.
        MoonUtils.identifyFaceExpression(LQREmotionKit.getContext(), tv_text, content, ImageSpan.ALIGN_BOTTOM, emojiSize);
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A count of 0 or 1 keeps the layout's gravity; more than one line sets the text to center
        // vertically only.
        if(getArguments().getInt("line_num") > 1) {
            tv_text.setGravity(Gravity.CENTER_VERTICAL);
        }
        Dialog dialog = new Dialog(getContext(), R.style.Dialog_FullScreen);
        dialog.setContentView(view);
        return dialog;
    }
}
