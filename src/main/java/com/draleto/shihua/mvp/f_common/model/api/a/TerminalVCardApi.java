/*
 * Declares one form POST that sends a parameter map and returns a list of TerminalVCard entries.
 * Its URL is absolute, so Retrofit uses it directly instead of the service's base URL.
 */
package com.draleto.shihua.mvp.f_common.model.api.a;

import com.draleto.shihua.mvp.f_common.model.api.entity.TerminalVCard;
import com.draleto.shihua.mvp.f_common.model.entity.BaseJson;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TerminalVCardApi {

    @FormUrlEncoded
    @POST("https://service.example/apicenter/api/v1/terminal/vcard")
    Observable<BaseJson<List<TerminalVCard>>> fetchTerminalVCard(@FieldMap Map<String, Object> params);
}
