/*
 * Sends registration details to the inherited repository. RegisterInfoParams is a mutable holder
 * that RegisterSetInfoPresenter fills through setters before passing it to submitInfo, which
 * forwards it and the callback unchanged.
 */
package com.draleto.shihua.mvp.f_login.model.remote;

import com.draleto.shihua.domian.RepositoryHolder;
import com.draleto.shihua.domian.ResponseCallback;

import okhttp3.MultipartBody;

/**
 * 注册的model
 */
public class RegisterInfoModel extends RepositoryHolder {
    /**
     * The callback is a raw ResponseCallback, so the success value arrives as a plain Object, and
     * RegisterSetInfoPresenter ignores it.
     */
    public void submitInfo(final RegisterInfoParams params, ResponseCallback callback) {
        repository.submitRegisterInfo(params, callback);
    }


    /**
     * Every field starts unset: the strings are null and avatarIndex is 0 until a setter runs.
     * Nothing here checks the values.
     */
    public static class RegisterInfoParams {
        private String phone;
        private String nickname;
        private String password;
        private String deviceId;
        private int avatarIndex;
        /**
         * Multipart file part. RegisterSetInfoPresenter supplies either the compressed photo or a
         * generated default image.
         */
        private MultipartBody.Part avatar;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getAvatarIndex() {
            return avatarIndex;
        }

        public void setAvatarIndex(int avatarIndex) {
            this.avatarIndex = avatarIndex;
        }

        public MultipartBody.Part getAvatar() {
            return avatar;
        }

        public void setAvatar(MultipartBody.Part avatar) {
            this.avatar = avatar;
        }
    }
}
