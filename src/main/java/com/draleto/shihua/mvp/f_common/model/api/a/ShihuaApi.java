/*
 * Declares the HTTP endpoints of the main service as Retrofit methods. Each takes a parameter map
 * that Retrofit sends as form fields, as query parameters or beside a multipart part, as the
 * annotations say. Each returns an RxJava Observable of BaseJson around the typed result, and the
 * request runs only when that Observable is subscribed. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates the service.
 */
package com.draleto.shihua.mvp.f_common.model.api.a;

import com.welmerio.domain.Group;
import com.welmerio.domain.GroupMember;
import com.welmerio.domain.GroupWithMember;
import com.welmerio.domain.LoginResult;
import com.welmerio.domain.MobileStatus;
import com.welmerio.domain.Terminal;
import com.welmerio.domain.VideoConference;
import com.welmerio.vo.android.Version;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * A map marked encoded = true is sent exactly as given, so its keys and values must already be
 * URL-encoded; maps without that flag are encoded by Retrofit and must hold raw values.
 */
public interface ShihuaApi {

    /**
     * 获取群组详细信息
     */
    @POST("getGroupWithMember")
    @FormUrlEncoded()
    Observable<BaseJson<GroupWithMember>> getGroupWithMember(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 获取登陆状态
     */
    @POST("getMobileStatus")
    @FormUrlEncoded()
    Observable<BaseJson<List<MobileStatus>>> getMobileStatus(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 上传消息文件
     *
     * @param fileMD5
     * @param params
     * @param multipart
     */
    @Multipart
    @POST("uploadFile")
    @Headers({"CONNECT_TIMEOUT:10000", "READ_TIMEOUT:360000", "WRITE_TIMEOUT:360000"})
    Observable<BaseJson<String>> uploadFile(@Header("head_im_host_name") String fileMD5,
                                           @QueryMap(encoded = true) Map<String, Object> params,
                                           @Part MultipartBody.Part multipart);

    /**
     * 登陆
     */
    @GET("login")
    Observable<BaseJson<LoginResult>> login(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * 上传头像文件
     *
     * @param params
     * @param multipart
     */
    @Multipart
    @POST("uploadAvatar")
    Observable<BaseJson<String>> uploadAvatar(@QueryMap(encoded = true) Map<String, Object> params,
                                              @Part MultipartBody.Part multipart);

    /**
     * 获取app版本信息
     */
    @GET("getVersion")
    Observable<BaseJson<Version>> getVersion(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * 注册 带头像上传功能
     *
     * @param params
     * @param multipart
     */
    @Multipart
    @POST("registerWithAvatar")
    Observable<BaseJson<LoginResult>> registerWithAvatar(@QueryMap(encoded = true) Map<String, Object> params,
                                                         @Part MultipartBody.Part multipart);

    /**
     * findTerminal sends its map in the query string without further encoding, like login and
     * getVersion.
     */
    @GET("findTerminal")
    Observable<BaseJson<List<Terminal>>> findTerminal(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * signin posts raw values that Retrofit encodes, unlike the encoded maps of the calls above.
     */
    @POST("signin")
    @FormUrlEncoded()
    Observable<BaseJson<String>> signin(@FieldMap Map<String, Object> params);

    /**
     * signout is a GET, so its parameters travel in the URL rather than in a form body as with
     * signin.
     */
    @GET("signout")
    Observable<BaseJson<String>> signout(@QueryMap(encoded = true) Map<String, Object> params);

    @POST("getIdentifyingCode")
    @FormUrlEncoded()
    Observable<BaseJson<String>> getIdentifyingCode(@FieldMap Map<String, Object> params);

    /**
     * The request goes to the path spelled vertifyIdentifyingCode; renaming the Java method does
     * not change it.
     */
    @POST("vertifyIdentifyingCode")
    @FormUrlEncoded()
    Observable<BaseJson<String>> verifyIdentifyingCode(@FieldMap Map<String, Object> params);

    /**
     * The path is sent with its leading capital exactly as written, and the reply is a
     * LoginResult, the same payload type as login.
     */
    @POST("SetLoginNewPwd")
    @FormUrlEncoded()
    Observable<BaseJson<LoginResult>> setLoginNewPwd(@FieldMap Map<String, Object> params);

    /**
     * Among the video-conference calls only this one has an encoded field map, so its values must
     * be escaped by the caller.
     */
    @POST("createVideoConference")
    @FormUrlEncoded()
    Observable<BaseJson<VideoConference>> createVideoConference(@FieldMap(encoded = true) Map<String, Object> params);

    @POST("listVideoConferenceExt")
    @FormUrlEncoded()
    Observable<BaseJson<List<VideoConference>>> listVideoConferenceExt(@FieldMap Map<String, Object> params);

    @POST("delayVideoConference")
    @FormUrlEncoded()
    Observable<BaseJson<String>> delayVideoConference(@FieldMap Map<String, Object> params);

    /**
     * The result is typed Object, so no payload class is bound for this call.
     */
    @POST("cancelVideoConference")
    @FormUrlEncoded()
    Observable<BaseJson<Object>> cancelVideoConference(@FieldMap Map<String, Object> params);

    /**
     * The path is sent as updatePasswrod, exactly as written.
     */
    @POST("updatePasswrod")
    @FormUrlEncoded()
    Observable<BaseJson<String>> updatePassword(@FieldMap Map<String, Object> params);

    @POST("recommendProduct")
    @FormUrlEncoded()
    Observable<BaseJson<Terminal>> recommendProduct(@FieldMap Map<String, Object> params);

    @POST("updateInfoByTag")
    @FormUrlEncoded()
    Observable<BaseJson<String>> updateInfoByTag(@FieldMap Map<String, Object> params);

    @POST("feedback")
    @FormUrlEncoded()
    Observable<BaseJson<String>> feedback(@FieldMap Map<String, Object> params);

    @POST("listGroupMember")
    @FormUrlEncoded()
    Observable<BaseJson<List<GroupMember>>> listGroupMember(@FieldMap Map<String, Object> params);

    /**
     * 设置群信息
     */
    @POST("setGroupInfo")
    @FormUrlEncoded()
    Observable<BaseJson<String>> setGroupInfo(@FieldMap Map<String, Object> params);

    /**
     * The path keeps the spelling setGroupNoDistrub while the method is named setGroupNoDisturb.
     */
    @POST("setGroupNoDistrub")
    @FormUrlEncoded()
    Observable<BaseJson<String>> setGroupNoDisturb(@FieldMap Map<String, Object> params);

    /**
     * 设置用户在群内的昵称
     */
    @POST("setSelfGroupName")
    @FormUrlEncoded()
    Observable<BaseJson<String>> setSelfGroupName(@FieldMap Map<String, Object> params);

    /**
     * inviteToGroup, kickoutGroup and createGroup return a Group payload, while quitGroup and
     * sendGroupIm return an Integer.
     */
    @POST("inviteToGroup")
    @FormUrlEncoded()
    Observable<BaseJson<Group>> inviteToGroup(@FieldMap Map<String, Object> params);

    @POST("quitGroup")
    @FormUrlEncoded()
    Observable<BaseJson<Integer>> quitGroup(@FieldMap Map<String, Object> params);

    @POST("kickoutGroup")
    @FormUrlEncoded()
    Observable<BaseJson<Group>> kickoutGroup(@FieldMap Map<String, Object> params);

    @POST("sendGroupIm")
    @FormUrlEncoded()
    Observable<BaseJson<Integer>> sendGroupIm(@FieldMap Map<String, Object> params);

    @POST("createGroup")
    @FormUrlEncoded()
    Observable<BaseJson<Group>> createGroup(@FieldMap Map<String, Object> params);

    /**
     * Annotation order does not matter to Retrofit; this is a form post like the others.
     */
    @FormUrlEncoded
    @POST("appendVideoMember")
    Observable<BaseJson<Integer>> appendVideoMember(@FieldMap Map<String, Object> params);
}
