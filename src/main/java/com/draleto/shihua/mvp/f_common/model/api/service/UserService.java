package com.draleto.shihua.mvp.f_common.model.api.service;

import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;

/**
 * 修改密码的接口：与 ShihuaApi 是同一组接口，各方法已在 ShihuaApi 中声明
 */
public interface UserService extends ShihuaApi {
}
