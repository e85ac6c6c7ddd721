/*
 * Collects a new user's avatar and account details and submits them. pickAvatar asks for storage
 * and camera permissions and opens a one-photo picker whose result returns to the activity under
 * requestCode. compressAvatar shrinks a chosen image and stores it as the multipart part
 * avatarPart. submitRegistration builds RegisterInfoParams, putting in a generated default image
 * when avatarPart is still null, and sends them through RegisterInfoModel. Success goes to the
 * view and failure to a toast. avatarPart is the state these steps share.
 */
package com.draleto.shihua.mvp.f_login.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.draleto.shihua.R;
import com.draleto.shihua.domian.CaseError;
import com.draleto.shihua.domian.ResponseCallback;
import com.draleto.shihua.mvp.f_login.contract.RegisterInfoContract;
import com.draleto.shihua.mvp.f_login.model.remote.RegisterInfoModel;
import com.draleto.shihua.utils.AppFileUtils;
import com.draleto.shihua.utils.ShareUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.OnCompressListener;

/**
 * 注册信息的Presenter
 */
public class RegisterSetInfoPresenter extends BasePresenter<RegisterInfoContract.Model, RegisterInfoContract.View2>{
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private com.jess.arms.a.a.a_2 appComponent;
    /**
     * application is read by createDefaultAvatar. b() nulls it, so a submission that needs the
     * default avatar must happen before b().
     */
    private Application application;

    public RegisterSetInfoPresenter(RegisterInfoContract.Model model, RegisterInfoContract.View2 rootView
            , RxErrorHandler handler, Application application, com.jess.arms.a.a.a_2 appComponent, AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.appComponent = appComponent;
        this.appManager = appManager;
    }

    @Override
    public void b() {
        super.b();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.appComponent = null;
        this.application = null;
    }



    /**
     * 头像压缩
     *
     * @param localPath 头像本地路径
     */
    public void compressAvatar(final String localPath) {
        // Compression runs asynchronously after launch(), so avatarPart is set some time after
        // this method returns, and a submitRegistration made before then still sees the previous
        // value. Because of ignoreBy(1024), files of 1024 KB or less skip compression and are
        // delivered as they are.
        top.zibin.luban.Luban.with(Utils.getApp())
                .load(localPath)
                .setTargetDir(AppFileUtils.getImageDir())
                .ignoreBy(1024)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {

                    }

                    // On failure avatarPart keeps its earlier value, so a submission falls back to
                    // the default image if no photo was compressed before.
                    @Override
                    public void onError(Throwable e) {
                        // skip this pic
                        ToastUtils.showShort("压缩失败");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                                file);
                        // The part uses the form field name "file" and the compressed file's own
                        // name, the same field name createDefaultAvatar uses. A later success
                        // replaces any earlier part, including a default one.
                        avatarPart = MultipartBody.Part.createFormData("file", file.getName(),
                                requestBody);
                    }
                }).launch();
    }

    /**
     * 创建一个默认的头像
     *
     * @param avatarIndex 头像的索引
     */
    private MultipartBody.Part createDefaultAvatar(int avatarIndex) {
        // add avatar
        final Bitmap b = ((BitmapDrawable) application.getResources().getDrawable(R.drawable.ic_head_register_default)).getBitmap();
        // Encodes the bundled default drawable as PNG bytes in memory. The resource must be a
        // bitmap drawable, or the cast above throws ClassCastException.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 0.
        b.compress(Bitmap.CompressFormat.PNG, 0, baos);
        byte[] body = baos.toByteArray();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), body);
        // The file name carries the index: avatarIndex 3 gives "defaultAvatar_3.png". The bytes
        // are the same image for every index.
        return MultipartBody.Part.createFormData("file",
                "defaultAvatar_" + avatarIndex + ".png", requestBody);
    }


    /**
     * Package-private and shared by compressAvatar and buildRegisterParams. Once set it is kept
     * across submissions, so a later call with another avatarIndex reuses the earlier part.
     */
    MultipartBody.Part avatarPart;

    /**
     * 提交注册
     *
     * @param phone       手机号
     * @param avatarIndex 头像的索引
     * @param nickname    昵称
     * @param password    密码
     */
    public void submitRegistration(String phone,
                                   int avatarIndex,
                                   String nickname,
                                   String password) {
        final RegisterInfoModel.RegisterInfoParams params = buildRegisterParams(phone,
                avatarIndex, nickname, password);

        RegisterInfoModel model = new RegisterInfoModel();
        // The success payload is ignored. Only the fact of success is passed to the view.
        model.submitInfo(params, new ResponseCallback() {
            @Override
            public void onStart() {
                mRootView.c_();
            }

            @Override
            public void onSuccess(Object o) {
                mRootView.b();
                mRootView.onSetInfoSuccess();
            }


            // On error the loading is hidden and a short failure message is shown. The view gets
            // no error details and no failure callback.
            @Override
            public void onError(CaseError e) {
                mRootView.b();
                ToastUtils.showShort("注册失败");
            }
        });
    }

    @NonNull
    private RegisterInfoModel.RegisterInfoParams buildRegisterParams(String phone, int avatarIndex, String nickname, String password) {
        String deviceId = ShareUtils.getOriginChannelId();
        // The default image is built only when no part is set yet, so a compressed photo always
        // takes priority.
        if (avatarPart == null) {
            avatarPart = createDefaultAvatar(avatarIndex);
        }

        // All six fields are filled. deviceId takes the value of ShareUtils.getOriginChannelId().
        RegisterInfoModel.RegisterInfoParams params = new RegisterInfoModel.RegisterInfoParams();
        params.setDeviceId(deviceId);
        params.setAvatarIndex(avatarIndex);
        params.setPassword(password);
        params.setPhone(phone);
        params.setAvatar(avatarPart);
        params.setNickname(nickname);
        return params;
    }

    /**
     * 拍照或者选择相册
     *
     * @param activity    当前 Activity
     * @param requestCode 请求码
     */
    public void pickAvatar(final Activity activity, final int requestCode) {
        // activity must be a FragmentActivity, or the cast below throws ClassCastException. Both
        // storage and camera permissions are requested. The picker opens in onRequestPermissionSuccess(),
        // onRequestPermissionFailure(List) shows the settings hint, and
        // onRequestPermissionFailureWithAskNeverAgain(List) does nothing.
        com.jess.arms.utils.PermissionUtil.requestPermission(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                // Starts with an empty preselection and a limit of one photo, with camera capture
                // allowed. The choice is delivered to the activity's result handling under
                // requestCode.
                droidninja.filepicker.FilePickerBuilder.getInstance()
                        .setSelectedFiles(new ArrayList<String>())
                        .setMaxCount(1)
                        .enableCameraSupport(true)
                        .setActivityTheme(R.style.LibAppTheme)
                        .pickPhoto(activity, requestCode);

            }

            @Override
            public void onRequestPermissionFailure(List<String> deniedList) {
                ToastUtils.showShort("请在 设置-应用管理 中开启此应用的储存授权。");
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedList) {

            }
        }, new RxPermissions((FragmentActivity) activity),
                com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(activity).rxErrorHandler(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }
}
