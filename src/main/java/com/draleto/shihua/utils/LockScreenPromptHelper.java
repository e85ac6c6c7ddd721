package com.draleto.shihua.utils;

import android.support.v4.app.FragmentManager;

import com.draleto.shihua.mvp.f_common.ui.widget.dialog.LockScreemDialog;

public class LockScreenPromptHelper {

    /**
     * 判断是否为 MIUI 系统，仅首次提示锁屏弹窗权限
     */
    public static void showLockScreenPromptIfNeeded(FragmentManager fm, String tag) {
        // The dialog is shown at most once, and only when RomUtils.isXiaomi() is true. The flag is saved right
        // after show, whatever the user then does.
        boolean isMiui = com.blankj.utilcode.util.RomUtils.isXiaomi();
        boolean hasPrompted = SharedPrefs.getInstance().getBoolean("sp_miui_has_prompted", false);
        if (isMiui && !hasPrompted) {
            new LockScreemDialog().show(fm, tag);
            SharedPrefs.getInstance().putBoolean("sp_miui_has_prompted", true);
        }
    }
}
