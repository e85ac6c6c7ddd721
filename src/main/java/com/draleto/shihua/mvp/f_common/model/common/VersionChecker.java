/*
 * Checks the server for a newer app version, shows an update dialog and starts the download,
 * keeping the last seen version in SharedPrefs under last_version. checkVersion skips the request
 * while the saved record is recent and not forced. Otherwise it fetches the version on an IO
 * thread, handles the answer on the main thread and saves it. The saved JSON also drives
 * isIgnoredVersion. downloadNewVersion asks for storage permission before downloading, saves the
 * version again on success and clears it on refusal.
 */
package com.draleto.shihua.mvp.f_common.model.common;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.welmerio.vo.android.Version;
import com.draleto.shihua.R;
import com.draleto.shihua.mvp.f_common.model.api.ApiParams;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;
import com.draleto.shihua.mvp.f_common.ui.widget.DownloadDialog;
import com.draleto.shihua.mvp.f_common.ui.widget.dialog.NewVersionDialog;
import com.draleto.shihua.utils.DateUtils;
import com.draleto.shihua.utils.SharedPrefs;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.joda.time.DateTime;

public class VersionChecker {

    private static VersionChecker instance;
    private String title = "版本检测";
    /**
     * Taken from the application component at construction, so the first getInstance call needs
     * the application to be set up.
     */
    AppComponent appComponent;
    RxErrorHandler errorHandler;
    DownloadDialog downloadDialog;

    private VersionChecker() {
        appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
        errorHandler = appComponent.rxErrorHandler();
    }

    public static VersionChecker getInstance() {
        if (instance == null) {
            instance = new VersionChecker();
        }

        return instance;
    }

    /**
     * 上次检查是否在一小时内
     *
     * @return
     */
    private boolean isCheckedRecently() {
        String versionJsonStr = SharedPrefs.getInstance().getString("last_version", "");
        DateTime now = new DateTime();
        boolean lastChecked = false;
        if (!TextUtils.isEmpty(versionJsonStr)) {
            Version version = JSON.parseObject(versionJsonStr, Version.class);
            long lastUpdateTime = version.getUpdateTime();
            // True only when DateUtils.isWithinOneHour accepts the saved time against now and the
            // saved version is not forced, so a forced version is fetched on every call.
            lastChecked = DateUtils.isWithinOneHour(new DateTime(lastUpdateTime), now) && !version.isForceUpdate();
        }

        return lastChecked;
    }


    /**
     * 该版本是否已被忽略
     *
     * @return
     */
    private boolean isIgnoredVersion(Version version) {
        String versionJsonStr = SharedPrefs.getInstance().getString("last_version", "");
        if (!TextUtils.isEmpty(versionJsonStr)) {
            Version lastVersion = JSON.parseObject(versionJsonStr, Version.class);

            // Codes are compared as int values, and the saved ignore flag counts only for the same
            // code, so a different version is never treated as ignored.
            if (version.getVersionCode().intValue() == lastVersion.getVersionCode().intValue()) {
                return lastVersion.isIgnore();
            }
        }

        return false;
    }


    public void saveVersion(Version version) {
        if (version != null) {
            // Stores version.toString(), which isCheckedRecently and isIgnoredVersion parse back
            // with fastjson, so toString has to yield JSON that maps onto Version.
            SharedPrefs.getInstance().putString("last_version", version.toString());
        } else {
            SharedPrefs.getInstance().remove("last_version");
        }
    }

    /**
     * 检测版本
     *
     * @param activity
     * @param hasLoadDialog
     */
    public void checkVersion(Activity activity, boolean hasLoadDialog) {
        // No request is made and no dialog appears when a recent check applies, even with
        // hasLoadDialog true.
        if (isCheckedRecently()) {
            return;
        }

        // The progress dialog is built on every call but shown only with hasLoadDialog. The user
        // cannot cancel it, so both the response path and the error path dismiss it.
        MaterialDialog progressDialog = new MaterialDialog.Builder(activity)
                .content("正在检测版本信息...")
                .widgetColorRes(R.color.color_main_theme)
                .progress(true, 0)
                .cancelable(false).build();
        if (hasLoadDialog) {
            progressDialog.show();
        }
        // The request runs on the IO scheduler, and its result arrives on the main thread, where
        // the dialogs are created.
        appComponent.repositoryManager().obtainRetrofitService(ShihuaApi.class)
                .getVersion(ApiParams.buildVersionParams(103))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseJson<Version>>(errorHandler) {
                    @Override
                    public void onNext(BaseJson<Version> versionBaseJson) {
                        handleVersionResponse(versionBaseJson);
                    }

                    public void handleVersionResponse(BaseJson<Version> versionBaseJson) {
                        if (hasLoadDialog && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // A failed response shows the server's description only when the caller
                        // asked for dialogs; a silent check just stops.
                        if (!versionBaseJson.isSuccess()) {
                            if (hasLoadDialog) {
                                new MaterialDialog.Builder(activity)
                                        .widgetColorRes(R.color.color_main_theme)
                                        .title(title)
                                        .content(versionBaseJson.getDesc())
                                        .positiveText("确定")
                                        .show();
                            }
                            return;
                        }

                        Version version = versionBaseJson.getResult();
                        // The time is stamped before saving, so the next isCheckedRecently
                        // measures from this response.
                        version.setUpdateTime(System.currentTimeMillis());
                        boolean ignore = isIgnoredVersion(version);
                        version.setIgnore(ignore);

                        // An ignored version returns before saveVersion, so the stored time keeps
                        // its older value.
                        if (ignore) {//该版本是否设置过忽略
                            return;
                        }

                        NewVersionDialog newVersionDialog = new NewVersionDialog();
                        newVersionDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "");
                        newVersionDialog.setTitle(version.getVersionName());
                        newVersionDialog.setContent(version.getDescription());
                        // Forced updates hide the later option, and setCancelable(false) means the
                        // user must press a button in every case.
                        newVersionDialog.setShowTalkLater(!version.isForceUpdate());
                        newVersionDialog.setCancelable(false);
                        newVersionDialog.setListener(new NewVersionDialog.UpdateListener() {
                            @Override
                            public void onTalkLater(NewVersionDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onUpdateNow(NewVersionDialog dialog) {
                                dialog.dismiss();
                                //下载apk
                                downloadNewVersion(activity, version);
                            }
                        });

                        //保存
                        saveVersion(version);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError hands the error to the shared RxErrorHandler before the
                        // progress dialog is closed.
                        super.onError(t);
                        if (hasLoadDialog && progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    private void downloadNewVersion(final Activity activity, final Version version) {
        final PermissionUtil.RequestPermission listener = new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                downloadDialog = DownloadDialog.createDownloadDialog(activity,
                        !version.isForceUpdate());

                downloadDialog.show();
                downloadDialog.startDownload(version);

                // The record is saved again with a fresh time once the download starts, which
                // restarts the recent-check window.
                version.setUpdateTime(System.currentTimeMillis());
                saveVersion(version);
            }

            @Override
            public void onRequestPermissionFailure(List<String> perms) {
                // Refusal clears the saved version, so the next checkVersion fetches again and
                // offers the update once more.
                saveVersion(null);
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> perms) {

            }
        };
        //检查权限
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        // PermissionUtil requests external storage through RxPermissions and reports to the
        // listener; a never-ask-again refusal does nothing and leaves the saved version in place.
        PermissionUtil.externalStorage(listener, rxPermissions, errorHandler);
    }
}
