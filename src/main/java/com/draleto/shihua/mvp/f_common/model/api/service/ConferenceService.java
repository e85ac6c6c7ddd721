package com.draleto.shihua.mvp.f_common.model.api.service;

import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 网络会议的管理接口
 */
public interface ConferenceService {

    /**
     * 取消会议，与 ShihuaApi.cancelVideoConference 是同一个接口
     */
    @POST("cancelVideoConference")
    @FormUrlEncoded()
    Observable<BaseJson<Object>> cancelConference(@FieldMap Map<String, Object> params);
}
