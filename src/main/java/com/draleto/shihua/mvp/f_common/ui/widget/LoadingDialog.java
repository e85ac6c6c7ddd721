/*
 * Keeps at most one loading dialog open, tracked in a static field. showLoading dismisses any
 * previous dialog, builds a new one with a prompt text, shows it and keeps it until
 * dismissLoading. The layout is inflated in the constructor, so the prompt can be changed before
 * show(). It is only attached in onCreate, which runs during show().
 */
package com.draleto.shihua.mvp.f_common.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleto.shihua.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private View contentView = null;
    /**
     * The dialog that showLoading last opened; dismissLoading clears it, and while it is set it
     * holds on to its Activity.
     */
    private static LoadingDialog currentDialog;

    public LoadingDialog(Context context, int themeId, int layoutId) {
        super(context, themeId);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null) {
            setContentView(contentView);
        }
    }


    /**
     * Returns null without showing anything when context is not an Activity or the Activity is
     * finishing; otherwise returns the shown dialog. A null or empty msg keeps the layout's own
     * prompt text.
     */
    public static LoadingDialog showLoading(Context context,String msg, boolean cancel) {
        if (isActivityAlive(context)){
            dismissLoading();
            currentDialog = new LoadingDialog(context, R.style.IpcDialog_phone, R.layout.layout_loading);
            TextView textView = (TextView) currentDialog.getContentView().findViewById(R.id.tv_prompt);
            if (!TextUtils.isEmpty(msg)) {
                textView.setText(msg);
            }
            // One flag governs both the back key and touches outside the dialog.
            currentDialog.setCancelable(cancel);
            currentDialog.setCanceledOnTouchOutside(cancel);
            currentDialog.show();
            return currentDialog;
        }
        return null;

    }

    public static void dismissLoading() {
        if (currentDialog != null && currentDialog.isShowing()) {
            try {
                currentDialog.dismiss();
            } catch (Exception e){
                Log.e("LoadingDialog","progressDialog销毁失败");
            }
        }
        // Cleared even when the dialog was not showing or dismiss threw, so the next showLoading
        // starts from nothing.
        currentDialog = null;
    }

    /**
     * Any non-Activity context, such as the application context, counts as not alive.
     */
    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity){
            return !((Activity) context).isFinishing();
        }
        return false;
    }

    public View getContentView() {
        return contentView;
    }
}
