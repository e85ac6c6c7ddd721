/*
 * Shows a smaller about screen. b(Bundle) sets a fixed title and the installed version label and
 * makes a long press on the logo toast the channel name, while the only click binding is the
 * version row, which runs VersionChecker. It shares nothing and opens no links.
 */
package com.draleto.shihua.mvp.f_me.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a_2;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.common.VersionChecker;
import com.draleto.shihua.mvp.f_common.ui.base.SHBaseActivity;
import com.draleto.shihua.utils.ShareUtils;

public class AboutWeActivity extends SHBaseActivity {

    @BindView(R.id.tvTittle)
    TextView tvTitle;
    @BindView(R.id.app_version_name)
    TextView appVersionName;
    @BindView(R.id.iv_about_logo)
    ImageView imageView;

    @Override
    public void b(Bundle savedInstanceState) {
        tvTitle.setText("关于我们");
        String channel = ShareUtils.getChannelName();
        try {
            // If the package lookup fails, the label shows the prefix with no version.
            appVersionName.setText("版本:" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            appVersionName.setText("版本:");
        }
        // Returning true from the handler consumes the long press, so no click follows; the
        // channel value is the one captured above.
        imageView.setOnLongClickListener(view -> showLongClickToast(channel, view));
    }

    private static boolean showLongClickToast(String msg, View v) {
        ToastUtils.showLong(msg);
        return true;
    }

    @Override
    public int a(Bundle savedInstanceState) {
        return R.layout.activity_about_we;
    }

    @Override
    public void a(a_2 component) {

    }

    /**
     * Only the version row is bound here, so the switch has a single real case.
     */
    @OnClick({ R.id.tv_check_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_check_version:
                // saveVersion receives null before checkVersion runs with the second argument
                // true.
                VersionChecker.getInstance().saveVersion(null);
                VersionChecker.getInstance().checkVersion(this,true);
                break;
                default:break;
        }
    }
}
