/*
 * Static shortcuts that each build and immediately show a MaterialDialog with a text body and a
 * confirm button. The button is labelled "确定" unless the caller gives its own label. The variants
 * differ only in whether a callback is attached to the positive button, whether a "取消" button is
 * added and whether the dialog can be cancelled. None of them returns the dialog, so callers
 * cannot dismiss it from code.
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialDialogHelper {

    /**
     * No callback is attached, so the button runs no code of ours.
     */
    public static void showMessage(Context context, String content) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("确定")
                .show();
    }

    /**
     * callback is wired only to the positive button.
     */
    public static void showConfirm(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("确定")
                .onPositive(callback)
                .show();
    }

    /**
     * Same chain as showConfirm plus negativeText("取消").
     */
    public static void showConfirmAndCancel(Context context, String content, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(content)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(callback)
                .show();
    }
    /**
     * Like showConfirmAndCancel, but the text passed to positiveText comes from the caller.
     */
    public static void showCustomButtons(Context context, String title, String confirmBtnTitle, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(title)
                .positiveText(confirmBtnTitle)
                .negativeText("取消")
                .onPositive(callback)
                .show();
    }
    /**
     * Same chain as showCustomButtons, minus the negative "取消" button.
     */
    public static void showCustomConfirm(Context context, String title, String confirmBtnTitle, MaterialDialog.SingleButtonCallback callback) {
        new MaterialDialog.Builder(context)
                .content(title)
                .positiveText(confirmBtnTitle)
                .onPositive(callback)
                .show();
    }

    /**
     * Takes an Activity, not any Context; otherwise differs from showConfirm only by the cancelable(false)
     * call.
     */
    public static void showNonCancelable(Activity activity, String title, MaterialDialog.SingleButtonCallback callback) {
        // cancelable(false) stops the back key and outside touches from closing the dialog,
        // leaving the button as the user's way to close it.
        new MaterialDialog.Builder(activity)
                .content(title)
                .cancelable(false)
                .positiveText("确定")
                .onPositive(callback)
                .show();
    }
}
