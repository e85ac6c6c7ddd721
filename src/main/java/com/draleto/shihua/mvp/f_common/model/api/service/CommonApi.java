package com.draleto.shihua.mvp.f_common.model.api.service;

import com.welmerio.domain.VideoConference;
import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络会议的创建和列表接口，创建已在 ShihuaApi 中声明
 */
public interface CommonApi extends ShihuaApi {

    /**
     * 与 ShihuaApi.listVideoConferenceExt 是同一个接口
     */
    @POST("listVideoConferenceExt")
    @FormUrlEncoded()
    Observable<BaseJson<List<VideoConference>>> getVideoConferenceList(@FieldMap Map<String, Object> params);
}
