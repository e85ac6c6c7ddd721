package com.draleto.shihua.mvp.f_common.model.api.service;

import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;

/**
 * 登录、注册、验证码、查找用户和群设置的接口：与 ShihuaApi 是同一组接口，各方法已在 ShihuaApi 中声明
 */
public interface UserApi extends ShihuaApi {
}
