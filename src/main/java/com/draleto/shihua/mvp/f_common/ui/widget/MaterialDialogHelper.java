package com.draleto.shihua.mvp.f_common.ui.widget;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Each call starts a new builder, so no state is shared between dialogs.
 */
public class MaterialDialogHelper {

    public static void showMessage(Context context, String content) {
        new MaterialDialog.Builder(context)
                .b(content)
                .c("确定")
                .c();
    }

    public static void showConfirm(Context context, String content, MaterialDialog.h callback) {
        new MaterialDialog.Builder(context)
                .b(content)
                .c("确定")
                .a(callback)
                .c();
    }

    /**
     * Same chain as showConfirm plus d("取消").
     */
    public static void showConfirmAndCancel(Context context, String content, MaterialDialog.h callback) {
        new MaterialDialog.Builder(context)
                .b(content)
                .c("确定")
                .d("取消")
                .a(callback)
                .c();
    }
    /**
     * Like showConfirmAndCancel, but the text passed to c comes from the caller.
     */
    public static void showCustomButtons(Context context, String title, String confirmBtnTitle, MaterialDialog.h callback) {
        new MaterialDialog.Builder(context)
                .b(title)
                .c(confirmBtnTitle)
                .d("取消")
                .a(callback)
                .c();
    }
    public static void showCustomConfirm(Context context, String title, String confirmBtnTitle, MaterialDialog.h callback) {
        new MaterialDialog.Builder(context)
                .b(title)
                .c(confirmBtnTitle)
                .a(callback)
                .c();
    }

    /**
     * Takes an Activity, not any Context; otherwise differs from showConfirm only by the a(false)
     * call.
     */
    public static void showNonCancelable(Activity activity, String title, MaterialDialog.h callback) {
        new MaterialDialog.Builder(activity)
                .b(title)
                .a(false)
                .c("确定")
                .a(callback)
                .c();
    }
}
