package com.draleto.shihua.mvp.f_common.model.api.service;

import com.draleto.shihua.mvp.f_common.model.api.a.ShihuaApi;

/**
 * 群组、手机号状态、用户信息和网络会议成员的接口：与 ShihuaApi 是同一组接口，各方法已在 ShihuaApi 中声明
 */
public interface ApiService extends ShihuaApi {
}
