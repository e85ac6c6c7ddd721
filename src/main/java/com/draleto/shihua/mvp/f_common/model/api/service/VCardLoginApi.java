package com.draleto.shihua.mvp.f_common.model.api.service;

import com.draleto.shihua.mvp.f_common.model.api.a.YoPointLoginApi;

/**
 * 名片服务的登录接口：与 YoPointLoginApi 是同一个接口
 */
public interface VCardLoginApi extends YoPointLoginApi {
}
