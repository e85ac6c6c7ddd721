/*
 * Declares one form POST login call whose absolute URL bypasses the base URL; the response carries
 * a String result.
 */
package com.draleto.shihua.mvp.f_common.model.api.a;

import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface YoPointLoginApi {
    @FormUrlEncoded
    @POST("https://service.example/apicenter/api/yo_point/login")
    Observable<BaseJson<String>> login(@FieldMap Map<String, Object> params);
}
